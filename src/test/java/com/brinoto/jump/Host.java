package com.brinoto.jump;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.brinoto.jump.app.App;
import com.brinoto.jump.ui.LaunchActivity;
import com.brinoto.jump.ui.MainActivity;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Test support: the host's part in starting and driving the app under Robolectric, waiting until
 * the app's background requests are done, and the state of the web service's replacement
 * (stubs/server, started by the build).
 */
public final class Host {

    private static final String ADMIN = "http://127.0.0.1/_stub/";

    /** The MainActivity that relaunch started last. */
    private static ActivityController<MainActivity> running;

    /** True while whileBusy holds the background queue. */
    private static boolean busy;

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
        App.saveData2SP(RuntimeEnvironment.getApplication(), "set_info", "is_first_time_launch", "200");
        return relaunch();
    }

    /** Starts the app again as after a restart; the web service keeps its state. */
    public static MainActivity relaunch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        settle();
        Intent next = shadowOf(launch).getNextStartedActivity();
        running = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        return running.get();
    }

    /** The user switches to another app and back: the running MainActivity pauses and resumes. */
    public static void pauseAndResume() {
        running.pause().resume();
        settle();
    }

    /** The screen MainActivity shows in its content area. */
    public static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_main_content);
    }

    /** Taps a list's row as the user would, and waits for what it loads. */
    public static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
        settle();
    }

    /** A list's last row: XListView's load-more footer. */
    public static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** Sets the wheels of the open MyDatePicker and presses OK. */
    public static void pickDate(int year, int month, int day) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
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

    /**
     * Runs the steps as on a lost connection: the app's requests fail (they go to a proxy on a
     * closed port), while the web service and its state stay reachable for the test.
     */
    public static void offline(Runnable steps) {
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "127.0.0.1".equals(uri.getHost()) ? List.of(Proxy.NO_PROXY)
                        : List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            steps.run();
        } finally {
            ProxySelector.setDefault(before);
        }
    }

    /**
     * Runs the steps while the app's background queue is still busy with an earlier request, so
     * what they start waits its turn (settle then only runs the main looper); then lets it run.
     */
    public static void whileBusy(Runnable steps) {
        CountDownLatch gate = new CountDownLatch(1);
        busy = true;
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            steps.run();
        } finally {
            busy = false;
            gate.countDown();
        }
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
        if (busy) {
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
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
