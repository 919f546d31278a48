/*
 * Dismisses whatever dialog it is attached to, ignoring which button was pressed; the one shared
 * instance serves every dialog.
 */
package app.delete.ads;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog , int which) {
        dialog.dismiss();
    }

    public static final DismissDialogListener instance = new DismissDialogListener();

}
