package app.delete.ads;

import com.alnolix.webscannersatussaver.delet.activities.MainDeleteAct;

/**
 * Runnable that empties MainDeleteAct's message list, tells the adapter that the data changed, and
 * only then calls loadMessages.
 */
public class ClearMessagesTask implements Runnable {
    private final MainDeleteAct activity;

    public ClearMessagesTask(MainDeleteAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        activity.messages.clear();
        activity.messageAdapter.notifyDataSetChanged();
        activity.loadMessages();
    }
}
