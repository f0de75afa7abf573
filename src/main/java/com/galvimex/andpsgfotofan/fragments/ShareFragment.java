/*
 * Shows an image with a grid of the apps that can receive shared text, and sends a text share to
 * the one the user picks. loadImage sets the URL, queries matching activities, orders them and
 * fills the grid; it needs onViewCreated to have run and the fragment to be attached. A grid click
 * builds an ACTION_SEND intent for the chosen package from the edit text and the URL. The edit
 * field gets its default hashtag text on first focus.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.util.UserPreferences;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.photobooth.adapter.ResolveInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment implements View.OnFocusChangeListener, AdapterView.OnItemClickListener{

    private static final String COM_ANDROID_MMS = "com.android.mms";
    private static final String COM_GOOGLE_ANDROID_GM = "com.google.android.gm";
    private static final String COM_TWITTER_ANDROID = "com.twitter.android";
    private static final String COM_FACEBOOK_KATANA = "com.facebook.katana";
    /**
     * Grid entries in display order; a grid position indexes straight into this list.
     */
    private List<ResolveInfo> mInfos;
    /**
     * The URL passed to loadImage; it is shared as text and also shown in the image view.
     */
    private String mUrl;
    private AsyncImageView mImage;
    private GridView mGrid;

    protected EditText mEdit;

    private Resources mResources;

    private boolean isClassico = false;
    public void setClassico(boolean isClassico) {
        this.isClassico = isClassico;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResources = this.getResources();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mImage = (AsyncImageView) view.findViewById(R.id.image);
        mGrid = (GridView) view.findViewById(R.id.grid);
        mEdit = (EditText) view.findViewById(R.id.edit);

        mEdit.setOnFocusChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The click listener is only set in loadImage, after mInfos is filled, so the position
        // always matches the adapter's list.
        ResolveInfo info = mInfos.get(position);

        String hashTag = mEdit.getText().toString();

        // The hashtag goes in the SMS body, in the subject and at the start of the text, so each
        // kind of app finds it where it looks.
        Intent send = new Intent(Intent.ACTION_SEND);

        send.setPackage(info.activityInfo.packageName);
        send.putExtra("sms_body", hashTag);
        send.putExtra(Intent.EXTRA_SUBJECT, hashTag);

        send.putExtra(Intent.EXTRA_TEXT, hashTag + "\n" + Uri.parse(mUrl));

        send.setType("text/plain");
        startActivity(Intent.createChooser(send, "Send"));
    }

    /**
     * Uses mImage, mGrid and getActivity(), so it must be called after onViewCreated while the
     * fragment is attached.
     */
    public void loadImage(String url) {
        mUrl = url;

        mImage.setUrl(mUrl);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        PackageManager manager = this.getActivity().getPackageManager();

        List<ResolveInfo> infos = manager.queryIntentActivities(shareIntent, 0);

        mInfos = new ArrayList<ResolveInfo>();

        List<ResolveInfo> other = new ArrayList<ResolveInfo>();
        ResolveInfo mms = null;
        ResolveInfo email = null;
        ResolveInfo twitter = null;
        ResolveInfo facebook = null;

        // Four known packages are pulled out and all other activities keep the order the query
        // gave. If two activities share one of those packages, the later one replaces the earlier,
        // which is dropped.
        for (ResolveInfo info : infos) {

            String name = info.activityInfo.packageName;

            if (name.equals(COM_FACEBOOK_KATANA)) {
                facebook = info;
            } else if (name.equals(COM_TWITTER_ANDROID)) {
                twitter = info;
            } else if (name.equals(COM_GOOGLE_ANDROID_GM)) {
                email = info;
            } else if (name.equals(COM_ANDROID_MMS)) {
                mms = info;
            } else {
                other.add(info);
            }
        }

        // Known apps lead the list in a fixed order whatever order the query gave; e.g. query [X,
        // mms, Y, facebook] becomes [facebook, mms, X, Y].
        if (null != facebook) {
            mInfos.add(facebook);
        }

        if (null != twitter) {
            mInfos.add(twitter);
        }

        if (null != email) {
            mInfos.add(email);
        }

        if (null != mms) {
            mInfos.add(mms);
        }

        mInfos.addAll(other);

        mGrid.setAdapter(new ResolveInfoAdapter(this.getActivity().getPackageManager(), mInfos));

        // Set after the adapter so clicks only arrive once mInfos holds the entries shown.
        mGrid.setOnItemClickListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The text is set when the field first gains focus; later focus keeps the edits. The
        // leading space and the cursor at 0 let the user type before the hashtag.
        if (hasFocus) {
            // pick the hashtag for the current mode
            if (UserPreferences.isClassico(getActivity())) {
                mEdit.setText(" " + mResources.getString(R.string.hashtag_classico));
            } else {
                mEdit.setText(" " + mResources.getString(R.string.hashtag));
            }

            mEdit.setSelection(0);
            mEdit.setOnFocusChangeListener(null);
        }
    }
}
