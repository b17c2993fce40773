/*
 * Keeps image loading off while the list is being dragged or flung. Once scrolling stops, it sets
 * the loader's range to the visible rows widened by ten on each side and then resumes it.
 */
package com.welvaren;

import android.widget.AbsListView;

final class ScrollLoadListener implements AbsListView.OnScrollListener {
    final ShowBoxAdapter adapter;

    ScrollLoadListener(ShowBoxAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // The start is not clamped and can be negative: a first visible row of 3 gives -7.
                int start = this.adapter.activity.adapter.listView.getFirstVisiblePosition() - 10;
                int end = this.adapter.activity.adapter.listView.getLastVisiblePosition();
                // With 20 items and a last visible row of 20, end becomes 19 and the range passed
                // ends at 29.
                if (end >= this.adapter.getCount()) {
                    end = this.adapter.getCount() - 1;
                }
                // The range is set before resuming so the loader starts on the rows now in view.
                this.adapter.imageLoader.setRange(start, end + 10);
                this.adapter.imageLoader.resume();
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.adapter.imageLoader.pause();
                return;
            case SCROLL_STATE_FLING:
                this.adapter.imageLoader.pause();
                return;
            default:
                return;
        }
    }
}
