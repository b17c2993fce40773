package com.welvaren;

/**
 * One offered app, a row of the list.
 */
final class AppItem {
    String title;
    String packageName;
    String version;
    String downloadUrl;
    String iconUrl;
    int startPoint;
    int secondOpen;
    int pointType;
    String infoText;
    String progressTag;
    String actionLabel;
    String statusText;
    int position = -1;
    int progressVisibility = 0;
    int pausedVisibility = 8;
    int buttonVisibility = 0;
    int progress;
}
