/*
 * Replaces only DefaultItemAnimator's add animation. A new row starts one row height below its
 * slot and moves up into place over the add duration, eased by the interpolator given. Removals,
 * moves and changes keep the default behaviour.
 */
package anim;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Slides added items up into place through the given interpolator.
 */
public final class OvershootItemAnimator extends DefaultItemAnimator {
    private final Interpolator interpolator;

    public OvershootItemAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // A row 120 px tall starts 120 px lower and ends at a translation of 0.
        view.setTranslationY(view.getHeight());
        dispatchAddStarting(holder);
        view.animate().translationY(0f).setInterpolator(interpolator).setDuration(getAddDuration())
                .withEndAction(() -> dispatchAddFinished(holder)).start();
        // False tells RecyclerView that no runPendingAnimations pass is needed, because this
        // animation has already started and reports its own finish.
        return false;
    }
}
