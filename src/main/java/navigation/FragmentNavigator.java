package navigation;

import androidx.fragment.app.FragmentManager;

/**
 * Holds the fragment manager of the screen that creates it.
 */
public final class FragmentNavigator {
    private final FragmentManager fragmentManager;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
