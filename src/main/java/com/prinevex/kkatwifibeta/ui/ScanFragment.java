/*
 * Records a signal-strength sample series and analyses it on the scan page. The record button
 * calls record(), which clears old results and starts a Timer that fires every updateInterval on
 * its own thread. Each tick only posts takeSample to the main looper, so the sample lists,
 * isRecording and the views are touched on the main thread alone. takeSample appends one strength
 * and one RSSI per tick. When sampleCount is reached, it stops the timer and shows the average,
 * lowest and highest strength, plus a word for the average RSSI. Reset and leaving the page both
 * stop the recording; viewCache keeps looked-up views until the view is destroyed.
 */
package com.prinevex.kkatwifibeta.ui;

import a.c.b.d;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.e;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinevex.kkatwifibeta.Ids;
import com.prinevex.kkatwifibeta.a.WifiNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Records the current network's strength sampleCount times, one sample per updateInterval, and
 * shows the average, lowest and highest strength when the recording is done.
 */
public final class ScanFragment extends e {
    /**
     * Set in a() when the view is created; takeSample depends on it being set by then.
     */
    private WifiNetwork currentNetwork;
    private boolean isRecording;
    /**
     * Grows in step with strengthSamples, one entry per sample, so both lists always have the same
     * size.
     */
    private final ArrayList<Integer> rssiSamples = new ArrayList<>();
    private final int sampleCount = 10;
    private final ArrayList<Integer> strengthSamples = new ArrayList<>();
    private Timer timer = new Timer();
    private final long updateInterval = 500;
    /**
     * Maps a view id to the View found for it under the current root view; it is emptied when that
     * view is destroyed.
     */
    private HashMap viewCache;

    private static int average(ArrayList<Integer> samples) {
        int sum = 0;
        for (int sample : samples) {
            sum += sample;
        }
        // Math.round rounds a half up, so an average of 60.5 would show 61. takeSample calls this
        // only once the lists hold sampleCount entries, so the size is never zero here.
        return Math.round(((float) sum) / samples.size());
    }

    // isRecording is cleared first, so a sample already posted to the main thread does nothing
    private final void stopRecording() {
        this.isRecording = false;
        this.timer.cancel();
    }

    // Stops a recording and clears its samples, the progress and the analysis
    private final void reset() {
        // The timer is stopped before the lists are cleared, so no sample can land between the
        // clear and the redraw.
        stopRecording();
        this.strengthSamples.clear();
        this.rssiSamples.clear();
        // With the lists just emptied, this shows 0 on the bar and "0 / 10" as text.
        showProgress();
        showAnalysis("", "");
    }

    private final void showAnalysis(String header, String results) {
        // findCachedView gives null once the fragment has no view, and d.a then throws. Callers
        // may therefore run only while the view exists: onPause stops recording before
        // onDestroyView, and the isRecording check drops late posts.
        TextView headerView = (TextView) findCachedView(Ids.Id.analysisHeader);
        d.a((Object) headerView, "analysisHeader");
        headerView.setText(header);
        TextView resultsView = (TextView) findCachedView(Ids.Id.analysisResults);
        d.a((Object) resultsView, "analysisResults");
        resultsView.setText(results);
    }

    private final void showProgress() {
        ProgressBar progressBar = (ProgressBar) findCachedView(Ids.Id.scanProgress);
        d.a((Object) progressBar, "scanProgress");
        // The bar's maximum was set to sampleCount in a(), so the bar is full at ten samples.
        progressBar.setProgress(this.strengthSamples.size());
        TextView progressView = (TextView) findCachedView(Ids.Id.scanProgressText);
        d.a((Object) progressView, "scanProgressText");
        progressView.setText(this.strengthSamples.size() + " / " + this.sampleCount);
    }

    private final void record() {
        reset();
        this.isRecording = true;
        // A cancelled java.util.Timer cannot schedule again, so each recording needs a fresh one.
        this.timer = new Timer();
        // The first sample is taken at once (delay 0), then one every 500 ms. The task runs on the
        // Timer's own thread, which must not touch views, so it only hands the sample step to the
        // main thread.
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // e() gives the host's context; if the fragment has no context, d.a() throws on
                // the timer thread.
                Context context = ScanFragment.this.e();
                if (context == null) {
                    d.a();
                }
                d.a((Object) context, "context!!");
                // The handler is bound to the main looper, so takeSample runs on the UI thread
                // beside the click handlers and needs no locking.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        takeSample();
                    }
                });
            }
        }, 0, this.updateInterval);
    }

    private final void takeSample() {
        // Drops samples posted just before a stop or reset took effect.
        if (!this.isRecording) {
            return;
        }
        WifiNetwork network = this.currentNetwork;
        if (network == null) {
            // d.b throws if a() has not yet created the network.
            d.b("currentNetwork");
        }
        // Without a network nothing is recorded
        if (!network.isConnected()) {
            // reset also cancels the timer, so the not-connected text stays and no later sample is
            // tried until record is pressed again.
            reset();
            TextView progressView = (TextView) findCachedView(Ids.Id.scanProgressText);
            d.a((Object) progressView, "scanProgressText");
            progressView.setText(a(com.prinevex.kkatwifibeta.R.string.scan_not_connected));
            return;
        }
        this.strengthSamples.add(network.getStrength());
        this.rssiSamples.add(network.getRssi());
        showProgress();
        // Stopping at exactly sampleCount, with isRecording cleared, keeps the lists from ever
        // growing past ten.
        if (this.strengthSamples.size() == this.sampleCount) {
            stopRecording();
            // The format arguments are the average, lowest and highest strength, then the word.
            // Example: RSSIs going -90 to -50 and back give strengths 20 to 100 with an average of
            // 60. The average RSSI of -70 gives signal_fair.
            showAnalysis(a(com.prinevex.kkatwifibeta.R.string.scan_analysis_header),
                    String.format(a(com.prinevex.kkatwifibeta.R.string.scan_analysis_results),
                            average(this.strengthSamples), Collections.min(this.strengthSamples),
                            Collections.max(this.strengthSamples),
                            a(WifiNetwork.Companion.getDescription(average(this.rssiSamples)))));
        }
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * The first lookup of an id searches getView(). It returns null while there is no view. A null
     * result is stored too, but since get also yields null, that id is searched again on the next
     * call.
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
        // The view is not attached here, because the fragment manager adds the returned view to
        // the container itself.
        View inflate = layoutInflater.inflate(com.prinevex.kkatwifibeta.R.layout.scan_fragment, viewGroup, false);
        d.a((Object) inflate, "inflater.inflate(R.layou\u2026agment, container, false)");
        Context context = e();
        if (context == null) {
            d.a();
        }
        d.a((Object) context, "context!!");
        this.currentNetwork = new WifiNetwork(context);
        ((ProgressBar) inflate.findViewById(Ids.Id.scanProgress)).setMax(this.sampleCount);
        inflate.findViewById(Ids.Id.record).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                record();
            }
        });
        inflate.findViewById(Ids.Id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                reset();
            }
        });
        return inflate;
    }

    @Override
    public void q() {
        super.q();
        // The cached views belong to the destroyed hierarchy; clearing them makes the next view's
        // lookups search afresh.
        clearViewCache();
    }

    @Override
    public void o() {
        // Leaving the page stops a recording
        stopRecording();
        super.o();
    }
}
