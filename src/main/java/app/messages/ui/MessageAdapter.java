/*
 * Shows a list of DeletedMessage items in a RecyclerView, each row inflated from msg_layout with a
 * date, shortened text and the sender title. The adapter stores the list reference it was given,
 * and getItemCount and binding both read that list directly. Each bind attaches a
 * MessageClickListener holding the adapter, the row's message and its holder. That listener opens
 * the message details through the host.
 */
package app.messages.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.messages.host.MessageHost;
import app.messages.model.DeletedMessage;
import com.alnolix.webscannersatussaver.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    public List<DeletedMessage> messages;
    public MessageHost host;

    public  MessageAdapter(MessageHost messageHost, List<DeletedMessage> messages) {
        host = messageHost;
        this.messages = messages;
        ArrayList messages1 = new ArrayList(messages);
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder vh = (ViewHolder) holder;
        DeletedMessage message = messages.get(position);


        String messageText;
        // A null list entry leaves the recycled row's previous text and click listener in place.
        if (message != null) {
            vh.dateText.setText(message.time);

            // Text longer than 50 characters is cut to its first 50 plus "...", so a 60-character
            // message shows 53 characters; message.message is read without a check, so rows need
            // non-null text.
            if (message.message.length() > 50) {
                messageText = message.message.substring(0, 50) + "...";
            } else {
                messageText = message.message;
            }
            vh.messageText.setText(messageText);
            vh.senderText.setText(message.title);

            // A null or empty title throws inside this block and is caught, so binding still
            // reaches the click listener below.
            try {
                String senderInitial = message.title.substring(0, 1);
                if (senderInitial.equals("\u202A")) {
                } else if (senderInitial.equals("")) {
                }
            } catch (Exception e) {
                // title missing or empty
            }
            // A new listener is set on every bind, so a recycled row opens the message it now
            // shows.
            holder.itemView.setOnClickListener(new MessageClickListener(this, message, vh));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        ViewHolder vh = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_layout, parent, false));
        return vh;
    }


    /**
     * Looks up the row's four views once, so binding does not search the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView senderImage;
        public TextView messageText;
        public TextView dateText;
        public TextView senderText;

        public ViewHolder(@NonNull View holderView) {
            super(holderView);

            senderImage = holderView.findViewById(R.id.sender_image);
            messageText = holderView.findViewById(R.id.tv_message);
            dateText = holderView.findViewById(R.id.tv_date);
            senderText = holderView.findViewById(R.id.tv_sender);
        }
    }

}
