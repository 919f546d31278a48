package app.qrscan.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

import com.google.zxing.Result;

public class CopyLinkDialogListener implements View.OnClickListener {
    public final QRScanAct activity;
    public final Result result;
    public final Dialog dialog;

    public CopyLinkDialogListener(QRScanAct qRScanAct, Result scanResult, Dialog dialog) {
        activity = qRScanAct;
        result = scanResult;
        this.dialog = dialog;
    }

    /**
     * Copies the result text under an empty label, then dismisses and resumes the camera preview in
     * the same order as the other dialog buttons.
     */
    @Override
    public void onClick(View view) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", result.getText()));
        Toast.makeText(activity.getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();

        dialog.dismiss();
        activity.scannerView.resumeCameraPreview(activity);
    }
}
