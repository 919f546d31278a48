package app.qrscan.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;

public class OpenLinkListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;

    /**
     * position is fixed at bind time and indexes adapter.items on click.
     */
    public OpenLinkListener(HistoryAdapter historyAdapter, int i) {
        adapter = historyAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        String str;
        // Text that is not a web URL is opened as a Google search
        if (Patterns.WEB_URL.matcher(adapter.items.get(position).text).matches()) {
            str = adapter.items.get(position).text;
            // An address without its scheme, such as example.com, opens as http.
            if (!str.matches("(?i)(http|https|rtsp)://.*")) {
                str = "http://" + str;
            }
        } else {
            str = "http://www.google.com/#q=" + adapter.items.get(position).text;
        }

        // If no app can handle the URI, startActivity throws ActivityNotFoundException.
        adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
    }
}
