package utils;

/**
 * A tab screen whose title MainActivity shows.
 */
public interface TitledFragment {
    int getTitle();
}
