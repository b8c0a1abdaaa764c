package model;

/**
 * One line of the power-saving list.
 */
public final class PowerItem {
    private final String title;

    public PowerItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
