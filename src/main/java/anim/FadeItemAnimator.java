package anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Fades added items in and removed items out, as DefaultItemAnimator does.
 */
public final class FadeItemAnimator extends DefaultItemAnimator {
}
