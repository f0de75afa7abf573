/*
 * Caches one image row's image view and its share and delete buttons between bindings.
 */
package com.galvimex.andpsgfotofan.adapters;

import android.widget.Button;

import com.galvimex.utils.FullWidthAsyncImageView;

final class ImageViewHolder {

	FullWidthAsyncImageView imageView;
	Button shareButton;
	Button deleteButton;
	
}
