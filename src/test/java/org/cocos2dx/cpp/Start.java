/*
 * Launches the app's launcher activity the way Android would, lets the main looper and background
 * threads run for about a second, then prints the view tree. Log lines are streamed to standard
 * output as they are written, so the run shows the startup log followed by the screen.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: launches the app's launcher activity as Android does, lets its main looper run, and prints the log and the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Streaming ShadowLog to stdout prints every log line as it is written, not only on
        // request.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is looked up from the manifest; if the package declares none,
        // launch is null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Twenty rounds of an idle plus a 50 ms sleep give threads about 1 s to post, and each
        // idle runs what they posted.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("On screen:");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Prints one line per view with its class, its size in px and "(hidden)" when it is not
        // VISIBLE, and indents each level of children by two more spaces.
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
