// Stand-in for the Firebase Storage client's reference: a file path under the folder named by system property stub.storage.
package c.e.b.p;

import java.io.File;
import java.io.FileNotFoundException;

public class h {

    private final String path;

    h(String path) {
        this.path = path;
    }

    public h a(String child) {
        return new h(path.isEmpty() ? child : path + "/" + child);
    }

    /** The file, resolved against the property's value at the time of the call. */
    public File file() throws FileNotFoundException {
        String folder = System.getProperty("stub.storage");
        if (folder == null) {
            throw new FileNotFoundException("system property stub.storage is not set");
        }
        return new File(folder, path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof h && ((h) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
