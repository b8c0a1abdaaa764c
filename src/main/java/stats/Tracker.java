/*
 * Keeps one SavingMode in the single INSTANCE; getSavingMode returns whatever setSavingMode last
 * stored, or null before the first call.
 */
package stats;

import model.SavingMode;

/**
 * Remembers the power-saving mode last applied.
 */
public final class Tracker {
    public static final Tracker INSTANCE = new Tracker();

    private SavingMode savingMode;

    private Tracker() {
    }

    public void setSavingMode(SavingMode savingMode) {
        this.savingMode = savingMode;
    }

    public SavingMode getSavingMode() {
        return savingMode;
    }
}
