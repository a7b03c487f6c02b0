/*
 * Lets the user pick a start time for one prayer, named by the "Pajer" extra, store it through
 * myDbAdapter, and arm or disarm the pair of alarms that mute and then restore the ringer. The
 * start alarm (AlarmReceiver) uses the time of day, hour*60+minute, as its request code. The end
 * alarm (SilentMode) uses the same sum with 25 added to the minute. The cancel methods must
 * rebuild exactly those intents and codes to find the existing PendingIntents. Hour and minute
 * pass as strings through the two TextViews, from the picker to the toggle handler and the
 * scheduling methods.
 */
package com.zenvatec.zenvatec;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class SetTimeActivity extends AppCompatActivity {
/**
 * Shared by onCreate and onBackPressed, which both request a banner and an interstitial.
 */
private ShowAds showAds;

    ToggleButton onof;
    private Context context;
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    /**
     * Obtained once in onCreate; both cancel methods call cancel on this instance, while the
     * scheduling methods keep their own lookup in alarmMgr.
     */
    AlarmManager alarmManager;
    /**
     * TimeInHours and TimeInMinutes hold the hour and minute as text; every schedule and cancel
     * method parses these strings, so Integer.parseInt throws if they are not numbers.
     */
    TextView TimeInHours, TimeInMinutes,TimeName;

    Calendar mcurrentTime;
    Bundle bundle;

    myDbAdapter helper;


    public AudioManager am;

    /**
     * Builds the screen for one prayer from its stored record; setting the toggle here only
     * changes how it looks and never schedules or cancels an alarm.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_time);
        getSupportActionBar().hide();


        context=this;

        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        showAds= new ShowAds(this);
        showAds.InterstitialAds();
        showAds.BannerAds(findViewById(R.id.adView));


        onof = findViewById(R.id.onof);
        TimeInHours = findViewById(R.id.ShowTime);
        TimeInMinutes = findViewById(R.id.ShowTime2);
        TimeName= findViewById(R.id.TimeName);
        TimeName.setBackgroundColor(Color.TRANSPARENT);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);


        helper=new myDbAdapter(this);

        // Needs the "Pajer" extra that TimesActivity puts in; the label becomes the heading, the
        // database key and, when it is "Set Jumma Time", the switch to weekly alarms on Friday
        // only.
        bundle=getIntent().getExtras();
        String pajer=bundle.getString("Pajer");


        if(pajer.equals("Set Jumma Time")){

            TextView textView= findViewById(R.id.showmessage);
            textView.setText("Note! Set Time for Jumma" +
                    " Namaz" +
                    " Only on Friday .Auto Silent Time for jumma Is 40 Minutes . After40 Minutes Your Phone Will Automatically Comes To Ringing Mode");
            TimeName.setText(pajer);
        }
        else
            TimeName.setText(pajer);

     // An index 0 equal to "00" is shown as 00:00 with the off color; otherwise indexes 1, 2 and 3
     // are read as hour, minute and ON/OFF status, the same layout SampleBootReceiver reads at
     // boot.
     String []array=   helper.getData(pajer);

        if(array[0].equals("00")){

            TimeInHours.setText("00");
            TimeInMinutes.setText("00");
            onof.setTextColor(getResources().getColor(R.color.Blue));

        }

        else {
            TimeInHours.setText(array[1]);
            TimeInMinutes.setText(array[2]);
            String check=array[3];
            // A stored OFF shows the toggle unchecked in blue; any other status shows it checked
            // in green.
            if(check.equals("OFF")){
                String h=TimeInHours.getText().toString();
                String m=TimeInMinutes.getText().toString();
                if(h.equals("00") || m.equals("00") || check.equals("OFF"))
                {

                }
                else
                {

                    cancelSilent(h,m);
                    cancelNormal(h,m);
                }
                onof.setTextColor(getResources().getColor(R.color.Blue));
                onof.setChecked(false);

            }
            else{
                onof.setTextColor(getResources().getColor(R.color.GreenLite));
                onof.setChecked(true);

            }

        }

    }
    // Call Time Picker Dialog
    public void TimeSet(View v)
    {
        // Before the picker opens, a shown time that is valid and switched on has both its alarms
        // cancelled and its record saved as OFF, so a newly picked time runs only after the toggle
        // is switched on again.
        String pajer=TimeName.getText().toString();
        String h=TimeInHours.getText().toString();
        String m=TimeInMinutes.getText().toString();
        String check=onof.getText().toString();
        if(h.equals("00") || m.equals("00") || check.equals("OFF"))
        {

        }
        else
        {

            cancelSilent(h,m);
            cancelNormal(h,m);
            helper.updateName(pajer,h,m,"OFF");
        }


        // The picker opens at the current time in 12-hour mode; the chosen time only reaches the
        // TextViews, and nothing is stored or scheduled until check runs.
        mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this,android.R.style.Theme_Holo_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
            {

                // Written without zero padding: 9:05 becomes "9" and "5", which Integer.parseInt
                // reads back as 9 and 5.
                TimeInHours.setText("" + selectedHour);
                TimeInMinutes.setText("" + selectedMinute);

            }
        }, hour, minute,false);

        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }



    public void check(View view) {
        String pajer=TimeName.getText().toString();
        String h=TimeInHours.getText().toString();
        String m=TimeInMinutes.getText().toString();
        String check=onof.getText().toString();
        // When this click handler runs, the toggle already holds its new state, so on means the
        // user has just switched it on.
        boolean on=((ToggleButton) view).isChecked();
        if(on){
            onof.setTextColor(getResources().getColor(R.color.GreenLite));
            // A "00" hour or minute rejects the time and turns the toggle back to off.
            if(h.equals("00") || m.equals("00"))
            {
                Message.message(getApplicationContext(),"Select the Correct Time");
                onof.setChecked(false);
                onof.setTextColor(getResources().getColor(R.color.Blue));
            }
            else
            {
                // When insertData returns zero or less, updateName writes the same values instead;
                // both branches then schedule the start alarm through call and the end alarm
                // through CallForNormalMode with the same h and m.
                long result=helper.insertData(pajer,h,m,check);
                if(result<=0)
                {
                    helper.updateName(pajer,h,m,check);
                    Message.message(getApplicationContext(),"Successful");
                    call(h,m);
                    CallForNormalMode(h,m);
                }
                else{
                    Message.message(getApplicationContext(),"Successful");
                    call(h,m);
                    CallForNormalMode(h,m);
                }}}
        else{
            // Switching off cancels both alarms for the time on screen, then stores that time with
            // the toggle's current text as its status.
            cancelSilent(h,m);
            cancelNormal(h,m);
            helper.updateName(pajer,h,m,check);
            onof.setTextColor(getResources().getColor(R.color.Blue));

        }
    }


//Mute
    public void call(String h, String m) {
        // Schedules the start alarm with the time of day as request code, matching cancelSilent. Jumma
        // repeats every 7 days from the next Friday; the rest repeat daily. A time already past
        // moves to its next occurrence, so it does not fire right away.
        String pajer=TimeName.getText().toString();
        String hourString =h;
        String minuteString = m;

        // With flags 0 a matching PendingIntent is reused, and setRepeating replaces any alarm
        // already set with it, so arming the same time twice leaves one alarm; 05:30 gives request
        // code 330.
        int hour = Integer.parseInt(hourString);
        int minute = Integer.parseInt(minuteString);

        /* Request the AlarmManager Service from the system */
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);

        /* Create a PendingIntent to be triggered when the alarm goes off */
        alarmIntent = PendingIntent.getBroadcast(context, hour*60+minute, intent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Setting DAY_OF_WEEK moves the date within the current week; on a Saturday that is the
        // Friday just past, which the past-time check then pushes 7 days ahead.
        if(pajer.equals("Set Jumma Time")) calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, pajer.equals("Set Jumma Time") ? 7 : 1);
