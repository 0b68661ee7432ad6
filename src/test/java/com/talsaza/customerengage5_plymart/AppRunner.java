package com.talsaza.customerengage5_plymart;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.talsaza.customerengage5_plymart.login.LoginActivity;
import com.talsaza.customerengage5_plymart.login.welcomeScreen;
import com.talsaza.customerengage5_plymart.splash.SplashScreen;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import ezeeorder.EzeeOrderServer;

/** Drives the app under Robolectric as a person would: starts screens, waits for the server's answers, reads screens. */
public final class AppRunner {

    /** The seeded demo customer and the guest (see stubs/server/ezeeorder/data/account.json). */
    public static final String DEMO_PHONE = "9876543210", DEMO_PASSWORD = "demo123", GUEST = "1111111111";

    private static final Map<Field, Object> FIRST = new HashMap<>();

    private AppRunner() {
    }

    /** The replacement server of this JVM, back at its seed data; the app's static state back at its start. */
    public static EzeeOrderServer server() throws Exception {
        EzeeOrderServer server = EzeeOrderServer.shared();
        server.reset();
        resetStatics(Variable.class);
        return server;
    }

    /** A collection of the replacement server's state (made empty when the seed has none). */
    public static JSONArray db(String name) throws Exception {
        Field f = EzeeOrderServer.class.getDeclaredField("db");
        f.setAccessible(true);
        return EzeeOrderServer.list((JSONObject) f.get(EzeeOrderServer.shared()), name);
    }

    /** Puts every static field of the classes back to its value at class start (collections emptied). */
    public static void resetStatics(Class<?>... classes) throws Exception {
        for (Class<?> cls : classes) {
            for (Field f : cls.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                if (!FIRST.containsKey(f)) {
                    FIRST.put(f, f.get(null));
                }
                Object first = FIRST.get(f);
                if (first instanceof Collection) {
                    ((Collection<?>) first).clear();
                } else if (first instanceof Map) {
                    ((Map<?, ?>) first).clear();
                }
                f.set(null, first);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's AsyncTasks answer on it). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits for the app to start its next Activity and starts it. */
    public static Activity follow(String what) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return launch(cls, next[0]);
    }

    /** Starts the app from its launcher screen and follows it, past the advertisement, to the login screen. */
    public static LoginActivity startToLogin() throws Exception {
        launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        Activity next = follow("the screen after the splash screen");
        if (!(next instanceof LoginActivity)) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            next = follow("the login screen");
        }
        return (LoginActivity) next;
    }

    /** Signs in from the start as a person would, past the welcome message, and returns the main screen. */
    public static MainActivity signIn(String phone, String password) throws Exception {
        LoginActivity login = startToLogin();
        ((EditText) login.findViewById(R.id.et_email)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        Activity next = follow("the screen after sign-in");
        if (next instanceof welcomeScreen) {
            next.findViewById(R.id.btn_welcome_continue).performClick();
            next = follow("the main screen");
        }
        return (MainActivity) next;
    }

    /** The dialog shown last, if it is showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts that a view tree shows, one per line. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                out.append(t).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
