/*
 * Holds the views of one list row so they can be changed without looking them up again. The info
 * container and the download container are shown one at a time, switched by visibility as a
 * download starts and ends.
 */
package com.welvaren;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ItemViewHolder {
    ImageView icon;
    Button actionButton;
    TextView titleText;
    TextView pathText;
    TextView infoText;
    TextView speedText;
    TextView percentText;
    TextView timeText;
    TextView statusText;
    LinearLayout infoContainer;
    LinearLayout downloadContainer;
    ProgressBar progressBar;
    final ShowBoxAdapter adapter;

    ItemViewHolder(ShowBoxAdapter adapter) {
        this.adapter = adapter;
    }
}
