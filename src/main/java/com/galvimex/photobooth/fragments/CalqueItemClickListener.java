/*
 * Adds or removes an overlay image on the filter screen's image as calque grid cells are toggled.
 * Removal names the overlay's own resource id rather than clearing a single slot.
 */
package com.galvimex.photobooth.fragments;

import android.view.View;
import android.widget.AdapterView;

final class CalqueItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoFilterFragment fragment;

    CalqueItemClickListener(PhotoFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // True means the cell is now selected; the same Integer item id is used to add the overlay
        // and later to remove it, so both calls get matching ids.
        if (fragment.mCalquesAdapter.toggleSelection(position)) {
            fragment.mImage.addImage((Integer) fragment.mCalquesAdapter.getItem(position));
        } else {
            fragment.mImage.removeImage((Integer) fragment.mCalquesAdapter.getItem(position));
        }
    }
}
