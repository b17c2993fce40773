/*
 * Reads a JSON offer list from the intent's data URL on a background thread and builds one AppItem
 * per entry. The items go to ShowBoxAdapter on the main thread, together with the points unit and
 * the stored points count. Package-added broadcasts are relayed through PackageAddedReceiver while
 * the activity lives, and onDestroy unregisters both that receiver and the adapter's. Each item's
 * action label depends on whether the package is installed, marked in the cache or already
 * downloaded.
 */
package com.welvaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The offer list: opened with the list's URL as its intent data.
 */
public class ShowBoxActivity extends Activity {
    private static final String TAG = "ShowBoxActivity";
    ShowBoxAdapter adapter;
    Context context;
    boolean isResumable;
    String unit = "";
    final AppHelper2 helper = new AppHelper2();
    String cacheDir;
    String pointsDir;
    TextView pointsView;
    private final PackageAddedReceiver packageAddedReceiver = new PackageAddedReceiver();

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showbox);
        context = this;
        // The trailing slash lets file names be appended directly, as actionLabel does with the
        // package name.
        cacheDir = getCacheDir().getPath() + "/";
        pointsDir = getFilesDir().getPath();
        pointsView = findViewById(R.id.pointsView);
        // The adapter registers its own receiver in its constructor; onDestroy relies on that when
        // it unregisters adapter.receiver.
        adapter = new ShowBoxAdapter(this, findViewById(R.id.listView));
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // Exported, because the package-added broadcast comes from the system.
        registerReceiver(packageAddedReceiver, filter, Context.RECEIVER_EXPORTED);
        final String listUrl = getIntent().getDataString();
        // Android forbids network access on the main thread, so the list is read on a new thread.
        new Thread(() -> loadList(listUrl)).start();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        unregisterReceiver(packageAddedReceiver);
        unregisterReceiver(adapter.receiver);
        super.onDestroy();
    }

    /**
     * Reads the offer list on a background thread; the rows are shown on the main thread.
     */
    private void loadList(String listUrl) {
        try (InputStream in = new URL(listUrl).openStream()) {
            // Relative url and icon entries resolve against the list's own URL, so "icons/a.png"
            // beside a list at /list/offers.json becomes /list/icons/a.png on the same host.
            URL base = new URL(listUrl);
            JSONObject list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray apps = list.getJSONArray("apps");
            final List<AppItem> items = new ArrayList<>();
            // Any missing or mistyped field throws JSONException and drops the whole list, because
            // getString and getInt have no fallback.
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                AppItem item = new AppItem();
                item.title = app.getString("title");
                item.packageName = app.getString("packageName");
                item.version = app.getString("version");
                item.downloadUrl = new URL(base, app.getString("url")).toString();
                item.iconUrl = new URL(base, app.getString("icon")).toString();
                item.startPoint = app.getInt("point");
                item.secondOpen = app.getInt("secondOpen");
                item.pointType = app.getInt("pointType");
                item.infoText = app.getString("info");
                item.infoTag = item.packageName + "#info";
                // Computed here on the background thread, so the package manager and file checks
                // don't block the UI.
                item.actionLabel = actionLabel(item);
                items.add(item);
            }
            final String listUnit = list.getString("unit");
            final boolean resumable = list.getBoolean("resumable");
            // Items and settings are applied on the main thread, which owns the adapter's list and
            // the views.
            runOnUiThread(() -> {
                adapter.items.addAll(items);
                unit = listUnit;
                isResumable = resumable;
                // A missing points file reads as 0, so the view then shows the unit followed by
                // ":0".
                pointsView.setText(unit + ":" + helper.readEncodedInt(pointsDir + AppHelper2.decodeString("tjpfjc2F6665656C696E672E6A")));
                adapter.notifyDataSetChanged();
                // The first screen's rows, with the margin that ScrollLoadListener keeps.
                adapter.listView.post(new UpdateTask(new ProgressUpdater(adapter.imageLoader, 0, 10)));
            });
        } catch (IOException | JSONException e) {
            // A failure is only logged, and the list stays empty.
            Log.e(TAG, "The offer list could not be loaded from " + listUrl, e);
        }
    }

    /**
     * The label that DownloadClickListener2 acts on for the item's state.
     */
    private String actionLabel(AppItem item) {
        // The checks run in order of priority: installed with a cache marker, installed,
        // downloaded file present, and otherwise the default label. The marker is the file that
        // DownloadService creates after a finished type-2 download.
        boolean installed;
        try {
            getPackageManager().getPackageInfo(item.packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed && new File(cacheDir + item.packageName + AppHelper2.decodeString("2E53tjpfjc69676E")).exists()) {
            return AppHelper2.decodeString("E7ADBEE5tjpfjc88B0");
        }
        if (installed) {
            return AppHelper2.decodeString("E68993Etjpfjc5BC80");
        }
        if (new File(DownloadClickListener2.savePath(this, item)).exists()) {
            return AppHelper2.decodeString("E5tjpfjcAE89E8A385");
        }
        return AppHelper2.decodeString("Etjpfjc4B88BE8BDBD");
    }
}
