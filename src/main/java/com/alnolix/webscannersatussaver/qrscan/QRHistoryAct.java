/*
 * Lists the QR codes kept in the history preference. onCreate wires a RecyclerView to an adapter
 * over the history field, then loadHistory decodes the JSON list and refills that same list in
 * place. A pull-down posts a HistoryRefresher to the refresh layout.
 */
package com.alnolix.webscannersatussaver.qrscan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnolix.webscannersatussaver.Application;
import com.alnolix.webscannersatussaver.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.qrscan.ui.HistoryAdapter;
import app.qrscan.ui.HistoryEntry;
import app.qrscan.ui.HistoryRefresher;

/**
 * The codes QRScanAct kept, oldest first; pulling down reloads them.
 */
public class QRHistoryAct extends AppCompatActivity {
    public SwipeRefreshLayout swipeRefreshLayout;
    public HistoryAdapter adapter;
    public List<HistoryEntry> history = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qr_history);
        getSupportActionBar().setTitle(R.string.qr_history);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this very list object, which loadHistory only clears and refills
        // and never replaces, so the adapter always sees the current entries.
        adapter = new HistoryAdapter(history);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.post(new HistoryRefresher(QRHistoryAct.this));
            }
        });
        // This must run after the adapter is set, because loadHistory notifies the adapter.
        loadHistory();
    }

    /** Reads the kept codes again into the list the adapter holds. */
    public void loadHistory() {
        // When nothing is kept yet, the default "[]" decodes to an empty list, so the screen opens
        // empty rather than failing.
        List<HistoryEntry> kept = new Gson().fromJson(Application.preferences.getString(QRScanAct.HISTORY_KEY, "[]"), new TypeToken<List<HistoryEntry>>() {
        }.getType());
        history.clear();
        history.addAll(kept);
        adapter.notifyDataSetChanged();
    }
}
