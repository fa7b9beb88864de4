/*
 * Contract that MinVersionCallback uses to deliver the minimum app version or signal failure.
 */
package app.view.contract;

public interface VersionView {
    void setMinAppVersion(int minAppVersion);

    void showVersionError();
}
