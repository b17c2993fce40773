package com.welvaren;

import static com.welvaren.ShowBoxTesting.label;
import static com.welvaren.ShowBoxTesting.offer;
import static com.welvaren.ShowBoxTesting.open;
import static com.welvaren.ShowBoxTesting.row;
import static com.welvaren.ShowBoxTesting.serve;
import static com.welvaren.ShowBoxTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ShowBoxActivityTest {
    @Rule
    public TemporaryFolder www = new TemporaryFolder();
    private AdServer server;
    private final Application application = RuntimeEnvironment.getApplication();
    private final String pointsPath = application.getFilesDir().getPath() + "tjpfjc2F6665656C696E672E6A";

    @After
    public void stopServer() {
        server.stop();
    }

    private File installWithRecord(String packageName) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(application.getPackageManager()).installPackage(info);
        File record = new File(application.getCacheDir(), packageName + "2E53tjpfjc69676E");
        assertTrue(record.createNewFile());
        return record;
    }

    private File saveApk(String packageName) throws IOException {
        AppItem item = new AppItem();
        item.packageName = packageName;
        item.version = "1";
        File apk = new File(DownloadClickListener2.savePath(item));
        assertTrue(apk.createNewFile());
        return apk;
    }

    @Test
    public void listShowsOffersWithLabelsFromTheirStateAndThePointsLine() throws IOException {
        installWithRecord("com.example.app0");
        saveApk("com.example.app1");
        new AppHelper2().writeEncodedInt(pointsPath, 7);
        server = serve(www.getRoot(), offer(0, "notes.apk"), offer(1, "notes.apk"), offer(2, "notes.apk"));

        ShowBoxActivity activity = open(server);

        assertEquals("E7ADBEE5tjpfjc88B0", label(activity, 0));
        assertEquals("E5tjpfjcAE89E8A385", label(activity, 1));
        assertEquals("Etjpfjc4B88BE8BDBD", label(activity, 2));
        assertEquals("points:7", activity.sizeView.getText().toString());
    }

    @Test
    public void signInCreditsAFifthOfThePointsOnlyWhileItsRecordExists() throws IOException {
        File record = installWithRecord("com.example.app0");
        File missing = installWithRecord("com.example.app1");
        server = serve(www.getRoot(), offer(0, "notes.apk"), offer(1, "notes.apk"));
        ShowBoxActivity activity = open(server);
        assertTrue(missing.delete());

        row(activity, 1).findViewById(R.id.actionButton).performClick();
        assertEquals(0, activity.helper.readEncodedInt(pointsPath));

        row(activity, 0).findViewById(R.id.actionButton).performClick();
        assertFalse(record.exists());
        assertEquals(10, activity.helper.readEncodedInt(pointsPath));
        assertEquals("points:10", activity.sizeView.getText().toString());
        assertEquals("E68993Etjpfjc5BC80", label(activity, 0));
    }

    @Test
    public void installClickOpensTheSavedApk() throws IOException {
        File apk = saveApk("com.example.app0");
        server = serve(www.getRoot(), offer(0, "notes.apk"));
        ShowBoxActivity activity = open(server);

        row(activity, 0).findViewById(R.id.actionButton).performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(apk), view.getData());
        assertEquals("application/vnd.android.package-archive", view.getType());
    }

    @Test
    public void iconsLoadForTheRowsInRangeOnlyOnceScrollingIsIdle() throws IOException {
        String[] offers = new String[30];
        for (int i = 0; i < offers.length; i++) {
            offers[i] = offer(i, "notes.apk");
        }
        server = serve(www.getRoot(), offers);
        ShowBoxActivity activity = open(server);
        waitFor(() -> icon(activity, 0).getDrawable() != null);
        AbsListView.OnScrollListener scroll = shadowOf(activity.adapter.listView).getOnScrollListener();

        scroll.onScrollStateChanged(activity.adapter.listView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        activity.adapter.listView.setSelection(10);
        waitFor(() -> activity.adapter.listView.getFirstVisiblePosition() == 10);
        long fetchTime = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > fetchTime);
        assertNull(icon(activity, 10).getDrawable());

        scroll.onScrollStateChanged(activity.adapter.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        int last = activity.adapter.listView.getLastVisiblePosition();
        assertTrue(last > 10);
        waitFor(() -> icon(activity, 10).getDrawable() != null && icon(activity, last).getDrawable() != null);
    }

    private static ImageView icon(ShowBoxActivity activity, int position) {
        return (ImageView) row(activity, position).findViewById(R.id.icon);
    }
}
