package cooling;

/**
 * The cooling level the CPU scanner's steps set; levels below 0 are rejected.
 */
public final class CoolingController {
    private static int level;

    private CoolingController() {
    }

    public static void setLevel(int newLevel) {
        if (newLevel < 0) {
            throw new IllegalArgumentException("Cooling level " + newLevel);
        }
        level = newLevel;
    }
}
