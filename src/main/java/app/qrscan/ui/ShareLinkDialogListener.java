package app.qrscan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

import h.g.h.n_2;

public class ShareLinkDialogListener implements View.OnClickListener {
    public final QRScanAct activity;
    public final n_2 result;
    public final Dialog dialog;

    public ShareLinkDialogListener(QRScanAct qRScanAct, n_2 scanResult, Dialog dialog) {
        activity = qRScanAct;
        result = scanResult;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name));
        // Same message as ShareLinkListener: a promo line, then the Play Store link for this
        // package, then result.a.
        intent.putExtra("android.intent.extra.TEXT", "\nTry this awesome application  Click the link to Download now" + "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n" + result.a);
        activity.startActivity(Intent.createChooser(intent, "choose one"));

        // Dismisses as soon as the chooser is launched; the chooser does not wait for a target.
        dialog.dismiss();
        activity.scannerView.c(activity);
    }
}
