/*
 * Declares one callback that reports a download's progress, byte counts, speed, outcome and the
 * item it concerns.
 */
package com.welvaren;

public interface DownloadCallback {
    void onDownloadUpdate(int position, int bytesRead, int totalBytes, String downloadUrl, String savePath, boolean isSuccess, int startPosition, int endPosition, int bytesPerSecond, int percent, int type, int point, String packageName, String title);
}
