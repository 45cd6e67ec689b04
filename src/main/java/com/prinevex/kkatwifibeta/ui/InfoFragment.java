/*
 * Shows live details of the current Wi-Fi connection and refreshes them on a timer. a(...)
 * inflates the info_fragment layout and creates the WifiNetwork that updateInfo reads. n() starts
 * a java.util.Timer that posts updateInfo to the main looper every 500 ms, and o() sets isPaused
 * and cancels that timer. updateInfo writes the name, strength, RSSI, frequency, channel, link
 * speed and a description into text views, and paints the bar view in a colour worked out from the
 * strength. Views are looked up through findCachedView, which keeps them in viewCache until q()
 * clears it.
 */
package com.prinevex.kkatwifibeta.ui;

import a.c.b.d;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.e;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinevex.kkatwifibeta.Ids;
import com.prinevex.kkatwifibeta.a.WifiNetwork;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class InfoFragment extends e {
    /**
     * This is set only in a(...), so updateInfo relies on that method having run before the timer
     * fires.
     */
    private WifiNetwork currentNetwork;
    /**
     * When this is true, updateInfo does nothing, which covers updates that were posted before the
     * timer was cancelled.
     */
    private boolean isPaused;
    /**
     * This first Timer is only ever cancelled or replaced, because n() always creates a fresh one,
     * and a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();
    /**
     * This is the time between refreshes in milliseconds, so the values update twice a second.
     */
    private final long updateInterval = 500;
    /**
     * Maps a boxed view id to the View found for it; findCachedView creates it on first use.
     */
    private HashMap viewCache;

    /**
     * Each view is found through findCachedView, so only the first refresh after the cache is
     * cleared pays for findViewById.
     */
    private final void updateInfo() {
        if (!this.isPaused) {
            WifiNetwork network = this.currentNetwork;
            if (network == null) {
                d.b("currentNetwork");
            }
            // Not connected: every field gets its empty-state text and the bar turns white.
            if (!network.isConnected()) {
                TextView ssidView = (TextView) findCachedView(Ids.Id.ssid);
                d.a((Object) ssidView, "ssid");
                ssidView.setText(a(com.prinevex.kkatwifibeta.R.string.info_ssid_empty_state));
                TextView strengthView = (TextView) findCachedView(Ids.Id.strength);
                d.a((Object) strengthView, "strength");
                strengthView.setText(a(com.prinevex.kkatwifibeta.R.string.info_percent_empty_state));
                TextView rssiView = (TextView) findCachedView(Ids.Id.rssi);
                d.a((Object) rssiView, "rssi");
                rssiView.setText(a(com.prinevex.kkatwifibeta.R.string.info_rssi_empty_state));
                TextView channelView = (TextView) findCachedView(Ids.Id.channel);
                d.a((Object) channelView, "channel");
                channelView.setText(a(com.prinevex.kkatwifibeta.R.string.info_channel_empty_state));
                TextView linkView = (TextView) findCachedView(Ids.Id.link);
                d.a((Object) linkView, "link");
                linkView.setText(a(com.prinevex.kkatwifibeta.R.string.info_link_empty_state));
                TextView descView = (TextView) findCachedView(Ids.Id.desc);
                d.a((Object) descView, "desc");
                descView.setText(a(com.prinevex.kkatwifibeta.R.string.info_strength_empty_state));
                TextView freqView = (TextView) findCachedView(Ids.Id.freq);
                d.a((Object) freqView, "freq");
                freqView.setText(a(com.prinevex.kkatwifibeta.R.string.info_freq_empty_state));
                ((FrameLayout) findCachedView(Ids.Id.bar)).setBackgroundColor(Color.WHITE);
                // The early return keeps the bar white and skips the colour worked out from the
                // strength below.
                return;
            }
            TextView ssidView = (TextView) findCachedView(Ids.Id.ssid);
            d.a((Object) ssidView, "ssid");
            ssidView.setText(network.getSsid());
            // The strength is read once and used both for the text and for the bar colour, so the
            // two always agree within one refresh.
            int strength = network.getStrength();
            TextView strengthView = (TextView) findCachedView(Ids.Id.strength);
            d.a((Object) strengthView, "strength");
            strengthView.setText(String.valueOf(strength));
            TextView rssiView = (TextView) findCachedView(Ids.Id.rssi);
            d.a((Object) rssiView, "rssi");
            rssiView.setText(String.valueOf(network.getRssi()));
            // A frequency of -1 sends frequency and channel to their empty-state text instead of
            // numbers.
            if (network.getFrequency() != -1) {
                TextView freqView = (TextView) findCachedView(Ids.Id.freq);
                d.a((Object) freqView, "freq");
                // Frequency shown in GHz with one decimal place
                freqView.setText(String.valueOf((network.getFrequency() / 100) / 10.0d));
                TextView channelView = (TextView) findCachedView(Ids.Id.channel);
                d.a((Object) channelView, "channel");
                channelView.setText(String.valueOf(network.getChannel()));
            } else {
                TextView freqView = (TextView) findCachedView(Ids.Id.freq);
                d.a((Object) freqView, "freq");
                freqView.setText(a(com.prinevex.kkatwifibeta.R.string.info_freq_empty_state));
                TextView channelView = (TextView) findCachedView(Ids.Id.channel);
                d.a((Object) channelView, "channel");
                channelView.setText(a(com.prinevex.kkatwifibeta.R.string.info_channel_empty_state));
            }
            TextView descView = (TextView) findCachedView(Ids.Id.desc);
            d.a((Object) descView, "desc");
            // The description is chosen from the RSSI, not from the strength percentage shown
            // above it.
            descView.setText(WifiNetwork.Companion.getDescription(network.getRssi()));
            TextView linkView = (TextView) findCachedView(Ids.Id.link);
            d.a((Object) linkView, "link");
            linkView.setText(String.valueOf(network.getLinkSpeed()));
            // Bar colour goes from red over yellow to green as the strength rises
            int rgb;
            // From 75 up, the upper formula is used: at 75 it gives rgb(245, 241, 12), and at 100
            // it gives rgb(20, 245, 12), with red dropping by 9 per point.
            if (strength >= 75) {
                int above = strength - 75;
                rgb = Color.rgb(245 - above * 9, (int) (241 + above * 0.16d), 12);
            } else {
                // Below 75, red and green rise while blue falls: 0 gives rgb(219, 59, 59), 50
                // gives rgb(236, 180, 27) and 74 gives rgb(244, 238, 12), which is close to the
                // value at 75, so the colour does not jump. The casts truncate toward zero.
                rgb = Color.rgb((int) (219 + 0.35d * strength), (int) (2.43d * strength + 59), (int) (59 - strength * 0.63d));
            }
            ((FrameLayout) findCachedView(Ids.Id.bar)).setBackgroundColor(rgb);
        }
    }

    /**
     * Drops the stored View references so that later lookups go back to findViewById; the map
     * itself is kept.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns the cached view for id i, or finds it under the view returned by l() and caches it.
     * When l() gives null, the method returns null and stores nothing. A null result from
     * findViewById is stored too, but because get then returns null, the lookup is repeated on the
     * next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = l();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        d.b(layoutInflater, "inflater");
        // Because attachToRoot is false, viewGroup only supplies layout parameters, and the view
        // is returned without being attached.
        View inflate = layoutInflater.inflate(com.prinevex.kkatwifibeta.R.layout.info_fragment, viewGroup, false);
        d.a((Object) inflate, "inflater.inflate(R.layou\u2026agment, container, false)");
        Context context = e();
        if (context == null) {
            d.a();
        }
        d.a((Object) context, "context!!");
        // A new WifiNetwork is built each time the view is inflated, and it replaces any earlier
        // one.
        this.currentNetwork = new WifiNetwork(context);
        return inflate;
    }

    @Override
    public void q() {
        super.q();
        // The cache is cleared after super.q(), so the views cached so far are not handed out by
        // later lookups.
        clearViewCache();
    }

    @Override
    public void o() {
        // The flag is set before the timer is cancelled, so any updateInfo already posted to the
        // main looper returns without touching the views.
        this.isPaused = true;
        this.timer.cancel();
        super.o();
    }

    @Override
    public void n() {
        super.n();
        // A new Timer is needed here because the one cancelled in o() cannot take new tasks.
        this.timer = new Timer();
        // Refreshes the shown values on the main thread at a fixed interval
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Context context = InfoFragment.this.e();
                if (context == null) {
                    d.a();
                }
                d.a((Object) context, "context!!");
                // The timer runs on its own thread, so the update is posted to the main looper,
                // which is where Android requires views to be changed.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        updateInfo();
                    }
                });
            }
        }, 0, this.updateInterval);
        this.isPaused = false;
    }
}
