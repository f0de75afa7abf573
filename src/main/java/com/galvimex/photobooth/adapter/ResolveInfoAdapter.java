/*
 * Lists ResolveInfo entries, each row showing the entry's icon and label loaded through the given
 * PackageManager. getCount and getItem treat a null list as empty. getView reuses a recycled row
 * when one is passed in and inflates item_resolve_info only otherwise.
 */
package com.galvimex.photobooth.adapter;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.photobooth.Layouts;
import com.galvimex.photobooth.WidgetIds;

import java.util.List;

public final class ResolveInfoAdapter extends BaseAdapter {

    private PackageManager packageManager;

    private List<ResolveInfo> mInfos;

    public ResolveInfoAdapter(PackageManager packageManager, List<ResolveInfo> infos) {
        super();
        mInfos = infos;
        this.packageManager = packageManager;
    }

    @Override
    public final int getCount() {
        return mInfos != null ? mInfos.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return mInfos != null ? mInfos.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        // A recycled row already has the item_resolve_info views, so only its contents are
        // replaced below.
        if (v == null) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(Layouts.item_resolve_info, parent, false);
        }
        final ImageView imageView = (ImageView) v.findViewById(WidgetIds.image);
        TextView textView = (TextView) v.findViewById(WidgetIds.text);
        ResolveInfo info = (ResolveInfo) getItem(position);
        // The icon and label are loaded on every bind, on the calling thread.
        imageView.setImageDrawable(info.loadIcon(packageManager));
        textView.setText(info.loadLabel(packageManager));
        return v;
    }
}
