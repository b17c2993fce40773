/*
 * Backs the offer list. The constructor attaches the adapter and a scroll listener to the ListView
 * and registers a receiver for the download-progress and package-installed broadcasts. getView
 * binds each AppItem's title, label, visibilities, progress and status to a recycled row and asks
 * the shared ImageLoader for its icon. Receivers find rows through findItemByPackage, which also
 * records the row's index on the item.
 */
package com.welvaren;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

final class ShowBoxAdapter extends BaseAdapter {
    final ShowBoxActivity activity;
    final ListView listView;
    final ImageLoader imageLoader = new ImageLoader();
    final List<AppItem> items = new ArrayList<>();
    final DownloadReceiver receiver = new DownloadReceiver(this);
    /**
     * Holds the views of the row bound most recently; every getView call overwrites it.
     */
    ItemViewHolder holder;

    ShowBoxAdapter(ShowBoxActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
        listView.setAdapter(this);
        listView.setOnScrollListener(new ScrollLoadListener(this));
        IntentFilter filter = new IntentFilter("icj.tbm.oaf");
        filter.addAction("rat.lxq.nam");
        // Not exported, so only broadcasts sent from this app, by its service and its relay
        // receiver, reach it.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The item of that package, its position set to its index; null when none.
     */
    AppItem findItemByPackage(String packageName) {
        // A linear scan in which the first match wins if a package appears twice.
        for (int index = 0; index < items.size(); index++) {
            AppItem item = items.get(index);
            if (item.packageName.equals(packageName)) {
                // Stored on the item so that callers can map it back to its row.
                item.position = index;
                return item;
            }
        }
        return null;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout once and keeps its views in a holder set as its tag;
        // recycled rows reuse that holder and skip findViewById on each bind.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.showbox_item, parent, false);
            holder = new ItemViewHolder(this);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.titleText = convertView.findViewById(R.id.titleText);
            holder.actionButton = convertView.findViewById(R.id.actionButton);
            holder.infoContainer = convertView.findViewById(R.id.infoContainer);
            holder.infoText = convertView.findViewById(R.id.infoText);
            holder.downloadContainer = convertView.findViewById(R.id.downloadContainer);
            holder.progressBar = convertView.findViewById(R.id.progressBar);
            holder.statusText = convertView.findViewById(R.id.statusText);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        AppItem item = items.get(position);
        // The icon is loaded first, so a recycled ImageView is cleared or given its cached bitmap
        // before the rest is bound.
        imageLoader.load(position, item.iconUrl, holder.icon);
        holder.titleText.setText(item.title);
        holder.actionButton.setText(item.actionLabel);
        holder.actionButton.setVisibility(item.buttonVisibility);
        // Each view is tagged with one of the item's values (download URL, info tag, info text,
        // package or title), so a row's views can be told apart by them.
        holder.actionButton.setTag(item.downloadUrl);
        // A new listener on every bind carries the current item and position; otherwise a recycled
        // row would keep the listener of the row it last showed.
        holder.actionButton.setOnClickListener(new DownloadClickListener2(this, item, position));
        holder.infoContainer.setVisibility(item.infoVisibility);
        holder.infoContainer.setTag(item.infoTag);
        holder.infoText.setText(item.infoText);
        holder.downloadContainer.setVisibility(item.downloadVisibility);
        holder.downloadContainer.setTag(item.infoText);
        holder.progressBar.setProgress(item.progress);
        holder.progressBar.setTag(item.packageName);
        holder.statusText.setText(item.statusText);
        holder.statusText.setTag(item.title);
        return convertView;
    }
}
