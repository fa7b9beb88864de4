// Stand-in for the Firebase Realtime Database client's value listener: told once of a failure or of the data.
package c.e.b.h;

public interface r {

    void a(c_2 error);

    void a(b_2 snapshot);
}
