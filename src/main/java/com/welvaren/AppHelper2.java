package com.welvaren;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's helpers. decodeString is a stand-in: the code's strings stay hidden (see README), so it
 * returns its argument as given.
 */
public final class AppHelper2 {

    public static String decodeString(String encoded) {
        return encoded;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /**
     * Starts the package's launch intent; nothing when it has none.
     */
    public void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * The int kept in the file; a missing file reads 0.
     */
    public int readEncodedInt(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            return in.readInt();
        } catch (IOException e) {
            return 0;
        }
    }

    public void writeEncodedInt(String path, int value) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.writeInt(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
