/*
 * Integer constants declared as resource ids under value names.
 */
package app.resources;

public final class ValueIds {

    // Resource ids
    public static final int VALUE_ONE = 0x7f0b0002;
    public static final int VALUE_TWO = 0x7f0b0016;

}
