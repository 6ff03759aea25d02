/*
 * Saves and loads the Subject list as one Gson JSON string under the key myJson in the private
 * preferences file iitBiology. Save overwrites the whole list. Load returns an empty list when
 * nothing has been stored yet.
 */
package com.ad.iitbiology.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApplicationData {

    public static void saveSharedPreferencesSubjectList(Context mContext, List<Subject> list) {
        SharedPreferences mPrefs = mContext.getSharedPreferences("iitBiology", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("myJson", json);
        // commit writes to disk before returning, so a load right after a save sees the new list.
        editor.commit();
    }

    public static List<Subject> loadSharedPreferencesSubjectList(Context mContext) {
        List<Subject> savedList = new ArrayList<>();
        SharedPreferences mPrefs = mContext.getSharedPreferences("iitBiology", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString("myJson", "");
        if (json.isEmpty()) {
            savedList = new ArrayList<>();

        } else {
            // The anonymous TypeToken keeps the generic element type, so Gson builds Subject
            // objects instead of untyped maps.
            Type type = new TypeToken<List<Subject>>() {
            }.getType();
            savedList = gson.fromJson(json, type);
        }
        return savedList;
    }

}
