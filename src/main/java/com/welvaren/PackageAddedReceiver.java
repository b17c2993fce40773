/*
 * Turns the system's package-added broadcast into the app's own broadcast, which carries the bare
 * package name.
 */
package com.welvaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Relays the system's package-added broadcast to DownloadReceiver.
 */
final class PackageAddedReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intent installed = new Intent("rat.lxq.nam");
        // The data URI has the form package:<name>, so its scheme-specific part is the package
        // name alone.
        installed.putExtra(AppHelper2.decodeString("7061636B6167654E616Dtjpfjc65"), intent.getData().getSchemeSpecificPart());
        context.sendBroadcast(installed);
    }
}
