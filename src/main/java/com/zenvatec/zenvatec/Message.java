/*
 * Wraps Toast so that the receivers and activities can show a long text message in one call.
 */
package com.zenvatec.zenvatec;

import android.content.Context;
import android.widget.Toast;

public class Message {
    public static void message(Context context,String message)
    {
        Toast.makeText(context,message,Toast.LENGTH_LONG).show();

    }
}
