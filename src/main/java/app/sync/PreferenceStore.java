/*
 * Reads and writes long and string values in one private SharedPreferences file with a fixed name,
 * looking the file up by that name on each call. Reads return def when the key is absent. Writes
 * go through apply, so later reads see them at once while the disk write happens in the
 * background.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("optly", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return context.getSharedPreferences("optly", Context.MODE_PRIVATE).edit();
    }

    public long getLong(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    public String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public void remove(String key) {
        getEditor().remove(key).apply();
    }

    public void putLong(String key, long val) {
        getEditor().putLong(key, val).apply();
    }

    public void putString(String key, String val) {
        getEditor().putString(key, val).apply();
    }

}
