/*
 * Keeps two boolean flags in one shared instance and copies them to and from the private "myPrefs"
 * SharedPreferences file. Callers run loadPrefs before reading the fields, and set the fields
 * before calling savePrefs.
 */
package cyvilix.photo.editingeffects.extra;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    static Prefs _instance = new Prefs();
    SharedPreferences.Editor editor;
    final String PREF_NAME = "myPrefs";
    final String HAVEDONE1 = "havedone1";
    final String HAVEDONE = "havedone";
    public boolean havedone1 = false;
    public boolean havedone = false;

    public static Prefs getInstance() {
        return _instance;
    }

    public void loadPrefs(Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // The field's current value is the default, so a key never written leaves the field
        // unchanged.
        havedone1 = p.getBoolean(HAVEDONE1, havedone1);
        havedone = p.getBoolean(HAVEDONE, havedone);
    }

    public boolean savePrefs(Context ctx) {
        editor = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(HAVEDONE, havedone);
        editor.putBoolean(HAVEDONE1, havedone1);

        return editor.commit();
    }
}
