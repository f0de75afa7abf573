/*
 * Shows drawable resource ids as tiles, and at most one position is selected at a time.
 * toggleSelection moves or clears the selection and redraws, and bindView checks only the matching
 * tile and shows its fab view.
 */
package com.galvimex.photobooth.adapter;

import android.view.View;
import android.widget.ImageView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.photobooth.Layouts;
import com.galvimex.photobooth.WidgetIds;
import com.galvimex.utils.CheckableRelativeLayout;

import java.util.ArrayList;

public final class SingleSelectImageAdapter extends ArrayListAdapter {

    /**
     * -1 means nothing is selected, since no list position equals it, so every tile starts
     * unchecked.
     */
    private int selectedPosition = -1;

    public SingleSelectImageAdapter(ArrayList list) {
        super(list);
    }

    /**
     * Selecting a new position implicitly drops the old one. Example: toggle(2) gives 2 and true;
     * toggle(4) gives 4 and true, unchecking tile 2; toggle(4) again gives -1 and false.
     */
    public final boolean toggleSelection(int position) {
        boolean checked = true;
        if (selectedPosition != position) {
            selectedPosition = position;
        } else {
            selectedPosition = -1;
            checked = false;
        }
        notifyDataSetChanged();
        return checked;
    }

    @Override
    public final View bindView(int position, View v, Object item) {
        Integer drawableId = (Integer) item;
        ImageView imageView = (ImageView) v.findViewById(WidgetIds.image);
        // setImageResource decodes the drawable synchronously on the calling thread, unlike the
        // Picasso load in the multi-select adapter.
        imageView.setImageResource(drawableId);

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
        return Layouts.item_image;
    }
}
