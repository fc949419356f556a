// Stand-in for the outside Umeng share SDK, not the real product: its log helper, writing
// through android.util.Log.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
