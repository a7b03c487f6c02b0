/*
 * Tests the launcher screen TimesActivity under Robolectric: its six time buttons and banner, the
 * SetTimeActivity intent that each button starts, the help screen's round trip, and the ad
 * requests made on launch and on back. No ad request succeeds here. Each failure is posted to the
 * main looper and then logged, so the tests idle the looper and count log lines.
 */
package com.zenvatec.zenvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TimesActivityTest {
    /**
     * The order matches the label and slot-name arrays that the tests compare against, index by
     * index.
     */
    private static final int[] TIME_BUTTONS = {R.id.Pajer, R.id.Zohar, R.id.Asar, R.id.Maghrib, R.id.Isha, R.id.Jumma};
    private final Application app = RuntimeEnvironment.getApplication();

    private TimesActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Also checks that the manifest's MAIN/LAUNCHER entry points at TimesActivity.
        assertEquals(TimesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TimesActivity.class, intent).setup().get();
    }

    /** Each request that reached the ads stand-in fails there (no ad server) and ShowAds logs it. */
    private static long failedAdRequests() {
        // ShadowLog keeps every entry since the test began, so this count is cumulative;
        // backAsksForAdsThenLeaves compares it before and after each press.
        return ShadowLog.getLogsForTag("logdMessage").stream()
                .filter(log -> log.msg.equals("onAdFailedToLoad: ")).count();
    }

    @Test
    public void openingTheAppShowsTheSixTimesAndTheBanner() {
        TimesActivity activity = launch();

        String[] labels = {"Pajer", "Zuhur", "Asar", "Maghrib", "Isha", "Jumma"};
        for (int i = 0; i < TIME_BUTTONS.length; i++) {
            assertEquals(labels[i], ((Button) activity.findViewById(TIME_BUTTONS[i])).getText().toString());
        }
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void eachTimeButtonOpensItsSlot() {
        TimesActivity activity = launch();

        String[] slots = {"Set Pajer Time", "Set Zuhur Time", "Set Asar Time", "Set Maghrib Time",
                "Set Isha Time", "Set Jumma Time"};
        for (int i = 0; i < TIME_BUTTONS.length; i++) {
            activity.findViewById(TIME_BUTTONS[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the intent its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SetTimeActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(slots[i], started.getStringExtra("Pajer"));
        }
    }

    @Test
    public void helpOpensAndCloseReturns() {
        TimesActivity activity = launch();

        activity.findViewById(R.id.Help).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(help.class.getName(), started.getComponent().getClassName());

        help helpScreen = Robolectric.buildActivity(help.class, started).setup().get();
        helpScreen.findViewById(R.id.Close).performClick();
        assertTrue(helpScreen.isFinishing());
        // Close finishes only the help screen; the screen that launched it stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adRequestsReachTheStandInAndNoAdIsShown() {
        launch();

        // Launching yields two failed requests and one attempt to show an interstitial that never
        // loaded, and no ad is ever opened.
        assertEquals(2, failedAdRequests());
        assertEquals(1, ShadowLog.getLogsForTag("TAG").stream()
                .filter(log -> log.msg.equals("The interstitial wasn't loaded yet.")).count());
        assertTrue(ShadowLog.getLogsForTag("logdMessage").stream().noneMatch(log -> log.msg.equals("onAdOpened: ")));
    }

    @Test
    public void backAsksForAdsThenLeaves() {
        Activity[] screens = {launch(), Robolectric.buildActivity(SetTimeActivity.class,
                new Intent(app, SetTimeActivity.class).putExtra("Pajer", "Set Asar Time")).setup().get()};
        for (Activity screen : screens) {
            long before = failedAdRequests();
            screen.onBackPressed();
            // The failure callback is posted to the main looper, so the count rises only after
            // idling.
            shadowOf(screen.getMainLooper()).idle();
            // Each back press adds two failed requests, on either screen.
            assertEquals(before + 2, failedAdRequests());
            assertTrue(screen.isFinishing());
        }
    }
}
