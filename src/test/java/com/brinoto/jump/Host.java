package com.brinoto.jump;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.brinoto.jump.app.App;
import com.brinoto.jump.ui.LaunchActivity;
import com.brinoto.jump.ui.MainActivity;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Test support: the host's part in starting and driving the app under Robolectric, waiting until
 * the app's background requests are done, and the state of the web service's replacement
 * (stubs/server, started by the build).
 */
public final class Host {

    private static final String ADMIN = "http://127.0.0.1/_stub/";

    private Host() {
    }

    /**
     * Does the host's part that Robolectric leaves out: an installed app is signed, and Android
     * creates the manifest's content providers (Firebase's start-up one) when the app starts.
     */
    public static void install() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature("0a0b0c0d")};
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                "com.brinoto.jump.firebaseinitprovider");
    }

    /**
     * Starts the app as its launcher does after the first run: LaunchActivity, then the
     * MainActivity it opens, with the web service at its seeded data.
     */
    public static MainActivity launchMain() {
        reset();
        install();
        Context app = RuntimeEnvironment.getApplication();
        App.saveData2SP(app, "set_info", "is_first_time_launch", "200");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        settle();
        Intent next = shadowOf(launch).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /** Logs in through the app's own login screen, opened from the toolbar's user button. */
    public static void logIn(MainActivity main, String email, String password) {
        main.findViewById(R.id.btn_toolbar_user).performClick();
        settle();
        ((EditText) main.findViewById(R.id.edit_username)).setText(email);
        ((EditText) main.findViewById(R.id.edit_password)).setText(password);
        main.findViewById(R.id.btn_login).performClick();
        settle();
    }

    /** Puts the web service back to its seeded data. */
    public static void reset() {
        call("reset");
    }

    /** The web service's whole state, as it reports it. */
    public static JsonObject state() {
        return JsonParser.parseString(call("state")).getAsJsonObject();
    }

    /**
     * Lets the app run as if time passed: runs the main looper (with its frames and delayed
     * messages) and waits for HttpAsyncTask's background work, until neither has anything left
     * to do.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty()) {
                quiet++;
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String call(String what) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ADMIN + what).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server: " + what, e);
        }
    }
}
