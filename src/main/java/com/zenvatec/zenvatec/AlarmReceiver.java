/*
 * Handles the start alarm that the scheduling code builds with an AlarmReceiver intent: it shows a
 * long toast and switches the ringer to vibrate, until SilentMode restores the normal ringer.
 */
package com.zenvatec.zenvatec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Prayer time started: notify and switch the ringer to vibrate

        Message.message(context,"Namz Time Started!");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);


    }


}
