/*
 * Tests the info page through MainActivity by feeding fake connections with Host.connect, waiting
 * for the page's periodic refresh, and checking each field and the bar colour. The last test
 * checks WifiNetwork's rules on their own: channel numbers, strength clamping, the Wi-Fi-off case
 * and the RSSI word bounds.
 */
package com.prinevex.kkatwifibeta.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;

import com.prinevex.kkatwifibeta.Ids;
import com.prinevex.kkatwifibeta.R;
import com.prinevex.kkatwifibeta.a.WifiNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InfoPageTest {
    /**
     * Kept in a field so a test can pause the activity later.
     */
    private ActivityController<MainActivity> controller;

    private Activity showInfo(String ssid) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = controller.get();
        Host.tap(activity, R.id.action_info);
        // The page fills in its fields on a timer, so the test waits until the expected SSID
        // appears instead of reading at once.
        Host.waitFor(() -> Host.text(activity, Ids.Id.ssid).equals(ssid));
        return activity;
    }

    private static int barColor(Activity activity) {
        // The bar's background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) activity.findViewById(Ids.Id.bar).getBackground()).getColor();
    }

    private static void assertShown(Activity activity, String ssid, String strength, String rssi, String freq,
                                    String channel, String link, int desc, int bar) {
        assertEquals(ssid, Host.text(activity, Ids.Id.ssid));
        assertEquals(strength, Host.text(activity, Ids.Id.strength));
        assertEquals(rssi, Host.text(activity, Ids.Id.rssi));
        assertEquals(freq, Host.text(activity, Ids.Id.freq));
        assertEquals(channel, Host.text(activity, Ids.Id.channel));
        assertEquals(link, Host.text(activity, Ids.Id.link));
        assertEquals(activity.getString(desc), Host.text(activity, Ids.Id.desc));
        assertEquals(bar, barColor(activity));
    }

    @Test
    public void showsLiveValuesUntilPaused() throws InterruptedException {
        Host.connect("Home", -55, 2437, 72);
        Activity activity = showInfo("Home");
        // For -55 dBm, 2 * (-55 + 100) gives 90 %, and -55 is at least -60, so the word is
        // signal_good. 2437 MHz is channel 6 and is shown as 2.4.
        assertShown(activity, "Home", "90", "-55", "2.4", "6", "72", R.string.signal_good, Color.rgb(110, 243, 12));
        Host.connect("Office", -80, 5180, 300);
        Host.waitFor(() -> Host.text(activity, Ids.Id.ssid).equals("Office"));
        // For -80 dBm, the strength is 40 % and the word is signal_weak. 5180 MHz is channel 36
        // and is shown as 5.1.
        assertShown(activity, "Office", "40", "-80", "5.1", "36", "300", R.string.signal_weak, Color.rgb(233, 156, 33));
        controller.pause();
        // Changes the connection while the activity is paused; the later check shows that a paused
        // page no longer refreshes.
        Host.connect("Cafe", -40, 2412, 54);
        Host.waitPastPeriod();
        assertEquals("Office", Host.text(activity, Ids.Id.ssid));
    }

    @Test
    public void notConnectedShowsEmptyStatesAndWhiteBar() throws InterruptedException {
        // Nothing is connected here, because Robolectric resets its shadows between tests, so the
        // page is expected to reach its empty-state texts.
        Activity activity = showInfo(RuntimeEnvironment.getApplication().getString(R.string.info_ssid_empty_state));
        assertEquals(activity.getString(R.string.info_ssid_empty_state), Host.text(activity, Ids.Id.ssid));
        assertEquals(activity.getString(R.string.info_percent_empty_state), Host.text(activity, Ids.Id.strength));
        assertEquals(activity.getString(R.string.info_rssi_empty_state), Host.text(activity, Ids.Id.rssi));
        assertEquals(activity.getString(R.string.info_freq_empty_state), Host.text(activity, Ids.Id.freq));
        assertEquals(activity.getString(R.string.info_channel_empty_state), Host.text(activity, Ids.Id.channel));
        assertEquals(activity.getString(R.string.info_link_empty_state), Host.text(activity, Ids.Id.link));
        assertEquals(activity.getString(R.string.info_strength_empty_state), Host.text(activity, Ids.Id.desc));
        assertEquals(Color.WHITE, barColor(activity));
    }

    @Test
    public void unknownFrequencyEmptiesFrequencyAndChannelOnly() throws InterruptedException {
        // A frequency of -1 means unknown. -70 dBm gives 2 * 30 = 60 %, which must still show.
        Host.connect("Home", -70, -1, 72);
        Activity activity = showInfo("Home");
        assertEquals(activity.getString(R.string.info_freq_empty_state), Host.text(activity, Ids.Id.freq));
        assertEquals(activity.getString(R.string.info_channel_empty_state), Host.text(activity, Ids.Id.channel));
        assertEquals("Home", Host.text(activity, Ids.Id.ssid));
        assertEquals("60", Host.text(activity, Ids.Id.strength));
    }

    @Test
    public void networkRules() {
        Context context = RuntimeEnvironment.getApplication();
        WifiNetwork network = new WifiNetwork(context);
        // Covers the lowest and highest 2.4 GHz channels, the 2484 exception and two 5 GHz
        // channels: (5825 - 5000) / 5 = 165.
        int[][] channels = {{2412, 1}, {2472, 13}, {2484, 14}, {5180, 36}, {5825, 165}};
        for (int[] channel : channels) {
            Host.connect("Home", -60, channel[0], 72);
            assertEquals(channel[1], network.getChannel());
        }
        // Values beyond -100 and -50 must clamp to 0 and 100.
        int[][] strengths = {{-101, 0}, {-100, 0}, {-50, 100}, {-40, 100}};
        for (int[] strength : strengths) {
            Host.connect("Home", strength[0], 2412, 72);
            assertEquals(strength[1], network.getStrength());
        }
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        assertEquals(false, network.isConnected());
        // Pairs each bound with the value one step beyond it, showing that every threshold is
        // inclusive.
        int[][] words = {{-50, R.string.signal_excellent}, {-51, R.string.signal_good}, {-60, R.string.signal_good},
                {-61, R.string.signal_fair}, {-70, R.string.signal_fair}, {-71, R.string.signal_weak}};
        for (int[] word : words) {
            assertEquals(word[1], WifiNetwork.Companion.getDescription(word[0]));
        }
    }
}
