/*
 * Keeps boolean flags in the private preferences file named by SHARED_PREFERENCES, each stored
 * under a timestamp string used as its key. A single lazily created instance holds the application
 * context and fetches the preferences object on every access. setPresentEevent writes a flag under
 * a given key with a blocking commit. hasPresentEevent reads back the flag stored under whichever
 * key sorts greatest.
 */
package com.obtatec.gsp.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GnSDKSharedPreferences {

    public static final String TAG = "GnSDKSharedPreferences";

    private android.content.Context mContext;

    private static GnSDKSharedPreferences sPaySharedPreferences;

    public static final String SHARED_PREFERENCES = "gsp";

    private static String PRESENT_EVENT = "present_event";

    /**
     * Only the application context is kept, so an Activity passed in is not held by this
     * long-lived singleton.
     */
    private GnSDKSharedPreferences(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the context passed on later
     * calls is ignored.
     */
    public synchronized static GnSDKSharedPreferences getInstance(
            Context context) {
        if (sPaySharedPreferences == null) {
            sPaySharedPreferences = new GnSDKSharedPreferences(context);
        }
        return sPaySharedPreferences;
    }

    private android.content.Context getApplicationContext() {
        return this.mContext;
    }

    private SharedPreferences getSharedPreferences() {
        SharedPreferences preference = getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCES,
                        Context.MODE_PRIVATE);
        return preference;
    }

    private String getSharedPreferencesString(String keyName, String defaultString) {
        return getSharedPreferences().getString(keyName, defaultString);
    }

    private void setSharedPreferencesString(String keyName, String keyValue) {
        // commit() blocks until the write finishes, and its boolean result is discarded.
        getSharedPreferences().edit().putString(keyName, keyValue).commit();
    }

    private boolean getSharedPreferencesBoolean(String keyName, boolean defaultString) {
        return getSharedPreferences().getBoolean(keyName, defaultString);
    }

    private void setSharedPreferencesBoolean(String keyName, boolean keyValue) {
        getSharedPreferences().edit().putBoolean(keyName, keyValue).commit();
    }

    /**
     * Reads the flag under the key chosen by getPresentEeventTimestamp, and returns false when no
     * value is stored there.
     */
    public boolean hasPresentEevent() {
        return getSharedPreferencesBoolean(getPresentEeventTimestamp(), false);
    }

    /**
     * Lists every key in the file, sorts the keys in descending string order and returns the first
     * one. Because the order is by string and not by number, "20" beats "100". With no entries it
     * returns an empty string.
     */
    public String getPresentEeventTimestamp(){
        Map<String, Boolean> map = (Map<String, Boolean>) this.getSharedPreferences().getAll();
        Iterator<Map.Entry<String, Boolean>> iterator = map.entrySet().iterator();
        List<String> list = new ArrayList<String>();

        String timestamp = "";

        while (iterator.hasNext()) {
            list.add(iterator.next().getKey());
        }

        if (list.size() > 0) {
            Collections.sort(list, Collections.reverseOrder());
            timestamp = list.get(0);
        }

        return timestamp;
    }

    public void setPresentEevent(String timestamp, boolean newPresentEevent) {
        setSharedPreferencesBoolean(timestamp, newPresentEevent);
    }
}
