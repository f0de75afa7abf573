/*
 * Toggles a border on the filter screen's image when a border grid cell is tapped. Selecting a
 * cell adds that cell's border resource, and deselecting it removes the current border.
 */
package com.galvimex.photobooth.fragments;

import android.view.View;
import android.widget.AdapterView;

final class BorderItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoFilterFragment fragment;

    BorderItemClickListener(PhotoFilterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // toggleSelection returns true when the tap leaves the cell selected; the adapter item is
        // an Integer resource id, which is what addBorder takes.
        if(fragment.mBordersAdapter.toggleSelection(position)) {
            fragment.mImage.addBorder((Integer) fragment.mBordersAdapter.getItem(position));
        }else {
            fragment.mImage.removeBorder();
        }

    }
}
