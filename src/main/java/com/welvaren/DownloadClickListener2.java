/*
 * Handles a tap on a list item's action button, choosing what to do from the text of the item's
 * current action label. One branch switches the item and its row to the download view and starts
 * DownloadService with the item's details and its save path. Another launches the app and may add
 * reward points kept in an encoded file. A third opens the saved .apk with the system package
 * viewer, and a last one only launches the app. The branches are tried in order and the first
 * label match wins.
 */
package com.welvaren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Built with a fixed item and position, so each row's button gets its own listener.
 */
final class DownloadClickListener2 implements View.OnClickListener {
    final ShowBoxAdapter adapter;
    private final AppItem item;
    private final int position;

    DownloadClickListener2(ShowBoxAdapter adapter, AppItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * Where the item's .apk is saved: in the app's own files, which no other app can replace.
     */
    static String savePath(Context context, AppItem item) {
        // The path is the files directory, then a decoded directory segment, then packageName,
        // "_", version and ".apk"; for package "a.b" at version "1.0" it ends in "a.b_1.0.apk".
        // The download branch and the install branch both use this path, so the file saved is the
        // file installed.
        return context.getFilesDir() + AppHelper2.decodeString("2F2E46tjpfjc696C65446174612F2E646F776E66696C652F") + item.packageName + "_" + item.version + ".apk";
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int serviceType;
        // Matching either of two decoded labels starts a download; contains() is used, so a label
        // with extra text around it still matches.
        if (this.item.actionLabel.contains(AppHelper2.decodeString("Etjpfjc4B88BE8BDBD")) || this.item.actionLabel.contains(AppHelper2.decodeString("E7BBA7Etjpfjc7BBAD"))) {
            // The item model is updated as well as the views, so a row rebuilt by the adapter
            // shows the same waiting state.
            this.item.infoVisibility = View.GONE;
            this.item.downloadVisibility = View.VISIBLE;
            this.item.actionLabel = AppHelper2.decodeString("E7AD89Etjpfjc5BE85");
            this.item.statusText = AppHelper2.decodeString("E88EB7E58F96E4BFA1E681tjpfjcAFE4B8AD2E2E2E");
            // The held row's views are updated at once so the change shows before the list
            // refreshes.
            this.adapter.holder.infoContainer.setVisibility(View.GONE);
            this.adapter.holder.downloadContainer.setVisibility(View.VISIBLE);
            this.adapter.holder.actionButton.setText(AppHelper2.decodeString("E7AD89Etjpfjc5BE85"));
            this.adapter.holder.statusText.setText(AppHelper2.decodeString("E88EB7E58F96E4BFA1E681tjpfjcAFE4B8AD2E2E2E"));
            Intent intent = new Intent();
            intent.setClass(this.adapter.activity.context, DownloadService.class);
            intent.putExtra(AppHelper2.decodeString("646F77tjpfjc6E55726C"), this.item.downloadUrl);
            intent.putExtra(AppHelper2.decodeString("7tjpfjc06F696E74"), this.item.startPoint);
            intent.putExtra(AppHelper2.decodeString("7365636F6E644F7tjpfjc0656E"), this.item.secondOpen);
            intent.putExtra(AppHelper2.decodeString("506F696E7tjpfjc454797065"), this.item.pointType);
            intent.putExtra(AppHelper2.decodeString("7469746C6tjpfjc5"), this.item.title);
            intent.putExtra(AppHelper2.decodeString("706F736974696Ftjpfjc6E"), this.position);
            intent.putExtra(AppHelper2.decodeString("7061636B6167654E6tjpfjc16D65"), this.item.packageName);
            intent.putExtra(AppHelper2.decodeString("74tjpfjc6167"), AppHelper2.decodeString("73686F7tjpfjc7426F78"));
            // The service is told type 3 when the activity's isResumable flag is set, otherwise
            // type 2.
            if (this.adapter.activity.isResumable) {
                serviceType = 3;
            } else {
                serviceType = 2;
            }
            intent.putExtra(AppHelper2.decodeString("747970tjpfjc65"), serviceType);
            String apkPath = savePath(this.adapter.activity.context, this.item);
            intent.putExtra(AppHelper2.decodeString("7361766550617tjpfjc468"), apkPath);
            // startService returns at once; progress comes back later as broadcasts handled by
            // DownloadReceiver.
            this.adapter.activity.context.startService(intent);
            this.adapter.activity.adapter.notifyDataSetChanged();
        } else if (this.item.actionLabel.contains(AppHelper2.decodeString("E7ADBEE5tjpfjc88B0"))) {
            this.adapter.activity.helper.launchApp(this.adapter.activity.context, this.item.packageName);
            String recordPath = this.adapter.activity.cacheDir + this.item.packageName + AppHelper2.decodeString("2E53tjpfjc69676E");
            File recordFile = new File(recordPath);
            // Points are added only while the record file exists, and it is deleted before the
            // points are written, so each record file yields one award.
            if (recordFile.isFile()) {
                recordFile.delete();
                String pointsPath = this.adapter.activity.pointsDir + AppHelper2.decodeString("tjpfjc2F6665656C696E672E6A");
                int points = this.adapter.activity.helper.readEncodedInt(pointsPath);
                // One fifth of startPoint, by integer division: a startPoint of 50 gives 10, so
                // stored points of 30 become 40; a startPoint of 4 gives 0.
                int startPoint = this.item.startPoint / 5;
                int sum = points + startPoint;
                this.adapter.activity.helper.writeEncodedInt(pointsPath, sum);
                Toast.makeText(this.adapter.activity.context, AppHelper2.decodeString("E7ADBEE5tjpfjc88B0E68890E58A9FEFBC8CE5B7B2E5A596E58AB1E682A83A") + startPoint + this.adapter.activity.unit + ".", Toast.LENGTH_LONG).show();
                this.adapter.activity.pointsView.setText(this.adapter.activity.unit + ":" + sum);
                // The item is taken from the list by position, so position must still match this
                // item's index there.
                this.adapter.items.get(this.position).actionLabel = AppHelper2.decodeString("E68993Etjpfjc5BC80");
                this.adapter.items.get(this.position).infoText = AppHelper2.decodeString("E7ADBEE5tjpfjc88B0E68890E58A9FEFBC8CE5B7B2E5A596E58AB1E682A83A") + startPoint + this.adapter.activity.unit + ".";
                this.adapter.activity.adapter.notifyDataSetChanged();
            }
        } else if (this.item.actionLabel.contains(AppHelper2.decodeString("E5tjpfjcAE89E8A385"))) {
            File file = new File(savePath(this.adapter.activity.context, this.item));
            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction("android.intent.action.VIEW");
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            this.adapter.activity.context.startActivity(installIntent);
            this.adapter.activity.adapter.notifyDataSetChanged();
        } else if (this.item.actionLabel.contains(AppHelper2.decodeString("E68993Etjpfjc5BC80"))) {
            this.adapter.activity.helper.launchApp(this.adapter.activity.context, this.item.packageName);
        }
    }
}
