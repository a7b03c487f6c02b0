package com.zenvatec.zenvatec;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Alarms set through AlarmManager do not survive a reboot, so on boot this re-registers the start
 * and end alarm of each saved time from the database.
 */
public class SampleBootReceiver extends BroadcastReceiver {
    private Context context;
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    AlarmManager alarmManager;
myDbAdapter helper;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
        helper=new myDbAdapter(this.context);
            //Pajer
        String  array[]=helper.getData("Set Pajer Time");
            CallForSilentMode(array[1],array[2],array[3]);
            CallForNormalMode(array[1],array[2],array[3]);
         //Zuhar
            array=helper.getData("Set Zuhur Time");
            CallForSilentMode(array[1],array[2],array[3]);
            CallForNormalMode(array[1],array[2],array[3]);

            //Asar
            array=helper.getData("Set Asar Time");
            CallForSilentMode(array[1],array[2],array[3]);
            CallForNormalMode(array[1],array[2],array[3]);

            //maghrib
            array=helper.getData("Set Maghrib Time");
            CallForSilentMode(array[1],array[2],array[3]);
            CallForNormalMode(array[1],array[2],array[3]);


            //isha
            array=helper.getData("Set Isha Time");
            CallForSilentMode(array[1],array[2],array[3]);
            CallForNormalMode(array[1],array[2],array[3]);

            //Jumma
            array=helper.getData("Set Jumma Time");
            // Jumma uses the weekly variants, and its end alarm is 40 minutes after the start
            // instead of 25.
            JummaCallForSilentMode(array[1],array[2],array[3]);
            JummaCallForNormalMode(array[1],array[2],array[3]);
        }
    }

    /**
     * Schedules the daily start alarm; a time of 00:00 or an OFF status cancels instead. The
     * request code is the time of day (hour*60+minute), so cancelSilent must rebuild the same code with an AlarmReceiver
     * intent to match it.
     */
    public void CallForSilentMode(String h, String m,String check) {
        if(m.equals("00") && h.equals("00"))
        {
            cancelSilent(h,m);
        }

        else {

        if(check.equals("OFF"))
        {
            cancelSilent(h,m);
        }
        else{
        String hourString =h;
        String minuteString = m;
        int hour = Integer.parseInt(hourString);
        int minute = Integer.parseInt(minuteString);
         alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, hour*60+minute, intent, 0);

        // Only hour and minute are replaced: the date is today, and seconds and milliseconds keep
        // their current values. A time already past today moves to tomorrow, so it does not fire
        // right away.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);
        /* Repeating every day */
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,alarmIntent);
        }}
    }

    public void CallForNormalMode(String h, String m,String check) {
        if(m.equals("00") && h.equals("00"))
        {
            cancelNormal(h,m);
        }
        else {

        if(check.equals("OFF"))
        {
            cancelNormal(h,m);
        }
        else{
            String hourString =h;
            String minuteString = m;
            int hour = Integer.parseInt(hourString);
            int minute = Integer.parseInt(minuteString);
            // The end alarm is 25 minutes after the start. Calendar is lenient, so 13:50 gives
            // minute 75, which rolls over to 14:15. The time with the shifted minute is also the
            // request code that cancelNormal expects.
            minute=minute+25;
            alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, SilentMode.class);
            alarmIntent = PendingIntent.getBroadcast(context, hour*60+minute, intent, 0);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);
            /* Repeating every day */
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);

        }}
    }


    /**
     * Must derive the request code exactly as CallForNormalMode does, hour*60 plus minute plus 25 with a
     * SilentMode intent, or the lookup will not match.
     */
    private void cancelNormal(String h,String m) {

        String hourString =h;
        String minuteString = m;
        int hour = Integer.parseInt(hourString);
        int minute = Integer.parseInt(minuteString);
        minute=minute+25;
        /* Request the AlarmManager Service from the system */
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SilentMode.class);

        /* Look up the existing PendingIntent without creating one */
        alarmIntent = PendingIntent.getBroadcast(context, hour*60+minute,intent, PendingIntent.FLAG_NO_CREATE);

        /* Cancel the alarm if exists */
        if (alarmManager!= null) {
            alarmManager.cancel(alarmIntent);

        }
    }


    /**
     * Counterpart of the start alarm: the request code is the plain time of day with an AlarmReceiver
     * intent.
     */
    private void cancelSilent(String h,String m) {

        String hourString =h;
        String minuteString = m;
        int hour = Integer.parseInt(hourString);
        int minute = Integer.parseInt(minuteString);

        /* Request the AlarmManager Service from the system */
         alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        /* Look up the existing PendingIntent without creating one */
        alarmIntent = PendingIntent.getBroadcast(context, hour*60+minute,intent, PendingIntent.FLAG_NO_CREATE);

        /* Cancel the alarm if exists */
        if (alarmManager!= null) {
            alarmManager.cancel(alarmIntent);

        }
    }


    //Jumma
    public void JummaCallForSilentMode(String h, String m,String check) {
        // Same as CallForSilentMode but repeats every 7 days from the next Friday at that time.
        if(m.equals("00") && h.equals("00"))
        {
            cancelSilent(h,m);
        }
        else {

        if(check.equals("OFF"))
        {
            cancelSilent(h,m);
        }
        else{
        String hourString =h;
        String minuteString = m;
        int hour = Integer.parseInt(hourString);
        int minute = Integer.parseInt(minuteString);
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, hour*60+minute, intent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 7);
        /* Repeating every week */
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7,alarmIntent);

        }}

    }

    /**
     * The request code uses hour*60 plus minute plus 25 to match cancelNormal, but the trigger adds 15 more, so
     * the end alarm comes 40 minutes after the start; 13:30 gives 14:10.
     */
    public void JummaCallForNormalMode(String h, String m,String check) {
        if(m.equals("00") && h.equals("00"))
        {
            cancelNormal(h,m);
        }
        else {

        if(check.equals("OFF"))
        {
            cancelNormal(h,m);
        }
        else{
            String hourString =h;
            String minuteString = m;
            int hour = Integer.parseInt(hourString);
            int minute = Integer.parseInt(minuteString);
            minute=minute+25;
            alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, SilentMode.class);
            alarmIntent = PendingIntent.getBroadcast(context, hour*60+minute, intent, 0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            minute=minute+15;
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 7);
            /* Repeating every week */
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7,alarmIntent);

        }}
    }

}