/* Jumma repeats weekly, the other times daily */
if(pajer.equals("Set Jumma Time"))
    alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7,alarmIntent);
else
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,alarmIntent);

    }


    //Unmute

    public void CallForNormalMode(String h, String m) {
        if(m=="00" && h=="00")
        {

        }
        else {

            String hourString =h;
            String minuteString = m;
            int hour = Integer.parseInt(hourString);
            int minute = Integer.parseInt(minuteString);
            // The end alarm is 25 minutes after the start, and the time with the shifted minute is
            // the request code for cancelNormal. For Jumma, 15 more minutes are added to the trigger only,
            // giving 40 minutes, from the next Friday. A time already past moves to its next occurrence.
            minute=minute+25;
            // Request codes can be equal across the pair: 13:50 gives 13*60+75=855, the same code
            // as a start at 14:15, but the SilentMode component keeps the two PendingIntents
            // distinct.
            alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, SilentMode.class);
            alarmIntent = PendingIntent.getBroadcast(context, hour*60+minute, intent, 0);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        String pajer=TimeName.getText().toString();
        if(pajer.equals("Set Jumma Time")) {
            // For 13:30 the request code stays 13*60+55=835 while the trigger minute becomes 70,
            // which Calendar rolls over to 14:10.
            minute=minute+15;
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 7);
            /* Repeating every week */
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, alarmIntent);
        }
        else {
            // In the daily branch the trigger uses the shifted minute itself, so a start at 13:50
            // ends at 14:15.
            calendar.set(Calendar.MINUTE, minute);
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);
            /* Repeating every day */
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);


        }

        }
    }

    /**
     * Also unchecks the toggle and sets the off color, so every cancel resets the toggle. The
     * request code must be hour*60 plus minute plus 25, as in CallForNormalMode.
     */
    private void cancelNormal(String h,String m) {
        // Callers pass the time still shown in the TextViews, so it must be the time that was
        // armed; otherwise the FLAG_NO_CREATE lookup below finds no PendingIntent for that code.
        onof.setChecked(false);
        onof.setTextColor(getResources().getColor(R.color.Blue));
        String hourString =h;
        String minuteString = m;
        int hour= Integer.parseInt(hourString);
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


    //On Off Btn
    private void cancelSilent(String h,String m) {
        // Same toggle reset as cancelNormal; the request code is the plain time of day, as in call.
        onof.setChecked(false);
        onof.setTextColor(getResources().getColor(R.color.Blue));
        String minuteString = m;

        // 05:30 rebuilds request code 330 with an AlarmReceiver intent, the same pair that call
        // created for that time.
        int hour = Integer.parseInt(h);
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
    /**
     * Requests a fresh banner and interstitial before leaving the screen.
     */
    @Override
    public void onBackPressed() {
        showAds.BannerAds(findViewById(R.id.adView));
        showAds.InterstitialAds();
        super.onBackPressed();

    }
}
