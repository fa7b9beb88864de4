/*
 * Names the release channels with short labels and fixes the build's version string to the
 * VERSION_1 label, "v1".
 */
package app.config;

public class BuildInfo {
    public enum ReleaseChannel{
        DEV("dev"),
        TEST("test"),
        BETA("beta"),
        VERSION_1("v1");

        public String label;

        ReleaseChannel(String displayLabel){
            this.label = displayLabel;
        }
    }

    public static final String version = ReleaseChannel.VERSION_1.label;
}
