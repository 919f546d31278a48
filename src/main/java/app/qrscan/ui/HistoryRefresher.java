/*
 * Reloads the history on the given activity, then stops the swipe-to-refresh indicator, so the
 * spinner ends only after loadHistory returns.
 */
package app.qrscan.ui;

import com.alnolix.webscannersatussaver.qrscan.QRHistoryAct;

public class HistoryRefresher implements Runnable {

    public final QRHistoryAct activity;

    public HistoryRefresher(QRHistoryAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadHistory();
        activity.swipeRefreshLayout.setRefreshing(false);

    }
}
