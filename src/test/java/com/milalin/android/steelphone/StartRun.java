package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The README's start command (not part of the test suite): starts the server stand-in, then the
 * launcher activity that the manifest names, follows the app to each screen it opens by itself
 * (tapping the guide's 立即体验 as a user would), saves a PNG of each under target/screens and
 * prints the texts each one shows. With -Dscreen=&lt;activity named in the manifest&gt; (e.g.
 * .ui.activity.LoginActivity) it starts that screen instead, by an explicit intent as the system
 * starts a screen named in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartRun {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + AppHarness.server().url());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String wanted = System.getProperty("screen", "");
        Intent launch;
        if (wanted.isEmpty()) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
            launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        } else {
            launch = new Intent().setClassName(pkg, manifestActivity(pkg, wanted));
        }
        Activity screen = AppHarness.open(launch);
        for (int i = 1; screen != null && i <= 4; i++) {
            AppHarness.settle(1500);
            String name = String.format("%02d-%s", i, screen.getClass().getSimpleName());
            System.out.println("== screen " + name + " -> " + AppHarness.capture(screen, name));
            for (String text : AppHarness.texts(screen)) {
                System.out.println("   " + text);
            }
            // the guide waits for its user: tap 立即体验 as a user would
            View comeIn = shown(screen.getWindow().getDecorView(), "立即体验");
            if (comeIn != null) {
                comeIn.performClick();
            }
            screen = AppHarness.follow(screen, 8000);
        }
    }

    /** The shown view under root whose text is the given one, or null. */
    private static View shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The manifest's activity named by its class name, or by its name relative to the package. */
    private static String manifestActivity(String pkg, String wanted) throws PackageManager.NameNotFoundException {
        String name = wanted.startsWith(pkg + ".") ? wanted : pkg + (wanted.startsWith(".") ? "" : ".") + wanted;
        for (ActivityInfo a : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.equals(name)) {
                return name;
            }
        }
        throw new IllegalArgumentException("the manifest names no activity " + wanted);
    }
}
