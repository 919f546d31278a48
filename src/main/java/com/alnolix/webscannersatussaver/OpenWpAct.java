/*
 * Opens a WhatsApp chat with a typed phone number and an optional prefilled message, using a
 * CountryCodePicker bound to the phone field. Tapping the send card goes through
 * OpenWpClickListener. onSendClick re-binds the picker, then calls sendToWhatsapp, which builds an
 * api.whatsapp.com link from the picker's full number. When the phone field is empty, it shows an
 * alert instead. onActivityResult takes a number returned under request code 55, parses its
 * country code and splits it between the picker and the field. onCreate also loads a Facebook
 * native ad when online and logs an "openchat_activity" event.
 */
package com.alnolix.webscannersatussaver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import app.AdConfig;
import app.AdsInitializer;
import app.CountryValidityListener;
import app.OpenWpClickListener;
import app.OpenWpFacebookAdListener;

public class OpenWpAct extends AppCompatActivity {
    public Context context;
    public CountryCodePicker countryPicker;
    public String selectedNumber;
    /**
     * Starts false and is public; nothing in this class assigns it. Any change comes from outside
     * code holding this activity, such as the validity listener given this instance.
     */
    public boolean isPhoneValid = false;
    public TextView validityText;
    /**
     * Request code matched in onActivityResult. Results arriving under any other code are ignored.
     */
    public int requestCode = 55;
    public Button clearButton;
    public ImageView validityIcon;
    public EditText phoneInput, textMsg;

    public CardView cardSendMsg;
    public FirebaseAnalytics mFirebaseAnalytics;
    public com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adView;
    public FrameLayout frameContainer;
    public LinearLayout logoLayout;
    public LinearLayout imageLayout;
    public ScrollView adsScroll;
    public FrameLayout bigAdFrame;
    public Space space;
    public int screenHeight;

