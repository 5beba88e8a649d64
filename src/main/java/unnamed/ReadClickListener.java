/*
 * Ends a reading: it marks the day done through the reader's PlanManager, points next_read at the
 * next day (5 after reading day 4) and closes the reader. Reading an earlier day moves next_read
 * back to just after it.
 */
package unnamed;

import android.view.View;

import ru.veltavan.bibleforyear.ReaderActivity;

/**
 * The reader's button: marks the day done, moves next_read past it and closes the reader.
 */
public final class ReadClickListener implements View.OnClickListener {
    private final ReaderActivity reader;
    private final int id;

    public ReadClickListener(ReaderActivity reader, int id, byte tag) {
        this.reader = reader;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        reader.planManager.markDone(id);
        reader.prefs.edit().putInt("next_read", id + 1).apply();
        reader.finish();
    }
}
