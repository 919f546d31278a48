/*
 * Copy button for a history row: puts the text of the entry at its stored index on the clipboard
 * with an empty label, then shows a toast.
 */
package app.qrscan.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class CopyLinkListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;

    public CopyLinkListener(HistoryAdapter historyAdapter, int i) {
        adapter = historyAdapter;
        position = i;
    }

    /**
     * adapter.context is only assigned in onCreateViewHolder, which runs before any row exists to
     * be clicked.
     */
    @Override
    public void onClick(View view) {
        ((ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", adapter.items.get(position).text));

        Toast.makeText(adapter.context, "Copied to clipboard", Toast.LENGTH_SHORT).show();

    }
}
