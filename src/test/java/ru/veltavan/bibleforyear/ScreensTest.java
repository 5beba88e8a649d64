/*
 * Robolectric tests of settings, the about screen and toolbar navigation. Settings are changed
 * through the real preference widgets, and activities built afterwards are checked for font size,
 * prayers and night mode. The about screen's start button is checked on the first and later
 * starts, and every screen's menu and up button are exercised. dayMode runs after each test.
 */
package ru.veltavan.bibleforyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.veltavan.bibleforyear.ReadingTest.follow;
import static ru.veltavan.bibleforyear.ReadingTest.sp;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    // Выбирает пункт меню панели инструментов и проверяет, какую активность он открыл
    private static void assertMenuOpens(AppCompatActivity activity, int itemId, Class<?> expected) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when nothing handles the id, so the assert also
        // catches a missing menu item.
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static void assertUpCloses(AppCompatActivity activity) {
        // Clicking android.R.id.home stands for the up arrow, and each screen must finish itself
        // in response.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    // AppCompat keeps the night mode and its activities in statics that outlive a test: back to day,
    // or the next test's first setDefaultNightMode(1) recreates this test's activities
    @After
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void settingsTakeEffectInReaderAndAbout() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        ((TwoStatePreference) fragment.findPreference("night_mode")).setChecked(true);
        ((ListPreference) fragment.findPreference("font_size")).setValue("large");
        ((TwoStatePreference) fragment.findPreference("is_show_molitva")).setChecked(true);
        ((TwoStatePreference) fragment.findPreference("is_show_kratkaya_molitva")).setChecked(true);

        // The reader is built after the settings change, so it must start with night mode, the
        // large font and both prayers.
        Intent intent = new Intent(settings, ReaderActivity.class).putExtra("id", 1);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        TextView page = reader.findViewById(R.id.textView);
        // The large font setting is expected to give 21 sp in the reader, against 18 sp by
        // default.
        assertEquals(21f, sp(page), 0.01f);
        assertTrue(page.getText().toString().contains(reader.getString(R.string.short_prayer)));
        // The mask keeps only the night bits of uiMode, so other mode flags do not affect the
        // comparison.
        int night = reader.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about text is expected at 24 sp with the large setting, against the 18 sp checked in
        // the next test.
        assertEquals(24f, sp(about.findViewById(R.id.tvText)), 0.01f);
    }

    @Test
    public void aboutStartButtonShowsOnFirstRunOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // recreate rebuilds the about screen, so the start button must still be visible on the
        // first run after a configuration change.
        ActivityController<AboutActivity> about = follow(main, AboutActivity.class).recreate();
        View start = about.get().findViewById(R.id.btnStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(18f, sp(about.get().findViewById(R.id.tvText)), 0.01f);
        start.performClick();
        assertTrue(about.get().isFinishing());
        // Ends the about screen's lifecycle before the second start is checked.
        about.pause().stop().destroy();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second start opens nothing, so the about screen opened by itself only on the first
        // run.
        assertNull(shadowOf(second).getNextStartedActivity());
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // INVISIBLE, not GONE: the button keeps its space but is hidden after the first run.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btnStart).getVisibility());
    }

    @Test
    public void menusOpenWhatTheyNameAndUpGoesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The about screen opened by the first start is kept, so its menu and up button can be
        // checked later.
        AboutActivity about = follow(main, AboutActivity.class).get();
        assertMenuOpens(main, R.id.action_settings_main, SettingsActivity.class);
        assertMenuOpens(main, R.id.action_about, AboutActivity.class);
        assertMenuOpens(about, R.id.action_settings_main, SettingsActivity.class);
        // R.id.button opens the plan and R.id.buttonRead the reader, each followed to check its
        // own menu.
        main.findViewById(R.id.button).performClick();
        PlanActivity plan = follow(main, PlanActivity.class).get();
        assertMenuOpens(plan, R.id.action_settings, SettingsActivity.class);
        main.findViewById(R.id.buttonRead).performClick();
        ReaderActivity reader = follow(main, ReaderActivity.class).get();
        assertMenuOpens(reader, R.id.action_settings, SettingsActivity.class);
        // assertMenuOpens only checks the intent without launching it, so settings is built
        // directly to test its up button.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // Each screen is closed with up only after all the menus have been checked.
        assertUpCloses(about);
        assertUpCloses(plan);
        assertUpCloses(reader);
        assertUpCloses(settings);
    }
}
