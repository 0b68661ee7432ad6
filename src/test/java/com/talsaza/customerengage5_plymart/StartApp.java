package com.talsaza.customerengage5_plymart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start (not a test: its name matches no surefire pattern): starts the replacement EzeeOrder.asmx server on
 * loopback, points the app at it, launches the launcher Activity under Robolectric and follows the app as a
 * person would see it, printing each screen: the splash screen, the advertisement, then the login screen.
 * Run it with `mvn -q test-compile exec:java` (or `mvn -q test -Dtest=StartApp`).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("EzeeOrder.asmx replacement at " + AppRunner.server().url());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        show(AppRunner.launch(launcher, main));
        Activity screen = AppRunner.follow("the screen after the splash screen");
        show(screen);
        if (!screen.getClass().getSimpleName().equals("LoginActivity")) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            show(AppRunner.follow("the login screen"));
        }
    }

    private static void show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + (a.getActionBar() != null && a.getActionBar().getTitle() != null
                ? " (" + a.getActionBar().getTitle() + ")" : ""));
        System.out.print(AppRunner.texts(a));
        Dialog d = AppRunner.dialog();
        if (d != null) {
            System.out.println("-- dialog:");
            System.out.print(AppRunner.texts(d.getWindow().getDecorView()));
        }
    }
}
