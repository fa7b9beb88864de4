// Stand-in for the Firebase Realtime Database client's error: carries a message in field b.
package c.e.b.h;

public class c_2 {

    public final String b;

    public c_2(String message) {
        this.b = message;
    }
}
