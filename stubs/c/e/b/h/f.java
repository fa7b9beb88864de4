// Stand-in for the Firebase Realtime Database client's reference: a path in the in-memory tree, read once or written.
package c.e.b.h;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class f {

    private final i db;
    private final String path;

    f(i db, String path) {
        this.db = db;
        this.path = path;
    }

    f child(String childPath) {
        return new f(db, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    /** Reads the value once now and tells the listener on the main thread after this call returns. */
    public void a(final r listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null; to write null use a((Object) null)");
        }
        b_2 snapshot = null;
        c_2 error = null;
        try {
            snapshot = new b_2(this, db.read(path));
        } catch (IOException e) {
            error = new c_2(e.getMessage());
        }
        final b_2 data = snapshot;
        final c_2 failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.a(failure);
                } else {
                    listener.a(data);
                }
            }
        });
    }

    /** Replaces the value at this path (objects are turned into plain values); at the root, the whole tree. */
    public void a(Object value) {
        db.write(path, i.plain(value));
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
