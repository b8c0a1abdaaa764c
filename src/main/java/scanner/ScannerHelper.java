package scanner;

import app.util.MemoryStats;

public final class ScannerHelper {
    private ScannerHelper() {
    }

    // Ends the background processes the CPU scan cools down.
    public static void prepare() {
        MemoryStats.INSTANCE.freeMemory();
    }
}
