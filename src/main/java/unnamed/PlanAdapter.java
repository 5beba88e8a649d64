/*
 * Shows the plan in a RecyclerView, where each position maps to the PlanItem at the same index of
 * the list it was given, without copying it. Binding reads the done state from PlanManager at that
 * moment, so a row only shows a newly done day after it is bound again. A tap starts
 * ReaderActivity with that day's id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.veltavan.bibleforyear.R;
import ru.veltavan.bibleforyear.ReaderActivity;

/**
 * A row per plan day: its title, checked when the day is done; a tap opens it in the reader.
 */
public final class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PlanItem> plans;
    private final Activity activity;
    private final PlanManager manager;

    public PlanAdapter(List<PlanItem> plans, Activity activity, PlanManager manager) {
        this.plans = plans;
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough, because binding reads the row straight from
        // itemView; the root of plan_item must be a CheckedTextView for the cast in
        // onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanItem plan = plans.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(plan.title);
        row.setChecked(manager.isDone(plan.id));
        row.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, ReaderActivity.class).putExtra("id", plan.id)));
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }
}
