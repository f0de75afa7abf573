/*
 * Shows the logged-in user's images in a list and can download one to the device. The list view
 * gets this fragment as its ItemsLoader, and loadItems adds the stored user id and sends the
 * request. A GET_IMG result is fed to the list, and the flipper switches between the list and the
 * empty view. A DELETE_IMG result resets the list so it loads again from nothing. The hosting
 * activity must implement OnFinishLoadingListener; it is told false when loading starts and true
 * when any request ends.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.ItemsLoader;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataFragment;
import com.galvimex.andpsgfotofan.adapters.ImageAdapter;
import com.galvimex.andpsgfotofan.bo.Result;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.util.UserPreferences;
import com.galvimex.andpsgfotofan.views.ImagesListView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

import org.apache.http.util.ByteArrayBuffer;

public class ImagesFragment extends NetcoDataFragment implements ItemsLoader {

	private Bundle mBundle;
	private ImagesListView mListView;
	private ImageAdapter mAdapter;
	private View mHeader;
	private ViewFlipper mViewFlipper;
	ProgressDialog mProgressDialog;
	OnFinishLoadingListener mListener;
	
	private View.OnClickListener listener = new ImagesClickListener(this);

	@Override
	public void onRequestFinishedSuccess(WorkerType type, Bundle bundle) {
		// Sent before the type switch, so the activity hears that loading ended for every finished
		// request, whatever its type.
		mListener.onFinishLoading(true);
		switch (type) {
		case GET_IMG: {
			Result result = bundle.getParcelable("result");
			if (result != null) {
				// The empty view (child 1) is shown only when this reply has no images and the
				// adapter holds nothing yet, so an empty later reply keeps the list visible.
				if (result.getFeeds().images.size() == 0 && mAdapter.getItem(0) == null) {
					mViewFlipper.setDisplayedChild(1);
				} else {
					mViewFlipper.setDisplayedChild(0);
					mHeader.setVisibility(View.VISIBLE);
				}
				mListView.onRequestFinished(result.getFeeds().images, mAdapter);
			}
			break;
		}
		case DELETE_IMG:
			// The header is hidden until the reload's GET_IMG reply shows it again.
			mHeader.setVisibility(View.GONE);
			reset();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFinishedError(WorkerType type, Bundle bundle) {
		mListener.onFinishLoading(true);
	}

	@Override
	public void loadItems(WorkerType type, Bundle bundle) {
		mListener.onFinishLoading(false);
		bundle.putString("user_id",
				UserPreferences.getUserId(getActivity()));
		loadRequest(type, bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBundle = new Bundle();
		View rootView = inflater.inflate(R.layout.fragment_images, container,
				false);

		mViewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
		mListView = (ImagesListView) rootView.findViewById(R.id.photo_list);

		mHeader = getActivity()
				.getLayoutInflater().inflate(R.layout.listview_header,
						container, false);
		mAdapter = new ImageAdapter(getActivity(), listener);
		mHeader.setVisibility(View.GONE);
		mListView.addHeaderView(mHeader);
		mListView.initListView(mAdapter, null, this);
		// The activity is told loading has started as soon as the view is built.
		mListener.onFinishLoading(false);

		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// onAttach runs before onCreateView, so mListener is set by the time onCreateView and
			// the request callbacks use it. A host without the interface fails here with a message
			// naming the requirement.
			mListener = (OnFinishLoadingListener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement onFinishLoadingListener");
		}
	}
	
	/**
	 * Downloads the image at url into a folder named after the app inside the public Pictures
	 * directory. The file name comes from the current time. It returns the file's absolute path,
	 * or null on any failure.
	 */
	final String saveImage(String url) {
		File file = null;
		try {
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH counts from 0, hence the + 1. The zero padding gives a fixed-width
			// name of the form Fotofan_YYYYMMDD_HHMMSS.
			String filename = String.format("Fotofan_%d%02d%02d_%02d%02d%02d",
												c.get(Calendar.YEAR),
												c.get(Calendar.MONTH) + 1,
												c.get(Calendar.DAY_OF_MONTH),
												c.get(Calendar.HOUR_OF_DAY),
												c.get(Calendar.MINUTE),
												c.get(Calendar.SECOND));

			File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File folder = new File(picturesDir, "/" + getString(R.string.app_name) + "/");
			folder.mkdirs();
			file = new File(folder, filename + ".jpeg");
			file.createNewFile();
			
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			// The whole body is read into memory one byte at a time before the file is opened for
			// writing; the buffer grows past its initial 5000 bytes as needed.
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				bis.close();
			}
			
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baf.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
			
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			// The file made for the image is not left behind, empty or part written.
			if (file != null) {
				file.delete();
			}
		}
		return null;
	}

	/**
	 * Invalidates the GET_IMG request, empties the adapter and the list view's state, then
	 * reloads, so loading starts over from the first items.
	 */
	public void reset() {
		invalidateRequest(WorkerType.GET_IMG);
		mAdapter.resetItems();
		mListView.reset();
		mListView.reload();
	}
}
