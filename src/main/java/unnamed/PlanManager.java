/*
 * Loads every plan day once at construction, ordered by id, and keeps the done days as a set of
 * decimal id strings in the default SharedPreferences. Every query reads that set afresh, so a
 * change made through another PlanManager on the same preferences is seen at once. doneDays turns
 * the strings back into sorted numbers for upload.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The plan days from the database and which of them are done; progress lives in the default
 * SharedPreferences.
 */
public final class PlanManager {
    private static final String DONE = "done_days";
    public final ArrayList<PlanItem> plans = new ArrayList<>();
    private final SharedPreferences prefs;

    public PlanManager(Context context) {
        prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        BibleDbHelper helper = new BibleDbHelper(context);
        // The helper is closed in finally, so the database is not left open even if reading
        // throws; an empty table leaves plans empty.
        try (Cursor cursor = helper.getDatabase().rawQuery("SELECT _id, title, refs FROM year_plan ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                plans.add(new PlanItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            helper.close();
        }
    }

    private Set<String> done() {
        return prefs.getStringSet(DONE, Collections.emptySet());
    }

    public boolean isDone(int id) {
        return done().contains(String.valueOf(id));
    }

    public int doneCount() {
        return done().size();
    }

    public List<Integer> doneDays() {
        List<Integer> days = new ArrayList<>();
        for (String id : done()) {
            days.add(Integer.valueOf(id));
        }
        Collections.sort(days);
        return days;
    }

    public void markDone(int id) {
        // The set from getStringSet must not be changed in place, so a copy is edited and written
        // back; adding an id that is already there changes nothing.
        Set<String> done = new HashSet<>(done());
        done.add(String.valueOf(id));
        prefs.edit().putStringSet(DONE, done).apply();
    }

    public void reset() {
        prefs.edit().remove(DONE).apply();
    }
}
