/*
 * Robolectric tests of reading through the plan: the first start, reading from the main screen and
 * from the plan list, the reader page, and a one-time move of progress from an older database. The
 * static helpers text, follow and sp are also used by CloudTest and ScreensTest. The expected
 * values assume a four-day plan, so each done day adds 25.0% to the progress text.
 */
package ru.veltavan.bibleforyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Запускает активность, которую открыла from, и проверяет, что это expected
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next launch; if nothing was started it returns null and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    static float sp(TextView view) {
        // Converts the text size from pixels back to sp; for example, 36 px at a scaled density of
        // 2 gives 18 sp.
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void firstStartShowsNoProgressAndOpensAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Ваш прогресс: 0.0%", text(main, R.id.tvProgress));
        assertEquals("Начать чтение", text(main, R.id.buttonRead));
        // On first start, the main screen opens the about screen by itself.
        follow(main, AboutActivity.class);
    }

    @Test
    public void readingFromMainAndPlanMarksDaysDone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Takes the about screen's launch off the queue, so the next follow sees the reader.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.buttonRead).performClick();
        ReaderActivity reader = follow(main, ReaderActivity.class).get();
        // With no next_read, the read button opens day 1.
        assertEquals("День 1", reader.getTitle().toString());
        reader.findViewById(R.id.button).performClick();
        // The reader's button marks day 1 done and closes the reader.
        assertTrue(reader.isFinishing());

        // R.id.button is the main screen's plan button.
        main.findViewById(R.id.button).performClick();
        ActivityController<PlanActivity> plan = follow(main, PlanActivity.class);
        RecyclerView list = plan.get().findViewById(R.id.recyclerView);
        // The plan has four days, so the list shows four rows.
        assertEquals(4, list.getChildCount());
        // The second row opens day 2, and its reader button marks that day done.
        list.getChildAt(1).performClick();
        follow(plan.get(), ReaderActivity.class).get().findViewById(R.id.button).performClick();
        // Once the plan screen is paused, resumed and its looper run, the rows are expected to
        // show days 1 and 2 done and day 3 not.
        plan.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(((CheckedTextView) list.getChildAt(0)).isChecked());
        assertTrue(((CheckedTextView) list.getChildAt(1)).isChecked());
        assertFalse(((CheckedTextView) list.getChildAt(2)).isChecked());

        controller.pause().resume();
        // Two of four days done gives 50.0%, and the read button changes to its continue text.
        assertEquals("Ваш прогресс: 50.0%", text(main, R.id.tvProgress));
        assertEquals("Продолжить чтение", text(main, R.id.buttonRead));
        main.findViewById(R.id.buttonRead).performClick();
        // Reading day 2 set next_read to 3, so the read button now opens day 3.
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void readerShowsTitleChaptersAndLongPrayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Turns on the long prayer, which the page must then begin with.
        main.prefs.edit().putBoolean("is_show_molitva", true).apply();
        Intent intent = new Intent(main, ReaderActivity.class).putExtra("id", 4);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        assertEquals("День 4", reader.getTitle().toString());
        String page = text(reader, R.id.textView);
        assertTrue(page.startsWith("Молитва..."));
        assertTrue(page.contains(main.getString(R.string.long_prayer)));
        // Day 4 is expected to hold two chapters, so both chapter headings and the text between
        // them appear.
        assertTrue(page.contains("Евангелие от Марка. Глава 2."));
        assertTrue(page.contains("вторая глава Евангелия от Марка"));
        assertTrue(page.contains("Евангелие от Марка. Глава 3."));
        // With no font setting, the page is expected at 18 sp.
        assertEquals(18f, sp(reader.findViewById(R.id.textView)), 0.01f);
    }

    @Test
    public void oldDatabaseProgressMovesOnce() {
        File old = oldDatabase(1, 3);
        // Days 1 and 3 in the old file give 2 of 4, or 50.0%, and the old file must be gone
        // afterwards.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Ваш прогресс: 50.0%", text(first.get(), R.id.tvProgress));
        assertFalse(old.exists());

        // A second old file, holding only day 2, must not be moved again: progress stays at 50.0%
        // rather than 75.0%.
        oldDatabase(2);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Ваш прогресс: 50.0%", text(again, R.id.tvProgress));
    }

    private static File oldDatabase(int... doneDays) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("bible_book_1_0.db");
        // mkdirs creates the databases directory, which SQLite will not create for the file.
        file.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // A minimal year_plan table with an id and a done flag; each given day is inserted
            // with done set to 1, passed as a bound argument.
            db.execSQL("CREATE TABLE year_plan (_id INTEGER PRIMARY KEY, done INTEGER)");
            for (int day : doneDays) {
                db.execSQL("INSERT INTO year_plan VALUES (?, 1)", new Object[]{day});
            }
        }
        return file;
    }
}
