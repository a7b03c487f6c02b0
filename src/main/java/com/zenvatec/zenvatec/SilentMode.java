/*
 * Handles the end alarm built with a SilentMode intent, 25 minutes after the start or 40 for
 * Jumma: it shows a long toast and returns the ringer to normal mode.
 */
package com.zenvatec.zenvatec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class SilentMode extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Prayer time ended: notify and restore the normal ringer
        Message.message(context,"Namz Time Ended!");


        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);


    }
}
