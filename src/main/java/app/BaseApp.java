/*
 * Application subclass that opens the message DAO from AppDB as soon as the process starts and
 * keeps it in the static dao field for the rest of the app. getDao hands out that same field and
 * opens the database itself only when dao is still null. Both paths store into the one static
 * field, so callers share a single DAO instance.
 */
package app;

import android.app.Application;
import android.content.Context;

import app.messages.dao.MessageDao;

import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.delet.db.AppDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Application holding the shared message DAO.
 */
public class BaseApp extends Application
{
    /** Database instance. */
    public static MessageDao dao;

    /**
     * Runs once per process, before any activity is created, and fills dao eagerly so later getDao
     * calls find it already set and skip the open.
     */
    @Override
    public void onCreate()
    {
        // Application subclasses must call through to the framework's onCreate first.
        super.onCreate();
        // This Application is already the application-wide context, which matches what getDao
        // passes when it has to open the database lazily.
        dao = AppDB.getInstance(this).getMessageDao();

        getApplicationContext();
        getSharedPreferences(getString(R.string.gdpr_preference_file), MODE_PRIVATE);

        // Get GDPR Keys for checking Consent
        String key1 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddGoogle = new ArrayList<>();
        String key2 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddIronSource = new ArrayList<>();
        String key3 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddUnity = new ArrayList<>();
        String key4 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddApplovin = new ArrayList<>();
        String key5 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddStartApp = new ArrayList<>();
        String key6 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddAmazonAds = new ArrayList<>();
        String key7 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddAppLovin = new ArrayList<>();
        String key8 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddMopub = new ArrayList<>();
        String key9 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddBigo = new ArrayList<>();
        String key10 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddPangle = new ArrayList<>();
        String key11 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddFacebook = new ArrayList<>();
        String key12 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddVungle = new ArrayList<>();
        String key13 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddAdTiming = new ArrayList<>();
        String key14 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddAmazonAudience = new ArrayList<>();
        String key15 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddChartboost = new ArrayList<>();
        String key16 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddConsumableGMAAdapter = new ArrayList<>();
        String key17 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddCriteo = new ArrayList<>();
        String key18 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddFlurry = new ArrayList<>();
        String key19 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddFuseBox = new ArrayList<>();
        String key20 = getString(R.string.gdpr_type_ads);
        List<String> idsToAddInMobi = new ArrayList<>();
        String key26 = getString(R.string.gdpr_type_cloud_database);
        List<String> idsToFireStore = new ArrayList<>();
        String key27 = getString(R.string.gdpr_type_crash);
        List<String> idsToAddCrashLytics = new ArrayList<>();
        String key28 = getString(R.string.gdpr_type_analytics);
        List<String> idsToAddAdjust = new ArrayList<>();
        String key29 = getString(R.string.gdpr_type_notifications);
        List<String> idsToAddOneSignalNotifications = new ArrayList<>();
        String key30 = getString(R.string.gdpr_type_analytics);
        List<String> idsToAddGoogleAnalytics = new ArrayList<>();
        String key31 = getString(R.string.gdpr_type_crash);
        List<String> idsToAddGoogleCrashLytics = new ArrayList<>();
        String key32 = getString(R.string.gdpr_type_crash);
        List<String> idsToAddGoogleCrashLyticsKit = new ArrayList<>();
        String key33 = getString(R.string.gdpr_type_analytics);
        List<String> idsToAddGoogleAnalyticsKit = new ArrayList<>();
        String key34 = getString(R.string.gdpr_type_analytics);
        List<String> idsToAddGoogleAnalyticsFirebase = new ArrayList<>();
        String key35 = getString(R.string.gdpr_type_notifications);
        List<String> idsToAddMixPanel = new ArrayList<>();
        String key36 = getString(R.string.gdpr_type_authorization);
        List<String> idsToAddOneSignalAuthorization = new ArrayList<>();
        String key37 = getString(R.string.gdpr_type_notifications);
        List<String> idsToAddOneSignalNotificationsCore = new ArrayList<>();
    }

    /**
     * Get database instance.
     *
     * @param context Context used to open the database.
     * @return message DAO.
     */
    public static synchronized MessageDao getDao(final Context context)
    {
        // The method is synchronized on the class, so the null check and the assignment happen as
        // one step and two threads calling at once cannot both open the database; once dao is set,
        // every call just returns it.
        if (dao == null)
        {
            // getApplicationContext is passed so that AppDB receives the application-wide context
            // even when the caller hands in an Activity, for example getDao(activity).
            dao = AppDB.getInstance(context.getApplicationContext()).getMessageDao();
        }

        // Returns the shared instance; because the field is public and static it can also be read
        // directly, which bypasses this lazy open and may then see null.
        return dao;
    }

}
