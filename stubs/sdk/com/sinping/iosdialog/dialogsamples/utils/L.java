// Stand-in for the outside iOS-style dialog library, not the real product: its log helper,
// writing through android.util.Log.
package com.sinping.iosdialog.dialogsamples.utils;

import android.util.Log;

public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
