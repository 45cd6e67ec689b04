/*
 * Gathers helpers shared by the page tests and Start around Robolectric's main looper and
 * WifiManager shadow. connect installs a fake WifiInfo that every later WifiNetwork getter reads.
 * tap, page and text act on the activity's views. waitFor and waitPastPeriod bridge the gap
 * between real-time Timer threads and the paused main looper by sleeping and then running the
 * looper.
 */
package com.prinevex.kkatwifibeta.ui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.prinevex.kkatwifibeta.R;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The host's part for the tests and the start: Robolectric's WifiManager shadow as the Wi-Fi radio,
 * taps on the bottom bar, and the main looper that the pages' timers post to.
 */
public final class Host {
    private Host() {
    }

    public static void connect(String ssid, int rssi, int frequency, int linkSpeed) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = shadowOf(info);
        shadow.setSSID(ssid);
        shadow.setRssi(rssi);
        shadow.setFrequency(frequency);
        shadow.setLinkSpeed(linkSpeed);
        // Any id other than WifiConfiguration.INVALID_NETWORK_ID makes WifiNetwork.isConnected see
        // a joined network.
        shadow.setNetworkId(1);
        Context context = RuntimeEnvironment.getApplication();
        // Replaces the shadow's connection info. A page that is already running picks up the new
        // values on its next read, which the tests use to change the signal mid-run.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    // Taps a view, e.g. the bottom bar's item with that id, and lets the fragment swap happen
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the looper applies the click's effects, such as a committed fragment swap,
        // before the caller inspects the screen.
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Fragment page(Activity activity) {
        // Pending work is run first, so a just-committed transaction is in place before the holder
        // is queried.
        shadowOf(getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    // Runs the main looper, which the pages' timers post to in real time, until the condition holds
    // or two seconds have passed
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // After two seconds it returns without failing; the caller's next assertion then reports
        // the value actually shown.
        for (int waited = 0; waited < 2000; waited += 10) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    // Runs the main looper after more than one timer period, so a running timer would have posted
    static void waitPastPeriod() throws InterruptedException {
        // 600 ms is longer than ScanFragment's 500 ms update interval, so any timer still running
        // would have posted at least once.
        Thread.sleep(600);
        shadowOf(getMainLooper()).idle();
    }
}
