/*
 * Boots the app under Robolectric from the package manager's launch intent and builds that
 * activity. It then follows the activities it starts for up to five hops, letting 1.5 seconds
 * settle before each check. Finally it prints the last screen reached with every visible,
 * non-empty text. The server replacement's address and the launcher's class name are printed
 * first.
 */
package com.dordalia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app as Android would under Robolectric, from the manifest's
 * launcher activity, with the server replacement running, follows the screens it opens and prints
 * the one it reaches with its visible texts. Run by name only; it is not one of the tests.
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(launch.getComponent(), PackageManager.GET_META_DATA);
        System.out.println("server replacement at " + server.url() + ", launcher " + info.name);
        Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
        // Each hop builds the next activity from the intent that started it, so its extras carry
        // over. The loop ends early once a screen starts nothing, and five hops bound a chain that
        // keeps redirecting.
        for (int hops = 0; hops < 5; hops++) {
            settle(1500);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) break;
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        settle(500);
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first in child order. A view that isn't VISIBLE hides its whole
     * subtree, so texts under a GONE or INVISIBLE parent are never printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
