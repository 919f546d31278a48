package app.qrscan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;

import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

import com.google.zxing.Result;

/**
 * Dialog button that opens the result text, then dismisses the dialog and resumes the camera preview.
 */
public class OpenLinkDialogListener implements View.OnClickListener {
    public final QRScanAct activity;
    public final Result result;
    public final Dialog dialog;

    public OpenLinkDialogListener(QRScanAct qRScanAct, Result scanResult, Dialog dialog) {
        activity = qRScanAct;
        result = scanResult;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String str;
        // Text that is not a web URL is opened as a Google search
        if (Patterns.WEB_URL.matcher(result.getText()).matches()) {
            str = result.getText();
            // An address without its scheme, such as example.com, opens as http.
            if (!str.matches("(?i)(http|https|rtsp)://.*")) {
                str = "http://" + str;
            }
        } else {
            str = "http://www.google.com/#q=" + result.getText();
        }

        // Dismissal and resumeCameraPreview happen only after startActivity returns; if it throws,
        // neither runs.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        dialog.dismiss();
        activity.scannerView.resumeCameraPreview(activity);
    }
}
