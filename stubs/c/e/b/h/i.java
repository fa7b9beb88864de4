// Stand-in for the Firebase Realtime Database client's database: one JSON tree in memory, loaded from the file named by system property stub.database.
package c.e.b.h;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class i {

    private static final i INSTANCE = new i();
    private static final Gson GSON = new Gson();

    /** Map, List, Long, Double, String, Boolean or null (an empty tree). */
    private Object tree;
    private String error;
    private boolean loaded;
    private String loadedFrom;

    public static i c() {
        return INSTANCE;
    }

    public f b() {
        return new f(this, "");
    }

    /** A copy of the value at path; the load error if the file could not be read. */
    synchronized Object read(String path) throws IOException {
        load();
        if (error != null) {
            throw new IOException(error);
        }
        Object value = tree;
        for (String key : split(path)) {
            value = get(value, key);
        }
        return plain(value);
    }

    synchronized void write(String path, Object value) {
        load();
        List<String> keys = split(path);
        if (keys.isEmpty()) {
            tree = value;
            error = null;
            return;
        }
        if (!isNode(tree)) {
            tree = new LinkedHashMap<String, Object>();
        }
        Object parent = tree;
        for (String key : keys.subList(0, keys.size() - 1)) {
            Object child = get(parent, key);
            if (!isNode(child)) {
                child = new LinkedHashMap<String, Object>();
                put(parent, key, child);
            }
            parent = child;
        }
        put(parent, keys.get(keys.size() - 1), value);
    }

    /** Loads at first use, and again whenever the property names another file. */
    private void load() {
        // Data comes from a local JSON file named by this property and is kept only in memory; no
        // server is contacted, whereas the library's database syncs with the Firebase backend. An
        // unset property gives an empty tree.
        String file = System.getProperty("stub.database");
        if (loaded && Objects.equals(file, loadedFrom)) {
            return;
        }
        loaded = true;
        loadedFrom = file;
        tree = null;
        error = null;
        if (file == null) {
            return;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            tree = toPlain(GSON.fromJson(in, JsonElement.class));
        } catch (IOException | RuntimeException e) {
            error = "stub.database " + file + ": " + e;
        }
    }

    /** Any object as a fresh plain value: LinkedHashMap, ArrayList, Long, Double, String, Boolean or null. */
    static Object plain(Object value) {
        return toPlain(GSON.toJsonTree(value));
    }

    private static Object toPlain(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(toPlain(element));
            }
            return list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        BigDecimal number = primitive.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    static Object get(Object node, String key) {
        if (node instanceof Map) {
            return ((Map<?, ?>) node).get(key);
        }
        if (node instanceof List) {
            List<?> list = (List<?>) node;
            int index = index(key);
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void put(Object node, String key, Object value) {
        if (node instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) node;
            if (value == null) {
                map.remove(key);
            } else {
                map.put(key, value);
            }
            return;
        }
        List<Object> list = (List<Object>) node;
        int index = index(key);
        if (index >= 0 && index < list.size()) {
            list.set(index, value);
        } else if (index == list.size()) {
            list.add(value);
        } else {
            // Writing past the end of a list throws here, while the library has no server-side
            // arrays and would store such an index as an ordinary child key.
            throw new IllegalArgumentException("no list index " + key);
        }
    }

    private static boolean isNode(Object value) {
        return value instanceof Map || value instanceof List;
    }

    private static int index(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
