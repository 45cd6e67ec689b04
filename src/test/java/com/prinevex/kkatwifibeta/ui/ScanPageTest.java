/*
 * Tests the scan page's recording through MainActivity, which starts on that page. Host.connect
 * changes the fake RSSI between timer ticks, and Host.waitFor follows the progress bar sample by
 * sample. The tests cover a full ten-sample analysis and restart, recording with no network, and
 * reset in mid-recording.
 */
package com.prinevex.kkatwifibeta.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ProgressBar;

import com.prinevex.kkatwifibeta.Ids;
import com.prinevex.kkatwifibeta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanPageTest {
    private static int progress(Activity activity) {
        // The bar's progress equals the number of samples taken so far.
        return ((ProgressBar) activity.findViewById(Ids.Id.scanProgress)).getProgress();
    }

    @Test
    public void recordingAnalysesChangingStrengthsAndStartsOver() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These RSSIs give strengths of 20, 40, 60, 80, 100, 100, 80, 60, 40 and 20.
        int[] rssis = {-90, -80, -70, -60, -50, -50, -60, -70, -80, -90};
        Host.connect("Home", rssis[0], 2437, 72);
        Host.tap(activity, Ids.Id.record);
        for (int samples = 1; samples <= rssis.length; samples++) {
            int expected = samples;
            // After each sample shows, the next RSSI is installed before the following 500 ms
            // tick, so every sample reads a different value.
            Host.waitFor(() -> progress(activity) == expected);
            assertEquals(samples + " / 10", Host.text(activity, Ids.Id.scanProgressText));
            if (samples < rssis.length) {
                Host.connect("Home", rssis[samples], 2437, 72);
            }
        }
        assertEquals(activity.getString(R.string.scan_analysis_header), Host.text(activity, Ids.Id.analysisHeader));
        // Expected results: an average of 600 / 10 = 60, a lowest of 20 and a highest of 100. The
        // average RSSI is -700 / 10 = -70, which is signal_fair.
        assertEquals(activity.getString(R.string.scan_analysis_results, 60, 20, 100, activity.getString(R.string.signal_fair)),
                Host.text(activity, Ids.Id.analysisResults));
        Host.tap(activity, Ids.Id.record);
        // record() resets within the click, so the old analysis is already gone before any new
        // sample.
        assertEquals("", Host.text(activity, Ids.Id.analysisResults));
        Host.waitFor(() -> progress(activity) == 1);
        assertEquals("1 / 10", Host.text(activity, Ids.Id.scanProgressText));
    }

    @Test
    public void notConnectedRecordsNothing() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No connect call precedes this tap, so the first sample sees no network and resets.
        Host.tap(activity, Ids.Id.record);
        String notConnected = activity.getString(R.string.scan_not_connected);
        Host.waitFor(() -> Host.text(activity, Ids.Id.scanProgressText).equals(notConnected));
        assertEquals(notConnected, Host.text(activity, Ids.Id.scanProgressText));
        Host.waitPastPeriod();
        // The reset that followed the failed sample cancelled the timer, so no sample is added
        // even after a full period.
        assertEquals(0, progress(activity));
    }

    @Test
    public void resetStopsRecordingAndClearsProgress() throws InterruptedException {
        Host.connect("Home", -60, 2437, 72);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(activity, Ids.Id.record);
        // The first sample comes at once and the second about 500 ms later.
        Host.waitFor(() -> progress(activity) == 2);
        assertEquals(2, progress(activity));
        Host.tap(activity, Ids.Id.reset);
        // Waiting past a period shows that reset cancelled the timer rather than only clearing the
        // lists.
        Host.waitPastPeriod();
        assertEquals(0, progress(activity));
        assertEquals("0 / 10", Host.text(activity, Ids.Id.scanProgressText));
        assertEquals("", Host.text(activity, Ids.Id.analysisHeader));
    }
}
