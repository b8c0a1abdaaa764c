package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The CPU scanner's task list animator: DefaultItemAnimator's fades.
 */
public final class CpuItemAnimator extends DefaultItemAnimator {
}
