// Stand-in for the Firebase Realtime Database client's children iterable: a snapshot's children as snapshots, in order.
package c.e.b.h;

import java.util.Iterator;

public class a_2 implements Iterable<b_2> {

    private final Iterator<b_2> children;

    public a_2(b_2 snapshot, Iterator<b_2> children) {
        this.children = children;
    }

    @Override
    public Iterator<b_2> iterator() {
        return children;
    }
}
