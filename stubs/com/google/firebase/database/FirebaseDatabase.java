/*
 * Stand-in for the Firebase Realtime Database, which can't be had here: a small working in-memory
 * database that keeps one JSON tree (Gson maps objects both ways, so @SerializedName names are the
 * stored names) and tells value listeners of each change on the main thread, as the real one does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private static long lastPushKey;
    static final Gson GSON = new Gson();

    private final JsonObject root = new JsonObject();
    private final List<Map.Entry<DatabaseReference, ValueEventListener>> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<String>()).child(path);
    }

    /** Unique keys that sort in the order they were made. */
    static synchronized String nextPushKey() {
        // Keys are "-" followed by the clock in milliseconds times 1000, raised by one on a clash,
        // unlike the real SDK's 20-character push IDs made of time and random characters.
        lastPushKey = Math.max(lastPushKey + 1, System.currentTimeMillis() * 1000);
        return "-" + lastPushKey;
    }

    synchronized JsonElement get(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            if (!node.isJsonObject() || (node = node.getAsJsonObject().get(key)) == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    synchronized void set(List<String> path, JsonElement value) {
        if (value == null || value.isJsonNull()) {
            remove(root, path, 0);
        } else {
            JsonObject node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                JsonElement child = node.get(key);
                if (child == null || !child.isJsonObject()) {
                    child = new JsonObject();
                    node.add(key, child);
                }
                node = child.getAsJsonObject();
            }
            node.add(path.get(path.size() - 1), value);
        }
        for (Map.Entry<DatabaseReference, ValueEventListener> listener : listeners) {
            List<String> listened = listener.getKey().path;
            if (startsWith(path, listened) || startsWith(listened, path)) {
                deliver(listener.getKey(), listener.getValue());
            }
        }
    }

    /** Removes path below node, and each parent that this leaves empty. */
    private void remove(JsonObject node, List<String> path, int depth) {
        String key = path.get(depth);
        JsonElement child = node.get(key);
        if (child != null && depth + 1 < path.size() && child.isJsonObject()) {
            remove(child.getAsJsonObject(), path, depth + 1);
        }
        if (child != null && (depth + 1 == path.size() || child.isJsonObject() && child.getAsJsonObject().size() == 0)) {
            node.remove(key);
        }
    }

    synchronized void listen(DatabaseReference reference, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(reference, listener));
        deliver(reference, listener);
    }

    synchronized void unlisten(DatabaseReference reference, ValueEventListener listener) {
        listeners.removeIf(entry -> entry.getValue() == listener && entry.getKey().path.equals(reference.path));
    }

    void deliver(DatabaseReference reference, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(reference, get(reference.path));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeAll(Arrays.asList(""));
        return keys;
    }
}
