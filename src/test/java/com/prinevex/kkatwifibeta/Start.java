/*
 * Launches the app's launcher activity under Robolectric and prints the text of every shown
 * TextView, as a way to run the app from the command line. Fake Wi-Fi is installed through Host
 * before launch. The activity class is found through the package manager rather than named. After
 * an optional bottom-bar tap, the main looper is run for one real second so the pages' timer posts
 * take effect before the view tree is printed.
 */
package com.prinevex.kkatwifibeta;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevex.kkatwifibeta.ui.Host;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, as the README's start command does. Wi-Fi comes from -D
 * properties: wifi.ssid (none: not connected), wifi.rssi, wifi.freq, wifi.link; page (scan, info or
 * learn) names a bottom-bar item to tap first. Prints the text of each shown TextView and Button.
 * Surefire runs it only when it is named, so it is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        String ssid = System.getProperty("wifi.ssid");
        if (ssid != null) {
            // Integer.getInteger falls back to the default when a property is missing or not a
            // number: -127 for RSSI and -1 for frequency and link speed.
            Host.connect(ssid, Integer.getInteger("wifi.rssi", -127), Integer.getInteger("wifi.freq", -1),
                    Integer.getInteger("wifi.link", -1));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that answers the launcher intent; get(0) throws if the app
        // declares none.
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo;
        Activity activity = Robolectric.buildActivity(Class.forName(entry.name).asSubclass(Activity.class), launch)
                .setup().get();
        String page = System.getProperty("page");
        if (page != null) {
            // For example, page=info looks up the id action_info. An unknown page name gives id 0,
            // which finds no view, so the tap fails.
            Host.tap(activity, activity.getResources().getIdentifier("action_" + page, "id", activity.getPackageName()));
        }
        // The pages' timers run in real time, so the main looper runs through one real second
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Each pass sleeps 10 ms of real time and advances the looper's clock by 10 ms. Posts
            // that Timer threads made in real time are thus run as they arrive.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown needs the view and all its ancestors to be visible. Buttons are TextViews, so
        // their labels print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // Walks children depth first, so the output follows the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
