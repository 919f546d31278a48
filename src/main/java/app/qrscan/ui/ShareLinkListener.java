/*
 * Share button for a history row: builds the same promo message as the dialog's share button,
 * ending with the entry's text, and opens a chooser with it.
 */
package app.qrscan.ui;

import android.content.Intent;
import android.view.View;

import com.alnolix.webscannersatussaver.R;

public class ShareLinkListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;

    public ShareLinkListener(HistoryAdapter historyAdapter, int i) {
        adapter = historyAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", adapter.context.getResources().getString(R.string.app_name));
        // For an entry with text abc, the extra text is a promo line, a blank line, the store link
        // built from this package name, a blank line, then abc.
        intent.putExtra("android.intent.extra.TEXT", "\nTry this awesome application  Click the link to Download now" + "\n\nhttps://play.google.com/store/apps/details?id=" + adapter.context.getPackageName() + "\n\n" + adapter.items.get(position).text);
        adapter.context.startActivity(Intent.createChooser(intent, "choose one"));
    }
}
