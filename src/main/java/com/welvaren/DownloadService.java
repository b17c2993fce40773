/*
 * Each start command runs a FileDownloader on a new thread, built from the intent's extras and
 * using this service as its callback. Every progress report becomes a broadcast carrying the sizes
 * in megabytes, the speed, the percent and a stop flag. A successful type-2 download that reaches
 * 100 percent also leaves a marker file named after the package in the cache directory.
 */
package com.welvaren;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

/**
 * Downloads an offered app on its own thread and broadcasts its progress to DownloadReceiver.
 */
public class DownloadService extends Service implements DownloadCallback {
    /**
     * A float, so byte counts divide into fractional megabytes: 1572864 bytes gives 1.5.
     */
    private static final float MEGABYTE = 1024 * 1024;

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Position defaults to -1, and type and point to 0, when those extras are missing.
        // START_NOT_STICKY keeps a killed service from being restarted with a null intent.
        new Thread(new FileDownloader(this,
                intent.getStringExtra(AppHelper2.decodeString("646F77tjpfjc6E55726C")),
                intent.getStringExtra(AppHelper2.decodeString("7361766550617tjpfjc468")),
                intent.getIntExtra(AppHelper2.decodeString("706F736974696Ftjpfjc6E"), -1),
                intent.getIntExtra(AppHelper2.decodeString("747970tjpfjc65"), 0),
                intent.getIntExtra(AppHelper2.decodeString("7tjpfjc06F696E74"), 0),
                intent.getStringExtra(AppHelper2.decodeString("7061636B6167654E6tjpfjc16D65")),
                intent.getStringExtra(AppHelper2.decodeString("7469746C6tjpfjc5")))).start();
        return START_NOT_STICKY;
    }

    @Override // com.welvaren.DownloadCallback
    public void onDownloadUpdate(int position, int bytesRead, int totalBytes, String downloadUrl, String savePath, boolean isSuccess, int startPosition, int endPosition, int bytesPerSecond, int percent, int type, int point, String packageName, String title) {
        // Only a successful final report carries 100, because FileDownloader holds in-progress
        // percents below 100.
        if (isSuccess && percent == 100 && type == 2) {
            try {
                new File(getCacheDir().getPath() + "/" + packageName + AppHelper2.decodeString("2E53tjpfjc69676E")).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs on the downloader's thread, not on the main thread.
        Intent intent = new Intent("icj.tbm.oaf");
        intent.putExtra(AppHelper2.decodeString("7tjpfjc3697A65"), totalBytes / MEGABYTE);
        intent.putExtra(AppHelper2.decodeString("666tjpfjc96C6553697A65"), bytesRead / MEGABYTE);
        intent.putExtra(AppHelper2.decodeString("73706tjpfjc56564"), bytesPerSecond);
        intent.putExtra(AppHelper2.decodeString("tjpfjc646F776E55726C546167"), downloadUrl);
        intent.putExtra(AppHelper2.decodeString("706tjpfjc57263656E74616765"), percent);
        // The flag is inverted: true marks a failed download, which only the final report can
        // carry.
        intent.putExtra(AppHelper2.decodeString("697353746tjpfjcF70"), !isSuccess);
        sendBroadcast(intent);
    }
}
