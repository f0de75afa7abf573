/*
 * Handles taps on the filter grid: it shows a progress dialog, toggles the tapped cell and starts
 * a FilterApplyTask that either applies the cell's filter index or restores the original photo.
 */
package com.galvimex.photobooth.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.galvimex.photobooth.ColorIds;
import com.galvimex.photobooth.PhotoEntry;

final class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoFilterFragment fragment;

    FilterItemClickListener(PhotoFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // If getItem returns null the tap is ignored and no dialog appears.
        PhotoEntry item = (PhotoEntry) fragment.mFiltersAdapter.getItem(position);
        if (item != null) {
            final int index = item.index;

            try {
                // The dialog is created once and kept in the fragment, so later taps reuse it;
                // FilterApplyTask dismisses it when done.
                if (null == fragment.mDialog) {
                    fragment.mDialog = fragment.getProgressDialog(ColorIds.colorOverlay);
                    fragment.mDialog.show();
                } else {
                    fragment.mDialog.show();
                }
            } catch (Exception e) {
            }
            // True when the tap selects the cell, so tapping an already selected filter passes
            // false and the unfiltered photo is shown.
            final boolean apply = fragment.mFiltersAdapter.toggleSelection(position);
            // A new task is built per tap because an AsyncTask instance can execute only once.
            new FilterApplyTask(this, apply, index).execute();

        }
    }
}
