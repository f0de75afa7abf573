/*
 * Routes clicks on an image's share and delete buttons for ImagesFragment. Share opens a progress
 * dialog and starts an ImageSaveTask with the image URL. Delete builds a title-less confirmation
 * dialog whose two choices get DeleteConfirmListener and DeleteCancelListener, both holding the
 * same dialog so each can close it. The clicked view's tag must be an ImageTag.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.adapters.ImageAdapter;
import com.galvimex.andpsgfotofan.adapters.ImageTag;
import com.galvimex.utils.UtilsStrings;

final class ImagesClickListener implements OnClickListener {

    final ImagesFragment fragment;
    
    ImagesClickListener(ImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.partager:
                // The cast fails if the clicked view's tag is not an ImageTag; views with other
                // ids fall through the switch and do nothing.
                String url = ImageAdapter.getImageUrl(((ImageTag) view.getTag()).getImage());

                Context activity = fragment.getActivity();
                // The progress dialog can be cancelled, but not by touching outside it.
                // ImageSaveTask dismisses it once the save is over.
                fragment.mProgressDialog = ProgressDialog.show(activity, "", activity.getString(UtilsStrings.progressMessage), true, true);
                fragment.mProgressDialog.setCanceledOnTouchOutside(false);
                new ImageSaveTask(this).execute(url);
                break;
            case R.id.supprimer:
                final ImageTag tag = (ImageTag) view.getTag();
                // A new dialog is built on each delete click, so the tag captured here is the one
                // for the image whose button was pressed.
                final Dialog dialog = new Dialog(fragment.getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.dialog_delete_img);

                TextView oui = (TextView) dialog.findViewById(R.id.oui);
                TextView non = (TextView) dialog.findViewById(R.id.non);

                // The "oui" view confirms the delete and the "non" view cancels it; both listeners
                // share this dialog so either can close it.
                oui.setOnClickListener(new DeleteConfirmListener(this, tag, dialog));
                non.setOnClickListener(new DeleteCancelListener(this, dialog));

                dialog.show();
                break;
        }
    }
}
