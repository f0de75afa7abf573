/*
 * Binds Image items to rows of an image layout, reusing inflated rows through an ImageViewHolder.
 * Each row's share and delete buttons carry one ImageTag with that row's image and call a shared
 * click listener, which can tell rows apart by the tag. getImageUrl builds the picture address
 * from the image's 640x640 format and its media name.
 */
package com.galvimex.andpsgfotofan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.ExtensibleAdapter;
import com.galvimex.andpsgfotofan.bo.Image;
import com.galvimex.andpsgfotofan.bo.MediaFormat;
import com.galvimex.utils.FullWidthAsyncImageView;

public final class ImageAdapter extends ExtensibleAdapter<Image> {
	
	private Context mContext;
	private View.OnClickListener clickListener;

	public ImageAdapter(Context context, View.OnClickListener clickListener) {
		super(context);
		this.mContext = context;
		this.clickListener = clickListener;
	}

	@Override
	protected final View createItemView(int position, View convertView, ViewGroup parent) {
		final ImageViewHolder holder;

		if (convertView == null) {
			// The context must be an Activity, since its layout inflater is used.
			convertView = ((Activity) mContext).getLayoutInflater().inflate(
					R.layout.image_item, parent, false);

			holder = new ImageViewHolder();

			holder.imageView = (FullWidthAsyncImageView) convertView
					.findViewById(R.id.image);

			holder.deleteButton = (Button) convertView.findViewById(R.id.supprimer);
			holder.shareButton = (Button) convertView.findViewById(R.id.partager);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		final Image item = getItem(position);
		holder.imageView.setUrl(ImageAdapter.getImageUrl(item));
		// A fresh tag on each bind keeps a recycled row's buttons pointing at the current item.
		ImageTag imageTag = new ImageTag();
		imageTag.image = item;
		holder.shareButton.setTag(imageTag);
		holder.deleteButton.setTag(imageTag);
		holder.shareButton.setOnClickListener(clickListener);
		holder.deleteButton.setOnClickListener(clickListener);
		
		return convertView;
	}
	
	public static String getImageUrl(Image image) {
		MediaFormat mediaFormat = null;
		// Takes the first format of size 640x640; if none is found, mediaFormat stays null and the
		// format reads below throw.
		for (MediaFormat format : image.mediaFormats) {
			if (format.size.equals("640x640")) {
				mediaFormat = format;
				break;
			}
		}
		
		String mediaName = image.mediaName;
		// Splits the name into folders, e.g. abcdef123 becomes abc/def/abcdef123; names shorter
		// than six characters throw.
		String pathname = mediaName.substring(0, 3)+"/"+mediaName.substring(3, 6)+"/"+mediaName;
		final String mediaTemplate = "http://cdn.example/imgs/%s/%s_%s.%s";
		return String.format(mediaTemplate, mediaFormat.mediaBase, pathname, mediaFormat.profileName, mediaFormat.extension);
	}

}
