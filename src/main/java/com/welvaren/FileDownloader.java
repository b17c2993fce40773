/*
 * Streams one URL into savePath on the calling thread, creating the parent folders first. The
 * callback gets a progress report only when the whole-number percent rises and stays below 100. A
 * final report follows, with 100 on success or the last percent reached on failure.
 */
package com.welvaren;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads a URL into a file, reporting each percent it grows and, once, where it stops.
 */
final class FileDownloader implements Runnable {
    private final DownloadCallback callback;
    private final String downloadUrl;
    private final String savePath;
    private final int position;
    private final int type;
    private final int point;
    private final String packageName;
    private final String title;

    FileDownloader(DownloadCallback callback, String downloadUrl, String savePath, int position, int type, int point, String packageName, String title) {
        this.callback = callback;
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.position = position;
        this.type = type;
        this.point = point;
        this.packageName = packageName;
        this.title = title;
    }

    @Override // java.lang.Runnable
    public void run() {
        long started = System.currentTimeMillis();
        int bytesRead = 0;
        // -1 stands for an unknown length until the server's Content-Length is read.
        int totalBytes = -1;
        int percent = 0;
        boolean isSuccess = false;
        try {
            URLConnection connection = new URL(downloadUrl).openConnection();
            File file = new File(savePath);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                totalBytes = connection.getContentLength();
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    bytesRead += count;
                    // Long arithmetic keeps bytesRead * 100 from overflowing an int above about 21
                    // MB; 512000 of 2048000 bytes gives 25. Without a known length the percent
                    // stays 0.
                    int grown = totalBytes > 0 ? (int) (bytesRead * 100L / totalBytes) : 0;
                    // Skips repeats within one percent and holds back 100, so that only the
                    // closing report announces completion.
                    if (grown > percent && grown < 100) {
                        percent = grown;
                        report(bytesRead, totalBytes, true, started, percent);
                    }
                }
            }
            // A body of unknown length counts as complete whenever it ends without error; a known
            // length must match exactly, so a truncated body fails.
            isSuccess = totalBytes < 0 || bytesRead == totalBytes;
        } catch (IOException e) {
            e.printStackTrace();
        }
        report(bytesRead, totalBytes, isSuccess, started, isSuccess ? 100 : percent);
    }

    private void report(int bytesRead, int totalBytes, boolean isSuccess, long started, int percent) {
        // Average speed since the start. The max with 1 prevents division by zero within the first
        // millisecond; 300000 bytes in 1500 ms gives 200000.
        int bytesPerSecond = (int) (bytesRead * 1000L / Math.max(1, System.currentTimeMillis() - started));
        // The start position is always 0 and the end is the total length, so the reported range
        // covers the whole file.
        callback.onDownloadUpdate(position, bytesRead, totalBytes, downloadUrl, savePath, isSuccess, 0, totalBytes, bytesPerSecond, percent, type, point, packageName, title);
    }
}
