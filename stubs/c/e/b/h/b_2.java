// Stand-in for the Firebase Realtime Database client's data snapshot: a copy of the value at one path, taken at read time.
package c.e.b.h;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class b_2 {

    /** The value and its children. */
    public final Node a;
    /** The reference this value was read from; writing through it changes the tree. */
    public final f b;

    b_2(f ref, Object value) {
        this.b = ref;
        this.a = new Node(ref, value);
    }

    /** The snapshot of a child path ("a/b" allowed); a missing child has the value null. */
    public b_2 a(String path) {
        Object value = a.c_4.value;
        for (String key : i.split(path)) {
            value = i.get(value, key);
        }
        return new b_2(b.child(path), value);
    }

    public static class Node implements Iterable<b_2> {

        public final Value c_4;
        private final f ref;

        Node(f ref, Object value) {
            this.ref = ref;
            this.c_4 = new Value(value);
        }

        /** A list's elements or a map's entries, in order, as snapshots; nothing for other values. */
        @Override
        public Iterator<b_2> iterator() {
            List<b_2> children = new ArrayList<>();
            Object value = c_4.value;
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    children.add(new b_2(ref.child(String.valueOf(entry.getKey())), entry.getValue()));
                }
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                for (int n = 0; n < list.size(); n++) {
                    children.add(new b_2(ref.child(String.valueOf(n)), list.get(n)));
                }
            }
            return children.iterator();
        }
    }

    public static class Value {

        private final Object value;

        Value(Object value) {
            this.value = value;
        }

        /** Map, List, Long, Double, String, Boolean or null. */
        public Object getValue() {
            return value;
        }
    }
}
