package app.qrscan.ui;

import android.content.DialogInterface;

import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

/**
 * On cancel, rather than a button dismissal, this resumes the camera preview just as the dialog
 * buttons do.
 */
public class ScanCancelListener implements DialogInterface.OnCancelListener {
    public final QRScanAct activity;

    public ScanCancelListener(QRScanAct qRScanAct) {
        activity = qRScanAct;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.scannerView.resumeCameraPreview(activity);
    }
}
