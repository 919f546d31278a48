package app.delete.ads;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alnolix.webscannersatussaver.delet.activities.MainDeleteAct;

/**
 * Dialog button handler for MainDeleteAct. It calls the activity's deleteAllMessages and then
 * shows a short toast, without checking which button was pressed.
 */
public class ClearMessagesClick implements DialogInterface.OnClickListener {
    private final MainDeleteAct activity;

    public ClearMessagesClick(MainDeleteAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.deleteAllMessages();
        Toast.makeText(activity, "Delete message clear..", Toast.LENGTH_SHORT).show();
    }
}
