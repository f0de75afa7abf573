/*
 * Closes the delete confirmation dialog when the user taps its cancel choice, leaving the image
 * untouched; the dialog is the one built by ImagesClickListener.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DeleteCancelListener implements OnClickListener {

    final Dialog dialog;
    final ImagesClickListener owner;
    
    DeleteCancelListener(ImagesClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
