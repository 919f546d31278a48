/*
 * RecyclerView adapter for the scan history list. Each row shows a numbered text and its date.
 * Each bind attaches open, copy and share listeners that hold this adapter and the row index, and
 * they read items and context from the adapter when clicked.
 */
package app.qrscan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnolix.webscannersatussaver.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes to the caller's list show up after a notify or rebind.
     */
    public List<HistoryEntry> items;
    /**
     * Null until the first onCreateViewHolder call, which takes it from the parent view group.
     */
    public Context context;

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView copyButton;
        public TextView contextText;
        public TextView dateText;
        public ImageView searchButton;
        public ImageView shareButton;

        public HistoryViewHolder(View view) {
            super(view);
            contextText = (TextView) view.findViewById(R.id.contextTextView);
            dateText = (TextView) view.findViewById(R.id.dateTextView);
            searchButton = (ImageView) view.findViewById(R.id.searchImageView);
            copyButton = (ImageView) view.findViewById(R.id.copyImageView);
            shareButton = (ImageView) view.findViewById(R.id.shareImageView);
        }
    }

    public HistoryAdapter(List<HistoryEntry> list) {
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
        // Numbering is one-based: index 0 with text abc shows 1. abc.
        historyViewHolder.contextText.setText((i + 1) + ". " + items.get(i).text);
        historyViewHolder.dateText.setText(items.get(i).date);
        // New listeners are made on every bind, so each one captures the index of the row this
        // holder now shows.
        historyViewHolder.searchButton.setOnClickListener(new OpenLinkListener(this, i));
        historyViewHolder.copyButton.setOnClickListener(new CopyLinkListener(this, i));
        historyViewHolder.shareButton.setOnClickListener(new ShareLinkListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        HistoryViewHolder historyViewHolder = new HistoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qr_history_item, viewGroup, false));
        context = viewGroup.getContext();
        return historyViewHolder;
    }
}
