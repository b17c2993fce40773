package com.welvaren;

/**
 * The rows whose icons an UpdateTask lets the loader fetch.
 */
final class ProgressUpdater {
    final ImageLoader imageLoader;
    final int start;
    final int end;

    ProgressUpdater(ImageLoader imageLoader, int start, int end) {
        this.imageLoader = imageLoader;
        this.start = start;
        this.end = end;
    }
}
