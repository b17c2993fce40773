package com.welvaren;

public interface DownloadCallback {
    void onDownloadUpdate(int taskId, int bytesRead, int totalBytes, String message, String filePath, boolean isSuccess, int startPosition, int endPosition, int speed, int taskId2, int message2, int filePath2, String isSuccess2, String startPosition2);
}
