/*
 * Clears the image adapter's busy flag when the save dialog closes without saving, either through
 * its Cancel button or through a cancel such as the back key. Without it busy would stay true and
 * SaveClickListener would ignore every later save tap.
 */
package app.ads.listeners;

import android.content.DialogInterface;

public class SaveCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final SaveClickListener listener;

    public SaveCancelListener(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        listener.adapter.busy = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.adapter.busy = false;
    }
}
