/*
 * Starts the list activity against a local AdServer that serves stubs/www, waits until the first
 * row's icon has loaded, then prints each offer's title, action label, info text and icon state,
 * followed by the points line.
 */
package com.welvaren;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AdServer;

/**
 * The start: opens ShowBoxActivity on the offers of stubs/www and prints its rows.
 * mvn -B test -Dtest=ShowBoxRun
 */
@RunWith(RobolectricTestRunner.class)
public class ShowBoxRun {
    @Test
    public void run() throws IOException {
        AdServer server = new AdServer(0, Paths.get("stubs/www"));
        ShowBoxActivity activity = ShowBoxTest.start(server);
        // Only row 0's icon is awaited, so a later row can still print "not set" if its icon has
        // not arrived yet.
        ShowBoxTest.waitFor(() -> ShowBoxTest.icon(activity, 0).getDrawable() != null);
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            AppItem item = activity.adapter.items.get(i);
            System.out.println(item.title + " | label " + item.actionLabel + " | " + item.infoText
                    + " | icon " + (ShowBoxTest.icon(activity, i).getDrawable() != null ? "set" : "not set"));
        }
        System.out.println(activity.pointsView.getText());
        server.stop();
    }
}
