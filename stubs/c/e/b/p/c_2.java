// Stand-in for the Firebase Storage client: files under the folder named by system property stub.storage.
package c.e.b.p;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 c() {
        return INSTANCE;
    }

    public h b() {
        return new h("");
    }
}
