/*
 * Handles the confirm choice of the delete dialog by sending a delete request for the tagged image
 * through the images fragment, then closing the dialog.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvimex.andpsgfotofan.adapters.ImageTag;
import com.galvimex.andpsgfotofan.data.WorkerType;

final class DeleteConfirmListener implements OnClickListener {

    final Dialog dialog;
    final ImageTag tag;
    final ImagesClickListener owner;
    
    DeleteConfirmListener(ImagesClickListener owner, ImageTag tag, Dialog dialog) {
        this.owner = owner;
        this.tag = tag;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Bundle params = new Bundle();
        params.putString("image_id", tag.getImage().mongoId);
        // The request carries only the image's mongoId under "image_id", and the dialog is closed
        // right after the request is handed off, without waiting for its outcome.
        owner.fragment.loadRequest(WorkerType.DELETE_IMG, params);
        dialog.dismiss();
    }

}
