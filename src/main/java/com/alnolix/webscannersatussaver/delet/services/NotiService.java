/*
 * Runs for every posted notification and drops those not from WhatsApp, and all of them while the
 * switch preference is off. For the rest it stores the text, package, post time and title as one
 * row through the DAO that BaseApp supplies.
 */
package com.alnolix.webscannersatussaver.delet.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.BaseApp;
import app.messages.dao.MessageDaoImpl;
import app.messages.model.DeletedMessage;

/**
 * Notification listener keeping each WhatsApp notification that carries a title and a text in the
 * messages table while the screen's switch is on, so the messages can still be read after the
 * sender deletes them.
 */
@SuppressLint("RestrictedApi")
public class NotiService extends NotificationListenerService {
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Only while MainDeleteAct's switch is on; absent counts as off, as the switch starts
        // unchecked.
        if (!WHATSAPP_PACKAGE.equals(sbn.getPackageName())
                || !getSharedPreferences("app_pref_data", MODE_PRIVATE).getBoolean("service_enabled", false)) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        // Notifications lacking either part are skipped, so every stored row has a non-empty
        // message and a non-empty title.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            return;
        }
        // The list is ordered by this text, so its fields run from the year down to the second.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(sbn.getPostTime()));

        // The cast reaches the DAO's insertion adapter directly. Each call adds a new row, and
        // nothing here compares it with rows already kept, so a notification posted again is
        // stored again.
        MessageDaoImpl messageDao = (MessageDaoImpl) BaseApp.getDao(this);
        messageDao.__insertionAdapterOfDeletedMessage.insert(
                new DeletedMessage(text.toString(), sbn.getPackageName(), time, title.toString()));
    }
}
