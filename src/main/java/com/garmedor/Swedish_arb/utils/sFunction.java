/*
 * Static helpers that hand a string to the system: Copy puts it on the clipboard as a plain-text
 * clip, and Share wraps it in an ACTION_SEND intent shown through a chooser.
 */
package com.garmedor.Swedish_arb.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

public class sFunction {

    public static void Copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever clip was there; the label "text" only describes the clip and is not
        // part of the copied content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void Share(Context context, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        // A null title leaves the chooser's heading to the system.
        Intent chooser = Intent.createChooser(sendIntent, null);
        // called with an adapter's context, which need not be an activity
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
