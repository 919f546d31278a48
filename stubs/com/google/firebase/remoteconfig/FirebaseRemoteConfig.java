/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
 * serves. Only the members the app calls. Its "server" is a local key/value file (java.util.Properties
 * format) named by the system property firebase.remoteconfig.file, by default the shipped
 * stubs/remote-config.properties: fetch() reads it, activate() makes the fetched values active,
 * getString() reads the active values ("" when absent).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String SERVER_FILE_PROPERTY = "firebase.remoteconfig.file";
    public static final String DEFAULT_SERVER_FILE = "stubs/remote-config.properties";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Properties fetched;
    /**
     * This is held only in memory, so a new process always reads the file on its first fetch; the
     * SDK remembers its last fetch time across restarts.
     */
    private long lastFetchMillis;
    /**
     * This starts empty in every process; the SDK keeps activated values on disk, so they survive
     * a restart.
     */
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the server file, unless the last fetch is younger than the minimum fetch interval. */
    public synchronized Task<Void> fetch() {
        long now = System.currentTimeMillis();
        if (fetched != null && now - lastFetchMillis < settings.minimumFetchIntervalInSeconds * 1000L) {
            return Tasks.forResult(null);
        }
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty(SERVER_FILE_PROPERTY, DEFAULT_SERVER_FILE))) {
            values.load(in);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        fetched = values;
        lastFetchMillis = now;
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active; true when they differ from the active ones. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null || fetched.equals(active)) {
            return Tasks.forResult(false);
        }
        active = fetched;
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }
}
