/*
 * Static lookups that read, from a Context, the host app's manifest meta-data and package info,
 * the device's secure id and its MD5, and the locale, time zone, screen size, network, operator
 * and CPU ABI. Each method stands alone and keeps no state. Where the package manager can't find
 * the package, getMetaData logs it and returns null, while the version getters pass
 * NameNotFoundException to the caller.
 */
package com.valrodor.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Details of the device and of the app that carries the module.
 */
public class DeviceConfig {
    private static final String TAG = DeviceConfig.class.getName();

    /**
     * Reads the app key from the application's manifest meta-data; null when the entry or the
     * whole meta-data bundle is absent.
     */
    public static String getAppkey(Context context) {
        return getMetaData(context, "VALRODOR_APPKEY");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "VALRODOR_CHANNEL");
    }

    /**
     * Shared lookup for both meta-data keys: a null bundle means the manifest declares no
     * meta-data, and a missing package is logged and turned into null instead of being thrown.
     */
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.log(TAG, "No application info: " + e.getMessage());
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Hex MD5 of the device id, or null when the device has no id.
     */
    public static String getDeviceIdMd5(Context context) {
        String deviceId = getDeviceId(context);
        if (deviceId == null) {
            return null;
        }
        try {
            // getBytes uses the platform default charset. BigInteger with signum 1 reads the 16
            // digest bytes as unsigned, and %032x pads with leading zeros, so a digest whose first
            // byte is 0x0a still gives 32 hex digits starting with 0a.
            byte[] digest = MessageDigest.getInstance("MD5").digest(deviceId.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            Log.log(TAG, "No MD5: " + e.getMessage());
            return null;
        }
    }

    /**
     * Unlike getMetaData, a missing package is thrown to the caller here.
     */
    public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        return getPackageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * @return {country, language}
     */
    public static String[] getLocaleInfo(Context context) {
        // Takes the first, highest-priority locale of the configuration; the country may be empty
        // when that locale names only a language.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new String[]{locale.getCountry(), locale.getLanguage()};
    }

    /**
     * @return the offset of the default time zone from UTC, in hours
     */
    public static int getTimeZone(Context context) {
        // The raw offset ignores daylight saving, and integer division truncates toward zero, so
        // UTC+5:30 reports 5 and UTC-3:30 reports -3.
        return TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height comes first, so a 1080 by 1920 portrait screen gives "1920*1080"; the metrics
        // follow the current orientation.
        return metrics.heightPixels + "*" + metrics.widthPixels;
    }

    /**
     * @return {access, subtype}, the type and subtype names of the active network
     */
    public static String[] getNetworkAccessMode(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null) {
            // With no active network the result is the fixed pair {"Unknown", ""} rather than
            // null, so callers can index both entries.
            return new String[]{"Unknown", ""};
        }
        return new String[]{info.getTypeName(), info.getSubtypeName()};
    }

    public static String getOperator(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    public static String getCpu() {
        // The first supported ABI is the device's preferred one.
        return Build.SUPPORTED_ABIS[0];
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
