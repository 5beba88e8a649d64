/*
 * Wraps a call to MainActivity.updateProgress as a Runnable, so it can go wherever a Runnable is
 * expected, such as CloudImportCallback's onDone.
 */
package unnamed;

import ru.veltavan.bibleforyear.MainActivity;

/**
 * Refreshes the main screen's progress once the cloud progress has been imported.
 */
public final class ActivityAction implements Runnable {
    private final MainActivity main;

    public ActivityAction(MainActivity main, byte tag) {
        this.main = main;
    }

    @Override
    public void run() {
        main.updateProgress();
    }
}
