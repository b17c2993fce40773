/*
 * Runnable that hands the owner's start and end, as they are when it runs, to the image loader's
 * range.
 */
package com.welvaren;

final class UpdateTask implements Runnable {
    final ProgressUpdater owner;

    UpdateTask(ProgressUpdater owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.imageLoader.setRange(this.owner.start, this.owner.end);
    }
}
