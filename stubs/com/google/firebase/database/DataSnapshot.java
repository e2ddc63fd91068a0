/* Stand-in for Firebase Realtime Database (the server and its client can't be had here): the value of one
 * node of the JSON tree. Children come in Firebase key order (keys that parse as integers first, numerically,
 * then the others as strings); a JSON array counts as a node keyed "0", "1", ... as Firebase stores arrays.
 * getValue(Class) fills a new instance through its no-argument constructor and its setX setters, by key;
 * unknown keys are ignored. */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one key and its parsed JSON value; getChildren sorts child keys with compareKeys and keeps
 * a snapshot for each child that exists, and getValue builds an object through its no-argument
 * constructor and setters.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    static Object child(Object node, String key) {
        if (node instanceof JSONObject) {
            return ((JSONObject) node).opt(key);
        }
        if (node instanceof JSONArray) {
            try {
                return ((JSONArray) node).opt(Integer.parseInt(key));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public boolean exists() {
        return value != null && value != JSONObject.NULL;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            Iterator<String> it = ((JSONObject) value).keys();
            while (it.hasNext()) {
                keys.add(it.next());
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                keys.add(String.valueOf(i));
            }
        }
        keys.sort(DataSnapshot::compareKeys);
        List<DataSnapshot> children = new ArrayList<>();
        for (String childKey : keys) {
            DataSnapshot snapshot = new DataSnapshot(childKey, child(value, childKey));
            if (snapshot.exists()) {
                children.add(snapshot);
            }
        }
        return children;
    }

    static int compareKeys(String a, String b) {
        Integer ia = parseInt(a);
        Integer ib = parseInt(b);
        if (ia != null && ib != null) {
            int c = ia.compareTo(ib);
            return c != 0 ? c : a.compareTo(b);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Integer parseInt(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public <T> T getValue(Class<T> valueType) {
        if (!exists()) {
            return null;
        }
        // Any value that is not a JSON object throws here, unlike Firebase, whose
        // getValue(String.class) or getValue(Long.class) returns a plain string or number.
        if (!(value instanceof JSONObject)) {
            throw new RuntimeException("Can't convert the value at " + key + " to " + valueType.getName());
        }
        JSONObject object = (JSONObject) value;
        try {
            T result = valueType.getDeclaredConstructor().newInstance();
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String name = it.next();
                Object property = object.get(name);
                if (property == JSONObject.NULL) {
                    continue;
                }
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method method : valueType.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                        method.invoke(result, property);
                        break;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException("Can't convert the value at " + key + " to " + valueType.getName() + ": " + e, e);
        }
    }
}
