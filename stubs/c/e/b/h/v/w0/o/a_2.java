// Stand-in for the Firebase Realtime Database client's value converter: turns a tree value into a class, through Gson.
package c.e.b.h.v.w0.o;

import com.google.gson.Gson;

public class a_2 {

    private static final Gson GSON = new Gson();

    /** A whole-number Double such as 21.0 converts to Integer 21; null gives null. */
    public static <T> T a(Object value, Class<T> cls) {
        return GSON.fromJson(GSON.toJsonTree(value), cls);
    }
}
