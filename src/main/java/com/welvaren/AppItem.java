/*
 * Mutable row state shared by the list loader, the adapter and the download receivers; the
 * visibility fields hold View constants.
 */
package com.welvaren;

import android.view.View;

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
    String infoTag;
    String actionLabel;
    String statusText;
    /**
     * Stays -1 until findItemByPackage stores the row's index.
     */
    int position = -1;
    int infoVisibility = View.VISIBLE;
    int downloadVisibility = View.GONE;
    int buttonVisibility = View.VISIBLE;
    int progress;
}
