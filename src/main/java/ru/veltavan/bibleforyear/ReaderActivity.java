/*
 * Shows one plan entry's reading as HTML text, with a button below it. onCreate inflates the
 * reader layout, requires its button, scroll view, text view and toolbar, then finds the plan
 * whose id came in the intent's id extra. For that plan it may prepend a prayer. It then queries
 * the Bible database for the book name, chapter name and chapter text of each book.chapter
 * reference and joins them into one HTML string. The button gets a ReadClickListener built from
 * the requested id. onResume, which runs after onCreate, sets up the toolbar and applies the
 * night_mode and font_size preferences.
 */
package ru.veltavan.bibleforyear;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BibleDbHelper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.Failures;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PlanManager;
import unnamed.PlanItem;
import android.preference.PreferenceManager;
import unnamed.ReadClickListener;
import unnamed.ReaderBinding;
import kotlin.text.StringsKt;
import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBindings;

public final class ReaderActivity extends AppCompatActivity {
    /**
     * Opens the Bible database that is queried for book names, chapter names and chapter text;
     * created in onCreate.
     */
    public BibleDbHelper myDbHelper;
    /**
     * Default shared preferences, read for the prayer options, night_mode and font_size.
     */
    public SharedPreferences prefs;
    /**
     * Source of the plans list that is searched for the requested id.
     */
    public PlanManager planManager;
    /**
     * Text size in sp for the reading, set in onResume from font_size. It keeps its earlier value
     * when font_size is not small, medium or large.
     */
    public float textSize;
    /**
     * Holds the root, button, scroll view, text view and toolbar once all five are found.
     */
    public ReaderBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        // Unlike the plan list, this activity applies night mode in onResume rather than before
        // super.onCreate.
        super.onCreate(bundle);
        SharedPreferences sharedPreferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0);
        this.prefs = sharedPreferences;
        View view = getLayoutInflater().inflate(R.layout.reader, null, false);
        // viewId tracks the ID being looked up, so the exception at the end names the first view
        // missing from the reader layout.
        int viewId = R.id.button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button);
        if (button != null) {
            viewId = R.id.scrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
            if (scrollView != null) {
                viewId = R.id.textView;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
                if (textView != null) {
                    viewId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        CoordinatorLayout layout = (CoordinatorLayout) view;
                        this.binding = new ReaderBinding(layout, button, scrollView, textView, toolbar);
                        setContentView(layout);
                        ReaderBinding readerBinding = this.binding;
                        if (readerBinding != null) {
                            Intrinsics.checkNotNull(readerBinding.scrollView);
                            this.myDbHelper = new BibleDbHelper(this);
                            this.planManager = new PlanManager(this);
                            // A missing id extra falls back to plan 1.
                            int planId = getIntent().getIntExtra("id", 1);
                            PlanManager manager = this.planManager;
                            if (manager != null) {
                                ArrayList plans = (ArrayList) manager.plans;
                                Iterator planIterator = plans.iterator();
                                Object found;
                                // Linear search for the first plan whose id equals the requested
                                // one. found stays null when none matches; then the title and text
                                // are left as they are, but the button is still wired.
                                while (true) {
                                    if (planIterator.hasNext()) {
                                        Object next = planIterator.next();
                                        if (((PlanItem) next).id != planId) {
                                            continue;
                                        } else {
                                            found = next;
                                            break;
                                        }
                                    } else {
                                        found = null;
                                        break;
                                    }
                                }
                                PlanItem plan = (PlanItem) found;
                                if (plan != null) {
                                    setTitle(plan.title);
                                    // The whole reading is built as one HTML string and set on the
                                    // text view in a single call.
                                    StringBuilder builder = new StringBuilder();
                                    SharedPreferences prefs = this.prefs;
                                    if (prefs == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                        throw null;
                                    }
                                    // The prayer heading and text come first, but only when
                                    // is_show_molitva is on. is_show_kratkaya_molitva then picks
                                    // short_prayer over long_prayer.
                                    if (prefs.getBoolean("is_show_molitva", false)) {
                                        SharedPreferences prefs2 = this.prefs;
                                        if (prefs2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                            throw null;
                                        }
                                        int prayerId;
                                        if (prefs2.getBoolean("is_show_kratkaya_molitva", false)) {
                                            prayerId = R.string.short_prayer;
                                        } else {
                                            prayerId = R.string.long_prayer;
                                        }
                                        builder.append("<b>Молитва...</b><p>" + getString(prayerId) + "</p>");
                                    }
                                    // References are split on commas, then each piece on dots. For
                                    // example, "1.3,1.4" gives chapters 3 and 4 of book 1. A piece
                                    // that does not split into exactly two parts, such as "1" or
                                    // "1.3.2", is skipped. A part that is not a whole number makes
                                    // parseInt throw NumberFormatException.
                                    Iterator iterator = StringsKt.split(plan.references, new String[]{","}, false, 0).iterator();
                                    while (iterator.hasNext()) {
                                        List parts = StringsKt.split((String) iterator.next(), new String[]{"."}, false, 0);
                                        if (parts.size() == 2) {
                                            int bookId = Integer.parseInt((String) parts.get(0));
                                            int chapterId = Integer.parseInt((String) parts.get(1));
                                            BibleDbHelper helper = this.myDbHelper;
                                            if (helper == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("myDbHelper");
                                                throw null;
                                            }
                                            // Looks up the book name in the bible table by _id; an
                                            // empty name is used when no row matches.
                                            Cursor bookCursor = helper.getDatabase().rawQuery("SELECT name_book FROM bible WHERE _id = ?", new String[]{String.valueOf(bookId)});
                                            String chapterText;
                                            String bookName;
                                            try {
                                                boolean hasBook = bookCursor.moveToFirst();
                                                chapterText = "";
                                                if (hasBook) {
                                                    bookName = bookCursor.getString(0);
                                                } else {
                                                    bookName = "";
                                                }
                                            } catch (Throwable error) {
                                                try {
                                                    throw error;
                                                } finally {
                                                    CloseableKt.closeFinally(bookCursor, error);
                                                }
                                            }
                                            bookCursor.close();
                                            // Looks up the chapter name in bible_book for this
                                            // chapter and book. When a row is found the name is
                                            // added to the heading as book name, dot, space,
                                            // chapter name, dot.
                                            Cursor chapterCursor = helper.getDatabase().rawQuery("SELECT chapter_name FROM bible_book WHERE chapter_id = ? AND id_bible = ?", new String[]{String.valueOf(chapterId), String.valueOf(bookId)});
                                            try {
                                                if (chapterCursor.moveToFirst()) {
                                                    String chapterName = chapterCursor.getString(0);
                                                    bookName = bookName + ". " + chapterName + ".";
                                                }
                                            } catch (Throwable chapterError) {
                                                try {
                                                    throw chapterError;
                                                } finally {
                                                    CloseableKt.closeFinally(chapterCursor, chapterError);
                                                }
                                            }
                                            chapterCursor.close();
                                            // The heading opens a paragraph, and the chapter text
                                            // follows inside it.
                                            builder.append("<p><b>" + bookName + "</b>");
                                            BibleDbHelper textHelper = this.myDbHelper;
                                            if (textHelper == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("myDbHelper");
                                                throw null;
                                            }
                                            // The chapter text is appended unchanged, so any
                                            // markup it holds is read as HTML. With no matching
                                            // row, the empty string set earlier is appended.
                                            Cursor textCursor = textHelper.getDatabase().rawQuery("SELECT chapter_text FROM bible_book WHERE id_bible = ? AND chapter_id = ?", new String[]{String.valueOf(bookId), String.valueOf(chapterId)});
                                            try {
                                                if (textCursor.moveToFirst()) {
                                                    chapterText = textCursor.getString(0);
                                                }
                                            } catch (Throwable textError) {
                                                try {
                                                    throw textError;
                                                } finally {
                                                    CloseableKt.closeFinally(textCursor, textError);
                                                }
                                            }
                                            textCursor.close();
                                            builder.append(chapterText);
                                        }
                                    }
                                    ReaderBinding textBinding = this.binding;
                                    if (textBinding != null) {
                                        // Html.fromHtml with flag 0 uses legacy mode, which
                                        // separates block elements such as p with blank lines.
                                        textBinding.textView.setText(Html.fromHtml(builder.toString(), 0));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                                ReaderBinding buttonBinding = this.binding;
                                if (buttonBinding != null) {
                                    // Passes planId rather than the found plan, so the listener
                                    // is set even when no plan matched.
                                    buttonBinding.button.setOnClickListener(new ReadClickListener(this, planId, (byte) 0));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("planManager");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null. getResourceName turns viewId
        // into its full resource name for the message.
        Failures.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true makes main_menu visible.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow enabled in onResume behaves like the system back action.
        if (itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        if (itemId == R.id.action_settings) {
            startActivity(new Intent(this, (Class<?>) SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ReaderBinding toolbarBinding = this.binding;
        if (toolbarBinding != null) {
            // The toolbar is made the support action bar on every resume, before the up arrow is
            // enabled on it.
            setSupportActionBar(toolbarBinding.toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (!(actionBar == null)) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            SharedPreferences sharedPreferences = this.prefs;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // Night mode is applied only here, so the reader picks up a toggle made in
            // SettingsActivity when it comes back to the front.
            if (sharedPreferences.getBoolean("night_mode", false)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            SharedPreferences sharedPreferences2 = this.prefs;
            if (sharedPreferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // font_size maps to 15, 18 or 21. A missing key counts as medium, giving 18.
            String fontSize = sharedPreferences2.getString("font_size", "medium");
            if (Intrinsics.areEqual(fontSize, "small")) {
                this.textSize = 15.0F;
            } else if (Intrinsics.areEqual(fontSize, "medium")) {
                this.textSize = 18.0F;
            } else if (Intrinsics.areEqual(fontSize, "large")) {
                this.textSize = 21.0F;
            }
            ReaderBinding textBinding = this.binding;
            if (textBinding != null) {
                // setTextSize with a single float argument takes scaled pixels (sp).
                textBinding.textView.setTextSize(this.textSize);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
