/*
 * Reports figures for the joined Wi-Fi network by asking WifiManager for a new WifiInfo on every
 * getter call. Nothing is cached, so two calls in a row may see different connections. The
 * WifiManager, fetched once in the constructor, is the only state. Channel and strength are
 * derived from the raw frequency and RSSI. The nested Companion turns an RSSI into the string
 * resource id of a word for the signal.
 */
package com.prinevex.kkatwifibeta.a;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.prinevex.kkatwifibeta.R;

/**
 * The Wi-Fi network the device is connected to. Every call reads WifiManager's connection info
 * afresh, so a refresh sees the current values.
 */
public final class WifiNetwork {
    /**
     * Single shared holder of getDescription, which callers reach as
     * WifiNetwork.Companion.getDescription without needing a WifiNetwork.
     */
    public static final Companion Companion = new Companion();
    private final WifiManager wifiManager;

    public WifiNetwork(Context context) {
        // Fetches the manager through the application context, so the manager is not tied to the
        // fragment or activity whose context was passed in.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private final WifiInfo info() {
        return this.wifiManager.getConnectionInfo();
    }

    // Connected when Wi-Fi is on and a network is joined
    public final boolean isConnected() {
        // A switched-off radio counts as not connected even when the last info still carries a
        // network id, as the test that disables Wi-Fi checks.
        return this.wifiManager.isWifiEnabled() && info().getNetworkId() != WifiConfiguration.INVALID_NETWORK_ID;
    }

    // Channel number from the frequency: 2.4 GHz channels start at 2412 (channel 1) in 5 MHz
    // steps, except 2484, which is channel 14; 5 GHz channels count 5 MHz steps from 5000
    public final int getChannel() {
        int frequency = getFrequency();
        if (frequency == 2484) {
            return 14;
        }
        // Worked cases: 2437 gives (2437 - 2407) / 5 = 6, 5180 gives 36 and 5825 gives 165. An
        // unknown frequency of -1 still yields (-1 - 2407) / 5 = -481 through integer division, so
        // callers must check the frequency before showing a channel.
        return frequency < 5000 ? (frequency - 2407) / 5 : (frequency - 5000) / 5;
    }

    // RSSI in dBm
    public final int getRssi() {
        return info().getRssi();
    }

    // Frequency in MHz, -1 when unknown
    public final int getFrequency() {
        return info().getFrequency();
    }

    // Link speed in Mbps
    public final int getLinkSpeed() {
        return info().getLinkSpeed();
    }

    // SSID without the quotes Android puts round a name it could read as text
    public final String getSsid() {
        String ssid = info().getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            // For example, "\"Home\"" becomes Home. The length check keeps a lone quote character,
            // which both starts and ends with a quote, from reaching substring(1, 0), which would
            // throw.
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    // Strength from the RSSI: -100 dBm or weaker is 0 %, -50 dBm or stronger 100 %, linear between
    public final int getStrength() {
        // Worked cases: -55 dBm gives 2 * 45 = 90, -80 dBm gives 40, and -101 dBm gives -2,
        // clamped to 0.
        return Math.max(0, Math.min(100, 2 * (getRssi() + 100)));
    }

    /**
     * Turns an RSSI into a word for the signal.
     */
    public static final class Companion {
        // R.string id of the word for rssi dBm
        public final int getDescription(int rssi) {
            // Each bound is inclusive: -50 is excellent, -51 and -60 are good, -61 and -70 are
            // fair, and -71 is weak.
            if (rssi >= -50) {
                return R.string.signal_excellent;
            }
            if (rssi >= -60) {
                return R.string.signal_good;
            }
            if (rssi >= -70) {
                return R.string.signal_fair;
            }
            return R.string.signal_weak;
        }
    }
}
