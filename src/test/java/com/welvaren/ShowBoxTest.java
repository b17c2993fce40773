/*
 * Robolectric tests of ShowBoxActivity against an AdServer serving a per-test temporary folder.
 * Each test first sets up device state: installed packages with cache records, saved apks, or an
 * encoded points file. It then calls open, which writes offers.json and starts the activity with a
 * launcher intent whose data is the offers URL. waitFor pumps the main looper until the
 * asynchronous loading catches up, and the row, icon, click and label helpers reach rows through
 * the adapter's list view. open assigns server and the @After hook stops it, so every test calls
 * open.
 */
package com.welvaren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ShowBoxTest {
    /**
     * Expected action labels, compared verbatim with AppItem.actionLabel.
     */
    private static final String SIGN_IN = "E7ADBEE5tjpfjc88B0", OPEN = "E68993Etjpfjc5BC80", INSTALL = "E5tjpfjcAE89E8A385";
    @Rule
    public TemporaryFolder www = new TemporaryFolder();
    private AdServer server;
    private ShowBoxActivity activity;
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Written and read through AppHelper2's encoded-int methods: the first test seeds 7, and the
     * sign-in test expects 0 before any credit and 10 after one.
     */
    private final String pointsPath = application.getFilesDir().getPath() + "tjpfjc2F6665656C696E672E6A";

    @After
    public void stopServer() {
        // server is assigned only in open, and every test here calls it.
        server.stop();
    }

    /**
     * Serves offers of packages com.example.app0, app1... worth 50 points, each with its own icon URL,
     * and opens the list on them as a launcher would.
     */
    private void open(int offers, String apk) throws IOException {
        Path folder = www.getRoot().toPath();
        // The icon and apk are copied into the fresh TemporaryFolder, so each test serves its own
        // copy alongside its own offers.json.
        Files.copy(Paths.get("stubs/www/icon.png"), folder.resolve("icon.png"));
        Files.copy(Paths.get("stubs/www/notes.apk"), folder.resolve("notes.apk"));
        StringBuilder apps = new StringBuilder();
        for (int i = 0; i < offers; i++) {
            // With offers=2 this yields "App 0" and "App 1" with icons "icon.png?0" and
            // "icon.png?1". AdServer resolves only the URI path, so the query gives each row a
            // distinct URL while all of them serve the same icon.png.
            apps.append(i == 0 ? "" : ",").append("{\"title\": \"App ").append(i).append("\", \"packageName\": \"com.example.app").append(i)
                    .append("\", \"version\": \"1\", \"url\": \"").append(apk).append("\", \"icon\": \"icon.png?").append(i)
                    .append("\", \"point\": 50, \"secondOpen\": 0, \"pointType\": 1, \"info\": \"Info\"}");
        }
        Files.writeString(folder.resolve("offers.json"), "{\"unit\": \"points\", \"resumable\": false, \"apps\": [" + apps + "]}");
        // Port 0 lets the server take any free port; url() reports the one it got.
        server = new AdServer(0, folder);
        activity = start(server);
    }

    static ShowBoxActivity start(AdServer server) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setData(Uri.parse(server.url("offers.json")));
        // setup() takes the activity through create, start and resume. The wait for the first
        // child row means the offers have been fetched and rendered.
        ShowBoxActivity activity = Robolectric.buildActivity(ShowBoxActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.listView.getChildCount() > 0);
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline. Each round advances the main looper 20 ms to run due tasks, then
        // sleeps 5 ms of real time so the HTTP threads can progress.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static ImageView icon(ShowBoxActivity activity, int position) {
        return (ImageView) row(activity, position).findViewById(R.id.icon);
    }

    private static View row(ShowBoxActivity activity, int position) {
        // getChildAt indexes only the rows on screen. If the first visible position is 8, position
        // 10 maps to child 2, and a row that is off screen gives null.
        return activity.adapter.listView.getChildAt(position - activity.adapter.listView.getFirstVisiblePosition());
    }

    private void click(int position) {
        row(activity, position).findViewById(R.id.actionButton).performClick();
    }

    private String label(int position) {
        // Reads the model item rather than the button text.
        return activity.adapter.items.get(position).actionLabel;
    }

    private File installWithRecord(String packageName) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(application.getPackageManager()).installPackage(info);
        File record = new File(application.getCacheDir(), packageName + "2E53tjpfjc69676E");
        // Asserting createNewFile makes the record's absence beforehand part of the setup.
        assertTrue(record.createNewFile());
        return record;
    }

    private File saveApk(String packageName) throws IOException {
        AppItem item = new AppItem();
        item.packageName = packageName;
        // Version "1" matches the version in offers.json, so the activity finds this file as the
        // download for that offer.
        item.version = "1";
        File apk = new File(DownloadClickListener2.savePath(application, item));
        assertTrue(apk.createNewFile());
        return apk;
    }

    @Test
    public void listShowsOffersWithLabelsFromTheirStateAndThePointsLine() throws IOException {
        // app0 is installed with a record, app1 has a saved apk and app2 has neither, which gives
        // the three labels asserted below.
        installWithRecord("com.example.app0");
        saveApk("com.example.app1");
        new AppHelper2().writeEncodedInt(pointsPath, 7);
        open(3, "notes.apk");

        assertEquals(SIGN_IN, label(0));
        assertEquals(INSTALL, label(1));
        assertEquals("Etjpfjc4B88BE8BDBD", label(2));
        assertEquals("points:7", activity.pointsView.getText().toString());
    }

    @Test
    public void signInCreditsAFifthOfThePointsOnlyWhileItsRecordExists() throws IOException {
        File record = installWithRecord("com.example.app0");
        File deleted = installWithRecord("com.example.app1");
        open(2, "notes.apk");
        // app1's record is deleted after the list has loaded, so its click credits nothing. The
        // click on app0 consumes its record and credits 10, a fifth of 50.
        assertTrue(deleted.delete());

        click(1);
        assertEquals(0, activity.helper.readEncodedInt(pointsPath));
        click(0);
        assertFalse(record.exists());
        assertEquals(10, activity.helper.readEncodedInt(pointsPath));
        assertEquals("points:10", activity.pointsView.getText().toString());
        assertEquals(OPEN, label(0));
    }

    @Test
    public void installClickOpensTheSavedApk() throws IOException {
        File apk = saveApk("com.example.app0");
        open(1, "notes.apk");

        click(0);

        // Install is an ACTION_VIEW on the saved file with the apk MIME type.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(apk), view.getData());
        assertEquals("application/vnd.android.package-archive", view.getType());
    }

    @Test
    public void iconsLoadForTheRowsInRangeOnlyOnceScrollingIsIdle() throws IOException {
        open(30, "notes.apk");
        waitFor(() -> icon(activity, 0).getDrawable() != null);
        // The list's scroll listener is taken from the shadow so scroll states can be driven by
        // hand.
        AbsListView.OnScrollListener scroll = shadowOf(activity.adapter.listView).getOnScrollListener();

        scroll.onScrollStateChanged(activity.adapter.listView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        // Jumping to row 10 mid-fling, then pumping for 500 ms, shows that no icon is fetched
        // while flinging.
        activity.adapter.listView.setSelection(10);
        long fetchTime = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > fetchTime);
        assertNull(icon(activity, 10).getDrawable());

        // Once idle, icons are expected for every row from 10 through the last visible one.
        scroll.onScrollStateChanged(activity.adapter.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        int last = activity.adapter.listView.getLastVisiblePosition();
        assertTrue(last > 10);
        waitFor(() -> icon(activity, 10).getDrawable() != null && icon(activity, last).getDrawable() != null);
    }

    /**
     * Clicks the row's button and runs the service that the click starts, as Android would.
     */
    private String download() {
        click(0);
        Intent started = shadowOf(application).getNextStartedService();
        // The service is created and given one start command (flags 0, startId 1) with the intent
        // the click started.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        return started.getStringExtra("7361766550617tjpfjc468");
    }

    @Test
    public void downloadSavesTheApkWholeAndOffersToInstallIt() throws IOException {
        open(1, "notes.apk");

        String savePath = download();

        // The label turns to INSTALL only when the download ends. The file must sit under the
        // files dir, match the served apk byte for byte, and come with app0's cache record.
        waitFor(() -> INSTALL.equals(label(0)));
        assertEquals(100, activity.adapter.items.get(0).progress);
        assertTrue(savePath.startsWith(application.getFilesDir().getPath()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/www/notes.apk")), Files.readAllBytes(Paths.get(savePath)));
        assertTrue(new File(application.getCacheDir(), "com.example.app02E53tjpfjc69676E").isFile());
    }

    @Test
    public void aFailedDownloadOffersToContinue() throws IOException {
        // missing.apk is not in the folder, so AdServer answers 404.
        open(1, "missing.apk");

        download();

        waitFor(() -> "E7BBA7Etjpfjc7BBAD".equals(label(0)));
        assertEquals("E4B88BE8BDBDE5A4B1E8B4A5EFBC8CE8AFB7E782B9E587BBE38090E7BBA7Etjpfjc7BBADE38091E9878DE696B0E4B88BE8BDBD",
                activity.adapter.items.get(0).statusText);
        click(0);
        // After a failure, a second click starts the download service again.
        assertNotNull(shadowOf(application).getNextStartedService());
    }

    @Test
    public void anInstalledPackageMovesToTheTopWithTheOpenLabel() throws IOException {
        open(2, "notes.apk");

        // A package-added broadcast for app1, as the system sends after an install.
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app1")));

        waitFor(() -> "com.example.app1".equals(activity.adapter.items.get(0).packageName));
        assertEquals(OPEN, label(0));
        // 10 is a fifth of the offer's 50 points.
        assertEquals("3234E5B08FE697B6E5908EEtjpfjc7ADBEE588B0E5A596E58AB1" + 10 + "points", activity.adapter.items.get(0).infoText);
        waitFor(() -> row(activity, 0).findViewById(R.id.actionButton).getVisibility() == View.GONE);
    }
}
