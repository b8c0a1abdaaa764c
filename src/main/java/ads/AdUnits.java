package ads;

public final class AdUnits {
    private AdUnits() {
    }

    // Ad unit ids are used as written.
    public static String resolve(String unitId) {
        return unitId;
    }
}
