/*
 * Holds one view id, copied from R when the class loads.
 */
package resources;

import com.smart.cleaner.phoneclean.R;

public final class ResourceIds {
    public static final int resId;

    static {
        resId = R.id.tv_batteryLevel;
    }
}
