/*
 * Binds a list of drawable resource ids to image tiles, and any number of tiles can be selected at
 * once. toggleSelection adds or removes a position and asks the list to redraw. bindView then
 * reads the same positions to check the tile, show its fab view, and load the image through
 * Picasso, cropped to fit.
 */
package com.galvimex.photobooth.adapter;

import android.view.View;
import android.widget.ImageView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.photobooth.Layouts;
import com.galvimex.photobooth.WidgetIds;
import com.galvimex.utils.CheckableRelativeLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class MultiSelectImageAdapter extends ArrayListAdapter {

    /**
     * Holds list positions, not drawable ids. Each position appears at most once, because add only
     * runs when contains is false.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    public MultiSelectImageAdapter(ArrayList list) {
        super(list);
    }

    public final boolean toggleSelection(int position) {
        boolean checked;
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
            checked = true;
        } else {
            // The Integer cast makes this call remove(Object), which deletes the value. A plain
            // int would call remove(int index) instead; e.g. toggling position 5 off with one
            // entry stored would throw IndexOutOfBoundsException.
            selectedPositions.remove((Integer) position);
            checked = false;
        }
        // Redraws every visible row so each tile re-reads selectedPositions in bindView.
        notifyDataSetChanged();
        return checked;
    }

    @Override
    public final View bindView(int position, View v, Object item) {
        Integer drawableId = (Integer) item;
        ImageView imageView = (ImageView) v.findViewById(WidgetIds.image);
        Picasso.with(imageView.getContext()).load(drawableId).fit().centerCrop().into(imageView, null);

        // The item layout's root must be a CheckableRelativeLayout, or this cast throws
        // ClassCastException.
        CheckableRelativeLayout container = (CheckableRelativeLayout) v;
        container.setChecked(selectedPositions.contains(position));

        final View fab = v.findViewById(WidgetIds.fab);
        int visibility = View.INVISIBLE;
        if (selectedPositions.contains(position)) {
            visibility = View.VISIBLE;
        }
        fab.setVisibility(visibility);

        return v;
    }

    @Override
    public final int getLayoutId() {
        return Layouts.item_image;
    }
}
