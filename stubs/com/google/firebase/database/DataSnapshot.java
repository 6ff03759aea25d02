/*
 * Stand-in for the Firebase Realtime Database's snapshot: the value at a reference when it was
 * read, children in the database's key order.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference reference;
    private final JsonElement value;

    DataSnapshot(DatabaseReference reference, JsonElement value) {
        this.reference = reference;
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(reference.child(child.getKey()), child.getValue()));
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                Integer first = asInteger(a.getKey()), second = asInteger(b.getKey());
                if (first != null && second != null) {
                    return first.compareTo(second);
                }
                if (first != null || second != null) {
                    return first != null ? -1 : 1;
                }
                return a.getKey().compareTo(b.getKey());
            }
        });
        return children;
    }

    /** Keys that are 32-bit integers come first, in number order, as in the real database. */
    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public <T> T getValue(Class<T> valueType) {
        // Maps through Gson, so fields and @SerializedName decide the mapping, unlike the real
        // SDK, whose own mapper uses public fields, getters and setters and @PropertyName.
        return FirebaseDatabase.GSON.fromJson(value, valueType);
    }

    public String getKey() {
        return reference.getKey();
    }

    public DatabaseReference getRef() {
        return reference;
    }
}
