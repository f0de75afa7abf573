/*
 * Camera home screen built on CameraSingleShotFragment, where taps take a picture, switch camera
 * or open the system image picker. A captured bitmap arrives in requestImageReceived, which hides
 * the title label, shows a progress dialog and posts SAVE_BITMAP to mHandler. handleMessage starts
 * a SaveImageRunnable thread that writes a JPEG, registers it with the MediaStore and passes its
 * path to the host ActivityNavigator. SAVE_BITMAP_END then restores the label, drops the dialog
 * and restarts the preview. A picked gallery image skips saving and goes straight to the host.
 */
package com.galvimex.photobooth.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.photobooth.ActivityNavigator;
import com.galvimex.photobooth.ColorIds;
import com.galvimex.photobooth.Layouts;
import com.galvimex.photobooth.WidgetIds;
import com.galvimex.photobooth.camera.CameraSingleShotFragment;
import com.galvimex.photobooth.camera.ImageReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class PhotoHomeStandardFragment extends CameraSingleShotFragment implements Handler.Callback, ImageButton.OnClickListener, ImageReceiver {

    /**
     * Request code for the picker; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_CODE_PICKER = 42;

    FrameLayout mPreview;
    ImageButton mSnapPhotoButton;

    ImageButton galleryBtn;

    /**
     * Set to this in onViewCreated and passed to setImageHandler so captures reach
     * requestImageReceived and requestImageError.
     */
    ImageReceiver mCameraImageHandler;

    /**
     * Non-null only from requestImageReceived until SAVE_BITMAP_END is handled.
     */
    public Dialog mImageProgress;

    Handler mHandler;

    /**
     * The what codes for mHandler: SAVE_BITMAP carries the bitmap in obj, and SAVE_BITMAP_END is
     * sent empty by SaveImageRunnable.
     */
    public static final int SAVE_BITMAP = 4;
    public static final int SAVE_BITMAP_END = 5;

    /**
     * Milliseconds of the last capture tap; saveImage names and dates the file from it, and it is
     * 0 before any tap.
     */
    private long mImageTime = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler(Callback) binds to the calling thread's Looper, here the main thread, so
        // handleMessage runs there.
        mHandler = new Handler(this);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.photoHomeStandard, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mPreview = (FrameLayout) v.findViewById(WidgetIds.recyclerView);

        mCameraImageHandler = this;

        // setCameraParams receives the preview container found under WidgetIds.recyclerView.
        setCameraParams(getActivity(), mPreview);

        setImageHandler(mCameraImageHandler);

        mSnapPhotoButton = (ImageButton) v.findViewById(WidgetIds.spinner);
        mSnapPhotoButton.setOnClickListener(this);

        galleryBtn = (ImageButton) getView().findViewById(WidgetIds.checkBox);
        galleryBtn.setOnClickListener(this);
        v.findViewById(WidgetIds.seekBar).setOnClickListener(this);

        new Thread(new LoadGalleryRunnable(this)).run();
    }

    public void onClick(View v) {
        if (v.getId() == WidgetIds.spinner) {
            // Stamped before takePicture so the file name reflects the tap rather than the moment
            // of saving.
            mImageTime = Calendar.getInstance().getTimeInMillis();
            takePicture();
        } else if (v.getId() == WidgetIds.seekBar) {
            switchCamera();
        } else if (v.getId() == WidgetIds.checkBox) {
            Intent pickImage = new Intent(Intent.ACTION_PICK);
            pickImage.setType("image/*");
            startActivityForResult(pickImage, REQUEST_CODE_PICKER);
        }
    }

    public void requestImageError(String message) {
        Toast.makeText(getActivity(), "Error message received:" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs when the base class delivers a capture; the hidden labelTitle and the shown dialog mark
     * a save in progress until SAVE_BITMAP_END.
     */
    public void requestImageReceived(Bitmap bitmap) {
        getView().findViewById(WidgetIds.labelTitle).setVisibility(View.GONE);
        mImageProgress = getProgressDialog(ColorIds.colorDivider);
        mImageProgress.show();

        Message msg = Message.obtain();
        msg.obj = bitmap;
        msg.what = SAVE_BITMAP;
        mHandler.sendMessage(msg);
    }

    /**
     * Throws nothing: any failure is logged and the host is not asked to move on.
     */
    final void saveImage(Bitmap bmp) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(mImageTime);

            // Calendar.MONTH counts from 0, hence the +1; %02d pads to two digits, so a tap at
            // 9:05:07 ends the title with _090507.
            String title = String.format("Fotofan_%d%02d%02d_%02d%02d%02d",
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DATE),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND));

            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            // The folder under the public Pictures directory is named by the string resource
            // ColorIds.colorPrimary; mkdirs does nothing when it already exists.
            File dir = new File(path, "/" + getString(ColorIds.colorPrimary) + "/");
            dir.mkdirs();
            File file = new File(dir, title + ".jpeg");
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            // The finally block closes the stream even when compress or flush throws; quality 100
            // is the JPEG maximum.
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.ImageColumns.TITLE, title);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Taken with " + getString(ColorIds.colorPrimary));
            // DATE_ADDED and DATE_MODIFIED take seconds, so milliseconds are divided by 1000,
            // while DATE_TAKEN keeps milliseconds.
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, c.getTimeInMillis() / 1000);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, c.getTimeInMillis());
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, c.getTimeInMillis() / 1000);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            File parent = file.getParentFile();
            String bucketPath = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();

            // The bucket id is the hash of the lower-cased folder path, so every file saved to
            // this folder shares one bucket.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, bucketPath.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            // Read after the stream is closed, so the size covers all written bytes.
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

            ContentResolver cr = getActivity().getContentResolver();

            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // If the host is not an ActivityNavigator this throws into the catch below; the
            // exception is logged and no navigation happens.
            startNextActivity(file.getAbsolutePath());

        } catch (Exception e) {
            Log.e("PhotoHomeStandardFragment", "Cannot create photo file", e);
            e.printStackTrace();
        }

    }

    /**
     * Hands the path to the host activity; any other kind of host gets an Exception.
     */
    public void startNextActivity(String path) throws Exception {
        if (getActivity() instanceof ActivityNavigator) {
            ((ActivityNavigator) getActivity()).startNextActivity(path);
        } else {
            throw new Exception("You must implement FotofanActivityInterface");
        }
    }


    /**
     * The picked image's file goes to the next step, as from the GL camera home. Without a DATA
     * column or a row, the home stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICKER && resultCode == Activity.RESULT_OK) {
            // Only the DATA column is requested, since it holds the file path the next step
            // expects.
            Cursor cursor = getActivity().getContentResolver().query(data.getData(), new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String picturePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
            cursor.close();
            if (picturePath == null) {
                return;
            }
            try {
                startNextActivity(picturePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The save runs on a new thread so compressing and writing the file stay off the handler's
        // thread.
        if (msg.what == SAVE_BITMAP) {
            final Bitmap bmp = (Bitmap) msg.obj;
            new Thread(new SaveImageRunnable(this, bmp)).start();
        } else if (msg.what == SAVE_BITMAP_END) {
            getView().findViewById(WidgetIds.labelTitle).setVisibility(View.VISIBLE);
            // Both the dialog and the hidden label were set up by requestImageReceived;
            // restartPreview resumes the camera for the next shot.
            mImageProgress.dismiss();
            mImageProgress = null;
            restartPreview();
        }

        // Returning false lets Handler fall through to its own handleMessage after this callback.
        return false;
    }


    /**
     * Builds an untitled progress dialog whose label shows the given string resource;
     * requestWindowFeature must come before setContentView or the platform throws.
     */
    protected Dialog getProgressDialog(int title) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(Layouts.dialogProgress);
        final TextView label = (TextView) dialog.findViewById(WidgetIds.toolbar);
        label.setText(title);
        return dialog;
    }

}
