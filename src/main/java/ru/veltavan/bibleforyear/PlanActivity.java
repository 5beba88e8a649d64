/*
 * Shows the reading plan as a scrolling list and keeps it in step with saved settings. onCreate
 * applies the night_mode preference before super.onCreate, inflates plan_activity and checks that
 * the bar layout, list and toolbar are there. It then hands the PlanManager's plans list, the
 * activity and the manager to a PlanAdapter. onResume reapplies night mode, rebinds every row and
 * scrolls to the plan just before the first one whose id reaches the saved next_read value. The
 * options menu opens SettingsActivity, and the home arrow acts as back.
 */
package ru.veltavan.bibleforyear;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.Failures;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PlanAdapter;
import unnamed.PlanHolder;
import unnamed.PlanManager;
import unnamed.PlanItem;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBindings;
import unnamed.SystemBars;

public final class PlanActivity extends AppCompatActivity {
    /**
     * Default shared preferences file, read for night_mode and next_read. It is assigned in
     * onCreate, so onResume depends on onCreate having run first.
     */
    public SharedPreferences prefs;
    /**
     * Supplies the plans list. The adapter and the scroll search in onResume both read the same
     * manager.plans list.
     */
    public PlanManager planManager;
    /**
     * Holds the inflated root, list and toolbar. It stays null until onCreate finds all three
     * views.
     */
    public PlanHolder binding;

    @Override
    public final void onCreate(Bundle bundle) {
        // The default preferences file is opened by name with mode 0 (private). This is the same
        // file androidx preference screens write to by default, so changes made in
        // SettingsActivity are seen here.
        SharedPreferences sharedPreferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0);
        this.prefs = sharedPreferences;
        this.planManager = new PlanManager(this);
        if (this.prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Night mode is set before super.onCreate so the activity is created with the chosen theme
        // instead of being restyled afterwards. A missing key counts as off.
        if (this.prefs.getBoolean("night_mode", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        SystemBars.style(getWindow());
        super.onCreate(bundle);
        // With a null parent, the root is attached only by the setContentView call below.
        View view = getLayoutInflater().inflate(R.layout.plan_activity, null, false);
        // viewId always holds the ID currently being looked up, so the exception at the end names the
        // first required view missing from plan_activity.
        int viewId = R.id.barLayout;
        // Each view is required in turn: bar layout, then list, then toolbar. The first null falls
        // through every branch to the exception at the end of the method.
        if (((AppBarLayout) ViewBindings.findChildViewById(view, R.id.barLayout)) != null) {
            viewId = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                viewId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    this.binding = new PlanHolder(layout, recyclerView, toolbar);
                    setContentView(layout);
                    PlanHolder planBinding = this.binding;
                    if (planBinding != null) {
                        Intrinsics.checkNotNull((RecyclerView) planBinding.recyclerView);
                        PlanHolder toolbarBinding = this.binding;
                        if (toolbarBinding != null) {
                            // The toolbar must become the support action bar before
                            // getSupportActionBar can return a bar on which to show the up arrow.
                            setSupportActionBar((MaterialToolbar) toolbarBinding.toolbar);
                            ActionBar actionBar = getSupportActionBar();
                            if (actionBar != null) {
                                actionBar.setDisplayHomeAsUpEnabled(true);
                            }
                            PlanHolder listBinding = this.binding;
                            if (listBinding != null) {
                                ((RecyclerView) listBinding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                                PlanHolder adapterBinding = this.binding;
                                if (adapterBinding != null) {
                                    RecyclerView list = (RecyclerView) adapterBinding.recyclerView;
                                    PlanManager manager = this.planManager;
                                    if (manager != null) {
                                        ArrayList plans = (ArrayList) manager.plans;
                                        // This return is the only normal exit; every other path
                                        // out of the nested checks ends in an exception.
                                        list.setAdapter(new PlanAdapter(plans, this, manager));
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("planManager");
                                        throw null;
                                    }
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        // Reached only when one of the three lookups returned null. getResourceName turns viewId
        // into its full resource name for the message.
        Failures.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated main_menu visible.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // android.R.id.home is the toolbar's up arrow enabled in onCreate; pressing it behaves
        // like the system back action.
        if (itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        if (itemId == R.id.action_settings) {
            startActivity(new Intent(this, (Class<?>) SettingsActivity.class));
            return true;
        }
        // Items this activity does not handle go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // The night-mode choice is repeated on each resume, so a toggle made in SettingsActivity
        // takes effect on return.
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
        // next_read defaults to 1 when it has never been saved.
        int nextRead = sharedPreferences2.getInt("next_read", 1);
        PlanHolder listBinding = this.binding;
        if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView.Adapter adapter = ((RecyclerView) listBinding.recyclerView).getAdapter();
        if (adapter != null) {
            int count = adapter.getItemCount();
            // Marks every row as changed so the adapter rebinds them all. A null adapter skips
            // this step.
            adapter.notifyItemRangeChanged(0, count, null);
        }
        PlanManager manager = this.planManager;
        if (manager != null) {
            ArrayList plans = (ArrayList) manager.plans;
            // Counts plans whose id is below next_read, stopping at the first plan that reaches
            // it. index ends as that plan's position, or -1 if none reaches it. Example: ids 1, 2,
            // 3, … and next_read 10 give index 9.
            Iterator iterator = plans.iterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                Object next = iterator.next();
                if (((PlanItem) next).id >= nextRead) {
                    break;
                } else {
                    index++;
                }
            }
            // An index of 0 (the first plan already reaches next_read) or -1 (none does) leaves
            // the scroll position alone.
            if (index <= 0) {
                return;
            }
            PlanHolder scrollBinding = this.binding;
            if (scrollBinding != null) {
                ((RecyclerView) scrollBinding.recyclerView).scrollToPosition(index - 1);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("planManager");
        throw null;
    }
}
