/*
 * Opens MsgDetailsAct for the clicked message and passes the whole DeletedMessage as a
 * Serializable extra. The host is read from the adapter at click time, and nothing happens while
 * it is null.
 */
package app.messages.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.messages.host.MessageHost;
import app.messages.model.DeletedMessage;
import com.alnolix.webscannersatussaver.delet.activities.MainDeleteAct;
import com.alnolix.webscannersatussaver.delet.activities.MsgDetailsAct;

public class MessageClickListener implements View.OnClickListener {
    public final DeletedMessage message;
    public final MessageAdapter.ViewHolder holder;
    public final MessageAdapter adapter;

    public MessageClickListener(MessageAdapter adapter,
                                DeletedMessage message,
                                MessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        MessageHost messageHost = adapter.host;
        if (messageHost != null) {
            ImageView senderImage = holder.senderImage;

            // The host is cast to MainDeleteAct to act as the Intent's context, so a host of any
            // other type throws ClassCastException here.
            Intent msgDetailsIntent = new Intent((MainDeleteAct) messageHost, MsgDetailsAct.class);
            // The details screen must read the extra with this same key to get the message back.
            msgDetailsIntent.putExtra("extrcat_deleted_message", message);
            ((MainDeleteAct) messageHost).startActivity(msgDetailsIntent);

        }
    }
}
