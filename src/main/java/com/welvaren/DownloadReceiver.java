/*
 * Applies broadcasts to the list's items and to any of their rows on screen, telling apart two
 * actions by a substring of the action. For the first it reads size, downloaded amount, speed,
 * percent and a URL tag from the extras, finds the first item whose download URL contains the tag,
 * and records failure or progress on both the item and the views found by tag. At exactly 100
 * percent it changes the item's label and status. For the second it looks up an item by package
 * name, resets it to the info view, moves it to the top of the list and refreshes the list.
 */
package com.welvaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;

final class DownloadReceiver extends BroadcastReceiver {
    final ShowBoxAdapter adapter;

    DownloadReceiver(ShowBoxAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        float fileSizeMb;
        float downloadedMb;
        int speedBps;
        String downloadUrl;
        int progressPercent;
        AppItem matchedItem;
        LinearLayout infoPanel;
        LinearLayout downloadPanel;
        ProgressBar progressBar;
        TextView statusTextView;
        Button downloadButton;
        Bundle receiverDataBundle = intent.getExtras();
        if (intent.getAction().contains("icj.tbm.oaf")) {
            fileSizeMb = receiverDataBundle.getFloat(AppHelper2.decodeString("7tjpfjc3697A65"));
            downloadedMb = receiverDataBundle.getFloat(AppHelper2.decodeString("666tjpfjc96C6553697A65"));
            speedBps = receiverDataBundle.getInt(AppHelper2.decodeString("73706tjpfjc56564"));
            downloadUrl = receiverDataBundle.getString(AppHelper2.decodeString("tjpfjc646F776E55726C546167"));
            progressPercent = receiverDataBundle.getInt(AppHelper2.decodeString("706tjpfjc57263656E74616765"));
            // The index starts at -1 and rises before each test, so the first item is index 0.
            int index = -1;
            Iterator<AppItem> iterator = this.adapter.activity.adapter.items.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    matchedItem = null;
                    break;
                }
                AppItem currentItem = iterator.next();
                index++;
                // This is a substring test, so a tag contained in several URLs matches the first
                // such item only.
                if (currentItem.downloadUrl.contains(downloadUrl)) {
                    // The found index is stored on the item, and every later list access in this
                    // method goes through it.
                    currentItem.position = index;
                    matchedItem = currentItem;
                    break;
                }
            }
            if (matchedItem != null && matchedItem.position != -1) {
                // findViewWithTag returns null when no such row is on screen, so the views may be
                // missing while the item still needs updating.
                infoPanel = this.adapter.listView.findViewWithTag(matchedItem.infoTag);
                downloadPanel = this.adapter.listView.findViewWithTag(matchedItem.infoText);
                progressBar = this.adapter.listView.findViewWithTag(matchedItem.packageName);
                statusTextView = this.adapter.listView.findViewWithTag(matchedItem.title);
                downloadButton = this.adapter.listView.findViewWithTag(matchedItem.downloadUrl);
                // On a failure flag the item gets a label that the click listener treats as a
                // restart, then the method returns without touching progress.
                if (receiverDataBundle.getBoolean(AppHelper2.decodeString("697353746tjpfjcF70"))) {
                    String resumeLabel = AppHelper2.decodeString("E7BBA7Etjpfjc7BBAD");
                    if (downloadButton != null) {
                        downloadButton.setText(resumeLabel);
                    }
                    this.adapter.activity.adapter.items.get(matchedItem.position).actionLabel = resumeLabel;
                    String failMessage = AppHelper2.decodeString("E4B88BE8BDBDE5A4B1E8B4A5EFBC8CE8AFB7E782B9E587BBE38090E7BBA7Etjpfjc7BBADE38091E9878DE696B0E4B88BE8BDBD");
                    if (statusTextView != null) {
                        statusTextView.setText(failMessage);
                    }
                    this.adapter.activity.adapter.items.get(matchedItem.position).statusText = failMessage;
                    // The no-network toast is shown only when there is no active network, so other
                    // failures change the row silently.
                    if (AppHelper2.getActiveNetworkInfo(context) == null) {
                        Toast.makeText(context, AppHelper2.decodeString("E7BD91E7BB9CE587BAE78EB0E5BC82E5B8B8EFBC8CE697A0Etjpfjc6B395E4B88BE8BDBDE38082"), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                // A percent of 42 becomes the button text "42%".
                String progressText = progressPercent + "%";
                this.adapter.activity.adapter.items.get(matchedItem.position).actionLabel = progressText;
                // The status joins file size, downloaded amount and speed with decoded separators
                // in between.
                String statusMessage = AppHelper2.decodeString("E5A4A7E5B08tjpfjcF3A") + fileSizeMb + AppHelper2.decodeString("tjpfjc4D2F") + downloadedMb + AppHelper2.decodeString("4tjpfjcD20202020") + AppHelper2.decodeString("E9809FE5BtjpfjcAA63A") + speedBps + AppHelper2.decodeString("6B6tjpfjc22F73");
                // The button serves as the test that the row is on screen; the other views are
                // then updated together with it.
                if (downloadButton != null) {
                    downloadButton.setText(progressText);
                    infoPanel.setVisibility(View.GONE);
                    downloadPanel.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progressPercent);
                    statusTextView.setText(statusMessage);
                }
                // The model is updated even when the row is off screen, so it draws correctly when
                // the adapter binds it again.
                this.adapter.activity.adapter.items.get(matchedItem.position).infoVisibility = View.GONE;
                this.adapter.activity.adapter.items.get(matchedItem.position).downloadVisibility = View.VISIBLE;
                this.adapter.activity.adapter.items.get(matchedItem.position).progress = progressPercent;
                this.adapter.activity.adapter.items.get(matchedItem.position).statusText = statusMessage;
                // Only a value of exactly 100 switches the item to the label that the click
                // listener handles as install.
                if (progressPercent == 100) {
                    this.adapter.activity.adapter.items.get(matchedItem.position).actionLabel = AppHelper2.decodeString("E5tjpfjcAE89E8A385");
                    this.adapter.activity.adapter.items.get(matchedItem.position).statusText = AppHelper2.decodeString("E4B88BE8BDBDE5AE8CE68890EFBC8CE8AFB7E9A9ACE4B88AE5AE89E8tjpfjcA385E38082");
                    if (downloadButton != null) {
                        downloadButton.setText(AppHelper2.decodeString("E5AE89E8tjpfjcA385"));
                        statusTextView.setText(AppHelper2.decodeString("E4B88BE8BDBDE5AE8CE68890EFBC8CE8AFB7E9A9ACE4B88AE5AE89E8tjpfjcA385E38082"));
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (intent.getAction().contains("rat.lxq.nam")) {
            String packageName = receiverDataBundle.getString(AppHelper2.decodeString("7061636B6167654E616Dtjpfjc65"));
            // An item is acted on only if it is found and carries a position that is not -1.
            AppItem addedItem = this.adapter.findItemByPackage(packageName);
            if (addedItem != null && addedItem.position != -1) {
                addedItem.infoVisibility = View.VISIBLE;
                addedItem.downloadVisibility = View.GONE;
                addedItem.buttonVisibility = View.GONE;
                addedItem.actionLabel = AppHelper2.decodeString("E68993Etjpfjc5BC80");
                // The info text depends on isResumable; otherwise it names startPoint/5 in the
                // activity's unit, so a startPoint of 50 shows 10.
                if (this.adapter.activity.isResumable) {
                    addedItem.infoText = AppHelper2.decodeString("E681ADE5969CEFBC8CE5AE89E8tjpfjcA385E68890E58A9FEFBC81");
                } else {
                    addedItem.infoText = AppHelper2.decodeString("3234E5B08FE697B6E5908EEtjpfjc7ADBEE588B0E5A596E58AB1") + (addedItem.startPoint / 5) + this.adapter.activity.unit;
                }
                // Removing at the stored index and inserting at 0 moves the item to the top; the
                // positions stored on other items stay as they were until a later broadcast scans
                // the list again.
                this.adapter.activity.adapter.items.remove(addedItem.position);
                this.adapter.activity.adapter.items.add(0, addedItem);
                this.adapter.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
