/*
 * Adds a slide to the default add animation: each added row starts 16 dp below its place and moves
 * up into it.
 */
package app.tools.core.deleted.ui;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator for the deleted messages list: added rows fade in while sliding up a little.
 */
public class MessageItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean scheduled = super.animateAdd(holder);
        // The offset is 16 dp converted to pixels, so density 2.0 gives 32 px. It is set after
        // super.animateAdd has queued the default add.
        holder.itemView.setTranslationY(holder.itemView.getResources().getDisplayMetrics().density * 16);
        // The slide runs for getAddDuration, the same length as the default add animation.
        holder.itemView.animate().translationY(0).setDuration(getAddDuration());
        return scheduled;
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        // Clears the offset when the add ends, so a holder reused later does not keep a leftover
        // shift from a slide that was cut short.
        item.itemView.setTranslationY(0);
    }
}
