package app.qrscan.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

import h.g.h.n_2;

public class CopyLinkDialogListener implements View.OnClickListener {
    public final QRScanAct activity;
    public final n_2 result;
    public final Dialog dialog;

    public CopyLinkDialogListener(QRScanAct qRScanAct, n_2 scanResult, Dialog dialog) {
        activity = qRScanAct;
        result = scanResult;
        this.dialog = dialog;
    }

    /**
     * Copies result.a under an empty label, then dismisses and calls scannerView.c in the same
     * order as the other dialog buttons.
     */
    @Override
    public void onClick(View view) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", result.a));
        Toast.makeText(activity.getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();

        dialog.dismiss();
        activity.scannerView.c(activity);
    }
}
