/*
 * Integer constants declared as resource ids, grouped under drawable icon names for use from code.
 */
package app.resources;

public final class DrawableIds {

    // Resource ids
    public static final int ICON_ONE = 0x7f020001;
    public static final int ICON_TWO = 0x7f020002;
    public static final int ICON_THREE = 0x7f020019;
    public static final int ICON_FOUR = 0x7f02001a;

}