    /**
     * The full number comes from the picker, which combines the selected country code with the
     * registered phone field.
     */
    public void sendToWhatsapp() {
        String msgText = this.textMsg.getText().toString().trim();
        // A blank or whitespace-only message sends only the phone parameter. The chat then opens
        // with no prefilled text.
        if (msgText.isEmpty()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + this.countryPicker.getFullNumber()));
            startActivity(i);
            return;
        }
        Intent i2 = new Intent(Intent.ACTION_VIEW);
        // The message is trimmed and URI-encoded before it is appended. For example, "hi there"
        // becomes "hi%20there".
        i2.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + this.countryPicker.getFullNumber() + "&text=" + Uri.encode(msgText)));
        startActivity(i2);
    }

    /**
     * Empties the message field and hides its clear button. The text watcher would also hide the
     * button once the length drops to 0.
     */
    public void clear(View view) {
        this.textMsg.setText("");
        this.clearButton.setVisibility(View.GONE);
    }


    /**
     * The phone field and validity listener are re-bound on every click, before isPhoneValid is
     * read.
     */
    public void onSendClick(View view) {
        countryPicker.registerCarrierNumberEditText(phoneInput);
        countryPicker.setPhoneNumberValidityChangeListener(new CountryValidityListener(OpenWpAct.this));
        // Both the valid case and the non-empty-field case call sendToWhatsapp. The alert
        // therefore appears only when phoneInput is empty and isPhoneValid is false.
        if (isPhoneValid) {
            sendToWhatsapp();
        } else {
            if (!phoneInput.getText().toString().isEmpty()) {
                sendToWhatsapp();
            } else {
                // Built from the context field, which onCreate sets to this activity. It requires
                // one OK tap to dismiss, because the dialog is not cancelable.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.entrenumero).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("SELECTED", "---select--no--data---" + data);
        // A null data intent is skipped, so cancelling the picker leaves the field and the country
        // untouched.
        if (requestCode == this.requestCode && data != null) {
            this.selectedNumber = data.getStringExtra("selectNumber");
            Log.e("SELECTED", "---select--no--final---" + this.selectedNumber);
            String number = this.selectedNumber;
            int countryCode;
            try {
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(this);
                // A NumberParseException is caught and turns into a country code of 0. That value
                // selects the branch that copies the whole number into the field.
                countryCode = phoneNumberUtil.parse(number, "").getCountryCode();
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
                countryCode = 0;
            }
            Log.e("countryCode", "===countryCode==" + countryCode);
            // With no usable country code, the number is copied into the field as is, and the
            // picker's country is left unchanged.
            if (countryCode == 0) {
                phoneInput.setText(number);
            } else if (number.startsWith("+")) {
                // Strips the plus sign and the country code by total length, assuming ten national
                // digits. For example, "+911234567890" has 13 characters, and substring(3) leaves
                // "1234567890". Lengths 12 and 14 remove 2 and 4 characters the same way, and any
                // other length keeps the whole string.
                if (number.length() == 12) {
                    phoneInput.setText(number.substring(2));
                } else if (number.length() == 13) {
                    phoneInput.setText(number.substring(3));
                } else if (number.length() == 14) {
                    phoneInput.setText(number.substring(4));
                } else {
                    phoneInput.setText(number);
                }
                countryPicker.setCountryForPhoneCode(countryCode);
            } else {
                countryPicker.setCountryForPhoneCode(countryCode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_open);
        getSupportActionBar().hide();
        // Ad initialisation runs before the layout views are looked up.
        AdsInitializer.initialize(OpenWpAct.this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        Log.e("onCreate......", "onCreate......");
        ImageView backbtn = findViewById(R.id.ic_back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Log.e("onCreate......", "onCreate....1111..");
        this.context = this;
        this.phoneInput = this.findViewById(R.id.et_phone);
        this.countryPicker = this.findViewById(R.id.ccp);
        this.validityText = this.findViewById(R.id.tv_validity);
        this.validityIcon = this.findViewById(R.id.img_validity);
        this.textMsg = this.findViewById(R.id.edt_textmsg);
        RelativeLayout rl = this.findViewById(R.id.linear_main);
        this.clearButton = this.findViewById(R.id.clearText);
        this.cardSendMsg = this.findViewById(R.id.cardsendMessage);
        TextView msg_now = this.findViewById(R.id.send_button);
        // Binds the phone field to the picker and attaches a validity listener that receives this
        // activity. onSendClick repeats both calls before it reads isPhoneValid.
        this.countryPicker.registerCarrierNumberEditText(phoneInput);
        this.countryPicker.setPhoneNumberValidityChangeListener(new CountryValidityListener(OpenWpAct.this));
        // The send card forwards taps through OpenWpClickListener, which is given this activity.
        this.cardSendMsg.setOnClickListener(new OpenWpClickListener(this));
        Log.e("onCreate......", "onCreate....1111..");
        this.textMsg.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear button is shown whenever the message has any characters and hidden
                // when it is empty.
                if (charSequence.length() != 0) {
                    OpenWpAct.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    OpenWpAct.this.clearButton.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        //----------Ads-----------------//
        logoLayout = findViewById(R.id.logo);
        imageLayout = findViewById(R.id.image);
        TextView spaceText = findViewById(R.id.tvSpace);
        adsScroll = findViewById(R.id.ads);
        bigAdFrame = findViewById(R.id.lytTempBig);
        space = findViewById(R.id.space);
        frameContainer = findViewById(R.id.frame);
        // The spacer takes one fifth of the screen height, for example 2400/5 = 480 px, at full
        // width.
        ViewGroup.LayoutParams params = space.getLayoutParams();
        params.height = screenHeight/5;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        space.setLayoutParams(params);
        //----------Internet Connection-----------------//
        boolean isInternetPresent = false;
        // A failure while checking connectivity is printed and leaves the screen without an ad.
        try {
            ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            isInternetPresent = networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the menu screen, nothing is shown in place of the ad when offline; the spaceText
        // view is looked up but never changed.
        if (isInternetPresent) {
            bigAdFrame.setVisibility(View.VISIBLE);
            nativeAdContainer = findViewById(R.id.native_ad_container);
            nativeAd = new NativeAd(this, AdConfig.fbNativeAdUnit);
            nativeAd.setAdListener(new OpenWpFacebookAdListener(this));
            nativeAd.loadAd();
        }
        //-------------Firebase-------Analytics---------
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logged with an empty bundle on every creation of this screen.
        Bundle params3 = new Bundle();
        mFirebaseAnalytics.logEvent("openchat_activity", params3);
    }
}
