/*
 * Share button of the scan-result dialog: sends a plain-text share intent through a chooser, then
 * dismisses the dialog and resumes the camera preview.
 */
package app.qrscan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

import com.google.zxing.Result;

public class ShareLinkDialogListener implements View.OnClickListener {
    public final QRScanAct activity;
    public final Result result;
    public final Dialog dialog;

    public ShareLinkDialogListener(QRScanAct qRScanAct, Result scanResult, Dialog dialog) {
        activity = qRScanAct;
        result = scanResult;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // ACTION_SEND with type text/plain; the chooser titled choose one lets the user pick the
        // target app.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name));
        // Same message as ShareLinkListener: a promo line, then the Play Store link for this
        // package, then the result text.
        intent.putExtra("android.intent.extra.TEXT", "\nTry this awesome application  Click the link to Download now" + "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n" + result.getText());
        // Dismissal and the preview resume run only after startActivity returns; if it throws,
        // neither happens.
        activity.startActivity(Intent.createChooser(intent, "choose one"));

        dialog.dismiss();
        activity.scannerView.resumeCameraPreview(activity);
    }
}
