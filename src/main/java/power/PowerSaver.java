package power;

import android.content.Context;
import android.provider.Settings;

import utils.AppPrefs;

/**
 * Power saving state and the brightness mode that lets a set brightness take effect.
 */
public final class PowerSaver {
    public static final PowerSaver INSTANCE = new PowerSaver();

    private PowerSaver() {
    }

    // With automatic brightness off, the brightness the screens write is the one shown.
    public void configure(Context context, boolean automaticBrightness) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                automaticBrightness ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public void apply() {
        AppPrefs.INSTANCE.getPrefs().edit().putBoolean("power_saving", true).apply();
    }

    public void reset() {
        AppPrefs.INSTANCE.getPrefs().edit().putBoolean("power_saving", false).apply();
    }
}
