/*
 * The two power-saving modes; the lowercase constant names are what name() and valueOf() use.
 */
package model;

public enum SavingMode {
    normal, ultra
}
