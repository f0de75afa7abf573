/*
 * Shows PhotoEntry bitmaps as tiles, and at most one position is selected at a time.
 * toggleSelection moves or clears that position and redraws, and bindView checks the matching tile
 * and shows its fab view.
 */
package com.galvimex.photobooth.adapter;

import android.view.View;
import android.widget.ImageView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.photobooth.Layouts;
import com.galvimex.photobooth.PhotoEntry;
import com.galvimex.photobooth.WidgetIds;
import com.galvimex.utils.CheckableRelativeLayout;

import java.util.ArrayList;

public final class SingleSelectBitmapAdapter extends ArrayListAdapter {

    /**
     * Starts at 0, so the first tile is selected before any toggle. Clearing also resets the value
     * to 0: toggle(3) sets 3 and returns true, toggle(3) again sets 0 and returns false, and
     * bindView then checks tile 0. toggle(0) while 0 is selected returns false and stays at 0.
     */
    private int selectedPosition = 0;

    public SingleSelectBitmapAdapter(ArrayList list) {
        super(list);
    }

    public final boolean toggleSelection(int position) {
        boolean checked = true;
        if (selectedPosition != position) {
            selectedPosition = position;
        } else {
            selectedPosition = 0;
            checked = false;
        }
        notifyDataSetChanged();
        return checked;
    }

    @Override
    public final View bindView(int position, View v, Object item) {
        PhotoEntry pe = (PhotoEntry) item;
        ImageView imageView = (ImageView) v.findViewById(WidgetIds.image);
        // The bitmap is set directly from the entry, with no loader or scaling.
        imageView.setImageBitmap(pe.bitmap);

        CheckableRelativeLayout container = (CheckableRelativeLayout) v;
        container.setChecked(selectedPosition == position);

        final View fab = v.findViewById(WidgetIds.fab);
        int visibility = View.INVISIBLE;
        if (selectedPosition == position) {
            visibility = View.VISIBLE;
        }
        fab.setVisibility(visibility);

        return v;
    }

    @Override
    public final int getLayoutId() {
        return Layouts.item_photo;
    }
}
