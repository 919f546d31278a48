package app.qrscan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;

import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

import h.g.h.n_2;

/**
 * Dialog button that opens result.a, then dismisses the dialog and calls scannerView.c.
 */
public class OpenLinkDialogListener implements View.OnClickListener {
    public final QRScanAct activity;
    public final n_2 result;
    public final Dialog dialog;

    public OpenLinkDialogListener(QRScanAct qRScanAct, n_2 scanResult, Dialog dialog) {
        activity = qRScanAct;
        result = scanResult;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String str;
        // Text that is not a web URL is opened as a Google search
        if (Patterns.WEB_URL.matcher(result.a).matches()) {
            str = result.a;
        } else {
            str = "http://www.google.com/#q=" + result.a;
        }

        // Dismissal and scannerView.c happen only after startActivity returns; if it throws,
        // neither runs.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        dialog.dismiss();
        activity.scannerView.c(activity);
    }
}
