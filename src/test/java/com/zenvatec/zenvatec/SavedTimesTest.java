/*
 * Tests the alarm flow end to end in Robolectric. Helpers open SetTimeActivity for a slot, pick a
 * time in its TimePickerDialog and press its toggle. Each test then checks the toast, the slot's
 * row in myDbAdapter and the alarms recorded by the shadow AlarmManager. alarms() turns those
 * records into sorted text for exact comparison, and fire() sends the recorded broadcasts to one
 * receiver. The boot tests write rows directly and then send ACTION_BOOT_COMPLETED. Each helper
 * idles the main looper after acting, so posted work has run before anything is asserted.
 */
package com.zenvatec.zenvatec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Saving, scheduling and firing the times: SetTimeActivity, the two alarm receivers and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class SavedTimesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    private SetTimeActivity open(String slot) {
        // Every slot is passed under the same extra key, "Pajer"; the value, e.g. "Set Zuhur
        // Time", selects the slot.
        Intent intent = new Intent(app, SetTimeActivity.class).putExtra("Pajer", slot);
        return Robolectric.buildActivity(SetTimeActivity.class, intent).setup().get();
    }

    private static void pick(SetTimeActivity activity, int hour, int minute) {
        activity.findViewById(R.id.TimeSet).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper, so the chosen time is on screen
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SetTimeActivity switchOn(String slot, int hour, int minute) {
        SetTimeActivity activity = open(slot);
        pick(activity, hour, minute);
        activity.findViewById(R.id.onof).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(SetTimeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The scheduled alarms as "receiver hh:mm every N h", sorted. */
    private List<String> alarms() {
        List<String> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // getShortClassName gives ".AlarmReceiver" for a receiver in the app's own package,
            // and substring(1) drops the leading dot.
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName().substring(1);
            // The trigger time is read in the default time zone. The interval in milliseconds
            // divided by 3,600,000 gives hours, e.g. 86,400,000 gives 24 and 604,800,000 gives
            // 168.
            alarms.add(String.format("%s %02d:%02d every %d h", receiver, at.get(Calendar.HOUR_OF_DAY),
                    at.get(Calendar.MINUTE), alarm.getIntervalMs() / 3_600_000));
        }
        // Sorting makes the comparison independent of scheduling order: starts (AlarmReceiver)
        // come before ends (SilentMode), and each group is ordered by hh:mm.
        Collections.sort(alarms);
        return alarms;
    }

    /** Fails unless every first trigger is still ahead, within one interval, and each weekly start is on a Friday. */
    private void assertNextOccurrences() {
        long now = System.currentTimeMillis();
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Only the weekly start is checked for Friday. The weekly end comes 40 minutes later
            // and may fall on Saturday, e.g. a 23:40 start ends at 00:20.
            boolean weeklyStart = alarm.getIntervalMs() == 7 * 86_400_000L
                    && shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AlarmReceiver.class.getName());
            assertTrue(!weeklyStart || at.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY);
        }
    }

    /**
     * Gives a clock time that is already past today, so scheduling has to roll it forward. In the
     * first minutes after midnight the result lands on yesterday's date, so the time is still
     * ahead today, and the checks accept that case too.
     */
    private static Calendar minutesAgo(int minutes) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, -minutes);
        return at;
    }

    /**
     * Sends every recorded PendingIntent aimed at the given receiver class, then idles the looper
     * so that its onReceive has run.
     */
    private void fire(Class<?> receiver) throws Exception {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                alarm.operation.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSlotShowsItsSavedTime() {
        switchOn("Set Zuhur Time", 13, 30);

        SetTimeActivity zuhur = open("Set Zuhur Time");
        assertEquals("Set Zuhur Time", text(zuhur, R.id.TimeName));
        assertEquals("13", text(zuhur, R.id.ShowTime));
        assertEquals("30", text(zuhur, R.id.ShowTime2));
        assertTrue(((ToggleButton) zuhur.findViewById(R.id.onof)).isChecked());

        SetTimeActivity jumma = open("Set Jumma Time");
        assertEquals("00", text(jumma, R.id.ShowTime));
        assertEquals("00", text(jumma, R.id.ShowTime2));
        assertFalse(((ToggleButton) jumma.findViewById(R.id.onof)).isChecked());
        // The Jumma slot's note mentions 40 Minutes, matching its end alarm 40 minutes after the
        // start.
        assertTrue(text(jumma, R.id.showmessage).contains("40 Minutes"));
    }

    @Test
    public void pickingATimeCancelsTheActiveOneAndShowsTheChoice() {
        SetTimeActivity activity = switchOn("Set Zuhur Time", 13, 30);

        pick(activity, 14, 45);

        assertEquals("14", text(activity, R.id.ShowTime));
        assertEquals("45", text(activity, R.id.ShowTime2));
        // Picking a new time on an active slot cancels both of its alarms and leaves the row with
        // the old time, marked OFF.
        assertEquals(Collections.emptyList(), alarms());
        assertArrayEquals(new String[]{"13", "30", "OFF"},
                Arrays.copyOfRange(new myDbAdapter(app).getData("Set Zuhur Time"), 1, 4));
    }

    @Test
    public void switchingOnSavesAndSchedulesTheStartAndADailyEnd25MinutesLater() {
        switchOn("Set Zuhur Time", 13, 30);

        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"13", "30", "ON"},
                Arrays.copyOfRange(new myDbAdapter(app).getData("Set Zuhur Time"), 1, 4));
        // The end comes 25 minutes after the start (13:30 + 25 = 13:55), and both repeat every 24
        // hours.
        assertEquals(Arrays.asList("AlarmReceiver 13:30 every 24 h", "SilentMode 13:55 every 24 h"), alarms());
    }

    @Test
    public void jummaIsWeeklyAndEnds40MinutesLater() {
        switchOn("Set Jumma Time", 13, 15);

        // Jumma repeats weekly (168 h) and ends 40 minutes after it starts: 13:15 + 40 = 13:55.
        assertEquals(Arrays.asList("AlarmReceiver 13:15 every 168 h", "SilentMode 13:55 every 168 h"), alarms());
    }

    @Test
    public void aTimeAlreadyPastStartsAtItsNextOccurrenceAndJummaOnAFriday() {
        Calendar asar = minutesAgo(2), jumma = minutesAgo(1);
        switchOn("Set Asar Time", asar.get(Calendar.HOUR_OF_DAY), asar.get(Calendar.MINUTE));
        switchOn("Set Jumma Time", jumma.get(Calendar.HOUR_OF_DAY), jumma.get(Calendar.MINUTE));

        // One start and one end for each of the two slots.
        assertEquals(4, alarms().size());
        assertNextOccurrences();
    }

    @Test
    public void aZeroHourOrMinuteIsRefusedAndNothingIsSaved() {
        SetTimeActivity activity = open("Set Pajer Time");

        // With no time picked the slot still shows 00:00, and the toggle refuses that time.
        activity.findViewById(R.id.onof).performClick();

        assertEquals("Select the Correct Time", ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) activity.findViewById(R.id.onof)).isChecked());
        // Index 0 is the id; "00" there is getData's value for a slot with no row.
        assertEquals("00", new myDbAdapter(app).getData("Set Pajer Time")[0]);
        assertEquals(Collections.emptyList(), alarms());
    }

    @Test
    public void switchingOnASavedSlotAgainUpdatesItsRow() {
        SetTimeActivity activity = switchOn("Set Zuhur Time", 13, 30);
        pick(activity, 14, 10);
        // The pick left the row OFF, so this click switches the slot on again. The existing row
        // then holds the new time, since the UNIQUE name column refuses a second insert.
        activity.findViewById(R.id.onof).performClick();

        assertArrayEquals(new String[]{"14", "10", "ON"},
                Arrays.copyOfRange(new myDbAdapter(app).getData("Set Zuhur Time"), 1, 4));
        assertEquals(Arrays.asList("AlarmReceiver 14:10 every 24 h", "SilentMode 14:35 every 24 h"), alarms());
    }

    @Test
    public void switchingOffCancelsOnlyThatSlotsAlarms() {
        switchOn("Set Zuhur Time", 13, 30);
        SetTimeActivity isha = switchOn("Set Isha Time", 20, 30);
        assertEquals(4, alarms().size());

        // The Isha toggle is on, so this click switches it off.
        isha.findViewById(R.id.onof).performClick();

        assertEquals("OFF", new myDbAdapter(app).getData("Set Isha Time")[3]);
        assertEquals(Arrays.asList("AlarmReceiver 13:30 every 24 h", "SilentMode 13:55 every 24 h"), alarms());
    }

    @Test
    public void theStartAlarmSetsTheRingerToVibrate() throws Exception {
        switchOn("Set Zuhur Time", 13, 30);

        fire(AlarmReceiver.class);

        assertEquals("Namz Time Started!", ShadowToast.getTextOfLatestToast());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audioManager.getRingerMode());
    }

    @Test
    public void theEndAlarmSetsTheRingerBackToNormal() throws Exception {
        switchOn("Set Zuhur Time", 13, 30);
        // Firing the start first puts the ringer in vibrate, so the assertion below sees a change
        // made by the end alarm.
        fire(AlarmReceiver.class);

        fire(SilentMode.class);

        assertEquals("Namz Time Ended!", ShadowToast.getTextOfLatestToast());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
    }

    @Test
    public void afterARebootOnlyTheSlotsThatAreOnAreScheduledAgain() {
        myDbAdapter helper = new myDbAdapter(app);
        // These rows are written straight through the adapter, so no alarm exists until the boot
        // broadcast has been handled.
        helper.insertData("Set Zuhur Time", "13", "30", "ON");
        helper.insertData("Set Isha Time", "20", "30", "ON");
        helper.insertData("Set Asar Time", "15", "45", "OFF");
        helper.insertData("Set Jumma Time", "12", "30", "ON");

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // Asar is OFF and gets no alarms. Jumma's weekly end is 12:30 + 40 = 13:10, and each daily
        // end comes 25 minutes after its start.
        assertEquals(Arrays.asList("AlarmReceiver 12:30 every 168 h", "AlarmReceiver 13:30 every 24 h",
                "AlarmReceiver 20:30 every 24 h", "SilentMode 13:10 every 168 h", "SilentMode 13:55 every 24 h",
                "SilentMode 20:55 every 24 h"), alarms());
    }

    @Test
    public void afterARebootTimesAlreadyPastStartAtTheirNextOccurrenceAndJummaOnAFriday() {
        Calendar pajer = minutesAgo(2), jumma = minutesAgo(1);
        myDbAdapter helper = new myDbAdapter(app);
        // Hours and minutes are stored as plain decimal text, with no leading zero for single
        // digits.
        helper.insertData("Set Pajer Time", "" + pajer.get(Calendar.HOUR_OF_DAY), "" + pajer.get(Calendar.MINUTE), "ON");
        helper.insertData("Set Jumma Time", "" + jumma.get(Calendar.HOUR_OF_DAY), "" + jumma.get(Calendar.MINUTE), "ON");

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, alarms().size());
        assertNextOccurrences();
    }
}
