/*
 * Loads icons by URL using three pieces of main-thread state: the URL each view currently wants,
 * the row positions still waiting for a fetch, and the URLs in flight. load records the request
 * and serves a cached bitmap at once; otherwise the position waits until setRange or resume lets
 * fetchInRange start it. Each fetch decodes on its own thread and posts back to the main looper,
 * which caches the bitmap and sets it on every view still wanting that URL.
 */
package com.welvaren;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Fetches the rows' icons on background threads, only while not paused and only for the rows in
 * range; fetched bitmaps are kept by URL. Called on the main thread.
 */
final class ImageLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    /**
     * Weak keys let discarded views drop out without explicit removal. A reused view's entry is
     * overwritten with its newest URL, so a late bitmap doesn't land on a row that has moved on.
     */
    private final Map<ImageView, String> wanted = new WeakHashMap<>();
    /**
     * Keyed by position, so a later request for the same row replaces the earlier URL.
     */
    private final Map<Integer, String> waiting = new HashMap<>();
    private final Set<String> fetching = new HashSet<>();
    private int start;
    /**
     * Start 0 with end -1 is an empty range, so nothing is fetched before the first setRange.
     */
    private int end = -1;
    private boolean paused;

    void load(int position, String url, ImageView view) {
        wanted.put(view, url);
        Bitmap bitmap = bitmaps.get(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        // Clears a recycled view's old icon while its own icon is fetched.
        view.setImageDrawable(null);
        waiting.put(position, url);
        fetchInRange();
    }

    void setRange(int start, int end) {
        this.start = start;
        this.end = end;
        fetchInRange();
    }

    void pause() {
        paused = true;
    }

    void resume() {
        paused = false;
        fetchInRange();
    }

    private void fetchInRange() {
        if (paused) {
            return;
        }
        for (Iterator<Map.Entry<Integer, String>> it = waiting.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, String> entry = it.next();
            // Both bounds are inclusive; entries outside the range stay waiting for a later range.
            if (entry.getKey() >= start && entry.getKey() <= end) {
                // Removing through the iterator lets the map change during the loop without a
                // ConcurrentModificationException.
                it.remove();
                fetch(entry.getValue());
            }
        }
    }

    private void fetch(final String url) {
        // A URL already in flight isn't fetched twice; the posted callback serves every view that
        // wants it.
        if (!fetching.add(url)) {
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.w("ImageLoader", url, e);
            }
            final Bitmap fetched = bitmap;
            handler.post(() -> {
                // Runs on the main thread, so the shared maps are only touched there. After a
                // failed decode the URL can be fetched again, but its position has already left
                // waiting.
                fetching.remove(url);
                if (fetched == null) {
                    return;
                }
                bitmaps.put(url, fetched);
                for (Map.Entry<ImageView, String> entry : wanted.entrySet()) {
                    if (url.equals(entry.getValue())) {
                        entry.getKey().setImageBitmap(fetched);
                    }
                }
            });
        }).start();
    }
}
