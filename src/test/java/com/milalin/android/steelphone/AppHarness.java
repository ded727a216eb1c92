package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.view.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.SteelServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: one server stand-in per JVM, main-looper pumping while Volley works, and screen capture. */
public final class AppHarness {
    private static SteelServer server;
    private static android.app.Application application;
    /** The screens open() built that have not finished yet. */
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    private AppHarness() {
    }

    /**
     * Starts the server stand-in once on a free port and points Config.DOMAIN (steelphone.domain)
     * and the other version's v4 base URL (steelphone.api) at it.
     */
    public static synchronized SteelServer server() {
        // Robolectric makes a new Application for every test: the first call of a test takes the
        // screens of earlier tests off the EventBus.
        if (RuntimeEnvironment.getApplication() != application) {
            application = RuntimeEnvironment.getApplication();
            forgetOpenScreens();
        }
        if (server == null) {
            server = SteelServer.start(0);
            System.setProperty("steelphone.domain", server.url());
            System.setProperty("steelphone.api", server.apiUrl());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds or the time is up; the app's clock moves on
     * with the real time, so delayed messages come due while the server answers.
     */
    public static boolean pump(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step(20);
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        step(0);
        return done.getAsBoolean();
    }

    /**
     * Runs the main looper's tasks that come due within the next millis of the app's clock, at
     * most a few thousand, so a screen that asks for a new layout in every frame can't hold the
     * test forever; then moves the clock on.
     */
    private static void step(long millis) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long until = SystemClock.uptimeMillis() + millis;
        int budget = 5000;
        while (true) {
            while (!main.isIdle() && budget-- > 0) {
                main.runOneTask();
            }
            destroyFinished();
            if (budget <= 0 || SystemClock.uptimeMillis() >= until) {
                return;
            }
            ShadowSystemClock.advanceBy(1, TimeUnit.MILLISECONDS);
        }
    }

    /** Destroys the screens that have finished, as Android does (their timers and receivers stop). */
    private static void destroyFinished() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
            if (c.get().getApplication() != RuntimeEnvironment.getApplication()) {
                running.remove(c);
            } else if (c.get().isFinishing()) {
                running.remove(c);
                // a window that the test has taken off already is not taken off again
                if (!c.get().getWindow().getDecorView().isAttachedToWindow()) {
                    org.robolectric.util.ReflectionHelpers.setField(c.get(), "mWindowAdded", false);
                }
                c.pause().stop().destroy();
            }
        }
    }

    /** Runs the main looper's tasks that are due now (bounded, like pump). */
    public static void idle() {
        step(0);
    }

    /** Lets the app run while the server answers: pumps the main looper for the given time. */
    public static void settle(long millis) {
        pump(() -> false, millis);
    }

    /** Waits for the activity to start another one and opens it the way the system would. */
    public static Activity follow(Activity from, long millis) {
        final Intent[] next = new Intent[1];
        // an intent that names no screen (a system page, such as the permission request) is passed over
        pump(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                next[0] = started;
            }
            return next[0] != null;
        }, millis);
        if (next[0] == null) {
            return null;
        }
        return open(next[0]);
    }

    /** Attaches a fragment to a bare FragmentActivity, as its host would. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(View.generateViewId());
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        idle();
        return activity;
    }

    /** The body of a GET on the URL, as text. */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Builds, starts and shows an activity for an explicit intent. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            running.add(controller);
            step(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in through the app's own login screen (LoginImpl against the server stand-in) and
     * waits until the app has stored the login.
     */
    public static void login(String cellphone, String password) {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "com.milalin.android.steelphone.login", "false");
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.Ed_user_name)).setText(cellphone);
        ((EditText) login.findViewById(R.id.Ed_user_pwe)).setText(password);
        login.findViewById(R.id.bt_uesr_login).performClick();
        if (!pump(() -> "true".equals(PreferencesUtils.getString(login, "com.milalin.android.steelphone.login", "false")), 10000)) {
            throw new AssertionError("login failed: " + texts(login));
        }
    }

    /**
     * Takes every open screen off the app's EventBus. The screens a test leaves open are never
     * destroyed, so without this an earlier test's MainActivity still answers "reloadindex" with
     * that test's old login and its "logged in elsewhere" reply logs this test's user out. server()
     * calls it at the start of each test.
     */
    public static void forgetOpenScreens() {
        java.util.Map<Object, ?> subscribers = org.robolectric.util.ReflectionHelpers.getField(
                org.simple.eventbus.EventBus.getDefault(), "subscribers");
        for (Object s : new ArrayList<>(subscribers.keySet())) {
            if (s instanceof Activity) {
                org.simple.eventbus.EventBus.getDefault().unregister(s);
            }
        }
    }

    /** The texts of every shown TextView (buttons and edits included), in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/screens/name.png (real pixels in NATIVE graphics mode). */
    public static File capture(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
