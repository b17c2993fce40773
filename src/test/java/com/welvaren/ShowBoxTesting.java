package com.welvaren;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.AdServer;

/**
 * Serves an offer list from the ad-server stand-in and opens ShowBoxActivity on it, as a launcher would.
 */
final class ShowBoxTesting {

    /**
     * An offer of package com.example.app{i} worth 50 points, with its own icon URL.
     */
    static String offer(int i, String apk) {
        return "{\"title\": \"App " + i + "\", \"packageName\": \"com.example.app" + i + "\", \"version\": \"1\", \"url\": \"" + apk
                + "\", \"icon\": \"icon.png?" + i + "\", \"point\": 50, \"secondOpen\": 0, \"pointType\": 1, \"info\": \"Info " + i + "\"}";
    }

    static AdServer serve(File folder, String... offers) throws IOException {
        Path www = folder.toPath();
        Files.copy(Paths.get("stubs/www/icon.png"), www.resolve("icon.png"));
        Files.copy(Paths.get("stubs/www/notes.apk"), www.resolve("notes.apk"));
        Files.writeString(www.resolve("offers.json"),
                "{\"unit\": \"points\", \"resumable\": false, \"apps\": [" + String.join(", ", offers) + "]}");
        return new AdServer(0, www);
    }

    static ShowBoxActivity open(AdServer server) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setData(Uri.parse(server.url("offers.json")));
        ShowBoxActivity activity = Robolectric.buildActivity(ShowBoxActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getCount() > 0 && activity.adapter.listView.getChildCount() > 0);
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static View row(ShowBoxActivity activity, int position) {
        return activity.adapter.listView.getChildAt(position - activity.adapter.listView.getFirstVisiblePosition());
    }

    static String label(ShowBoxActivity activity, int position) {
        return activity.adapter.items.get(position).actionLabel;
    }
}
