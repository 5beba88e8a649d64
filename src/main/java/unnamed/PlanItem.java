/*
 * Immutable plan row. id is the day number used in the done set, in next_read and in the reader's
 * id extra.
 */
package unnamed;

/**
 * A day of the reading plan; references read like "1.1,1.2" (book.chapter).
 */
public final class PlanItem {
    public final int id;
    public final String title;
    public final String references;

    public PlanItem(int id, String title, String references) {
        this.id = id;
        this.title = title;
        this.references = references;
    }
}
