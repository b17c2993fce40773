package com.valrodor.common;

/**
 * The module's logging, over android.util.Log.
 */
public class Log {
    public static void log(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
