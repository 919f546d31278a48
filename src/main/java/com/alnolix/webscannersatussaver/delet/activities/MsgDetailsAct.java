/*
 * Shows a single DeletedMessage passed in the intent extras under "extrcat_deleted_message". Its
 * title, time and text fill three TextViews, and the title also becomes the collapsing toolbar's
 * title. With no extras or a null message, the layout is shown without any data filled in.
 */
package com.alnolix.webscannersatussaver.delet.activities;

import android.graphics.Typeface;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alnolix.webscannersatussaver.R;

import app.messages.model.DeletedMessage;

public class MsgDetailsAct extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_message_detailes);

        getSupportActionBar().hide();

        if (getIntent().getExtras() != null) {

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // The extra must hold a serialized DeletedMessage; any other type fails the cast with
            // a ClassCastException.
            DeletedMessage message = (DeletedMessage) getIntent().getExtras().getSerializable("extrcat_deleted_message");
            if (message != null) {

                // One TextView variable is reused for all three fields.
                TextView textView = findViewById(R.id.sender_name);
                textView.setText(message.title);

                textView = findViewById(R.id.message_date);
                textView.setText(message.time);

                textView = findViewById(R.id.deleted_message);
                textView.setText(message.message);

                // these values are created but never used
                new RectShape();
                Typeface.create("sans-serif-light", Typeface.NORMAL);

                CollapsingToolbarLayout colLay = findViewById(R.id.layout);
                // The sender title appears a second time, as the collapsing toolbar's title.
                colLay.setTitle(message.title);

            }
        }
    }
}
