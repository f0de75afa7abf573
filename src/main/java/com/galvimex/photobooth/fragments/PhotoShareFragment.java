/*
 * Share screen that shows a reduced copy of the image at the host's path and fills an editable
 * caption. It lists every activity that accepts an ACTION_SEND image in a grid. Tapping a cell
 * sends the file and the caption to that cell's app through a chooser.
 */
package com.galvimex.photobooth.fragments;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.galvimex.photobooth.ActivityNavigator;
import com.galvimex.photobooth.ColorIds;
import com.galvimex.photobooth.Layouts;
import com.galvimex.photobooth.WidgetIds;
import com.galvimex.photobooth.adapter.ResolveInfoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoShareFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static final String FILE_PATH = "filePath";

    /**
     * Package names moved to the front of the grid, in the order of these constants.
     */
    private static final String COM_FACEBOOK_KATANA = "com.facebook.katana";
    private static final String COM_TWITTER_ANDROID = "com.twitter.android";
    private static final String COM_GOOGLE_ANDROID_GM = "com.google.android.gm";
    private static final String COM_ANDROID_MMS = "com.android.mms";

    protected EditText mEdit;

    private String mPath;

    /**
     * The same list the grid adapter holds, so a grid position indexes it directly in onItemClick.
     */
    private List<ResolveInfo> mInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mEdit = (EditText) v.findViewById(WidgetIds.edit);

        // The default caption comes from the string resource ColorIds.colorBackground, and the
        // user can edit it before sharing.
        final String caption = getString(ColorIds.colorBackground);

        mEdit.setText(caption);

        // The host must implement ActivityNavigator; the path it returns is both previewed and
        // shared.
        mPath = ((ActivityNavigator) getActivity()).getPath();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Quarter width and height is enough for the preview, so the full file is not decoded.
        options.inSampleSize = 4;
        Bitmap bmp = BitmapFactory.decodeFile(mPath, options);

        final ImageView img = (ImageView) v.findViewById(WidgetIds.image);
        img.setImageBitmap(bmp);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mPath)));
        intent.setType("image/jpg");

        GridView listView = (GridView) v.findViewById(WidgetIds.progressBar);


        // Flags of 0 list the matching activities without asking for default-only ones.
        final List<ResolveInfo> infos = getActivity().getPackageManager().queryIntentActivities(intent, 0);

        mInfos = new ArrayList<ResolveInfo>();
        List<ResolveInfo> otherInfos = new ArrayList<ResolveInfo>();

        ResolveInfo fbInfo = null;
        ResolveInfo twitterInfo = null;
        ResolveInfo gmailInfo = null;
        ResolveInfo mmsInfo = null;

        // Known share targets are listed first, in a fixed order
        for (ResolveInfo info : infos) {
            String name = info.activityInfo.packageName;
            // If one of these packages has several matching activities, the last one found
            // replaces the earlier ones, which are then left out of the grid.
            if (name.equals(COM_FACEBOOK_KATANA)) {
                fbInfo = info;
            } else if (name.equals(COM_TWITTER_ANDROID)) {
                twitterInfo = info;
            } else if (name.equals(COM_GOOGLE_ANDROID_GM)) {
                gmailInfo = info;
            } else if (name.equals(COM_ANDROID_MMS)) {
                mmsInfo = info;
            } else {
                otherInfos.add(info);
            }
        }

        if (fbInfo != null) {
            mInfos.add(fbInfo);
        }

        if (twitterInfo != null) {
            mInfos.add(twitterInfo);
        }

        if (gmailInfo != null) {
            mInfos.add(gmailInfo);
        }

        if (mmsInfo != null) {
            mInfos.add(mmsInfo);
        }

        // All other apps follow in the order the query returned them.
        mInfos.addAll(otherInfos);

        listView.setAdapter(new ResolveInfoAdapter(getActivity().getPackageManager(), mInfos));
        listView.setOnItemClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.photoShare, container, false);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes mInfos because the grid adapter was built over this same list.
        final ResolveInfo info = mInfos.get(position);
        final String desc = mEdit.getText().toString();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage(info.activityInfo.packageName);

        // The caption goes into three extras so apps that read any one of these keys receive it.
        shareIntent.putExtra("sms_body", desc);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, desc);
        shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
        // The file Uri is built again from mPath because only the path is kept.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mPath)));

        shareIntent.setType("image/jpg");

        // setPackage limits the chooser to the tapped app's activities.
        startActivity(Intent.createChooser(shareIntent, "Send"));
    }

}
