/*
 * Saves an image in the background and then, on the UI thread, either opens the share screen with
 * the saved file path or shows a save error. It closes the progress dialog that
 * ImagesClickListener opened before starting the task.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.phone.FotoFanShareActivity;

final class ImageSaveTask extends AsyncTask<String, Void, String> {

    final ImagesClickListener owner;
    
    ImageSaveTask(ImagesClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    protected final String doInBackground(String... params) {
        // Only the first parameter, the image URL, is used, and saveImage runs off the UI thread.
        return owner.fragment.saveImage(params[0]);
    }

    @Override
    protected final void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        
        // A detached fragment has no activity, so nothing is shown and the progress dialog is left
        // as it is.
        if (owner.fragment.getActivity() != null) {
            if (!TextUtils.isEmpty(filePath)) {
                Intent intent = new Intent(owner.fragment.getActivity(), FotoFanShareActivity.class);
                intent.putExtra("filePath", filePath);
                owner.fragment.startActivity(intent);
            } else {
                Toast.makeText(owner.fragment.getActivity(), R.string.erreur_sauvegarde_image, Toast.LENGTH_LONG).show();
            }
            // Any exception thrown while closing the dialog is ignored.
            try {
                owner.fragment.mProgressDialog.dismiss();
            } catch (Exception e) {
                // do nothing
            }
        }
    }
}
