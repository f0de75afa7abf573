/*
 * Holds the Image bound to a row's buttons, for click handlers to read back.
 */
package com.galvimex.andpsgfotofan.adapters;

import com.galvimex.andpsgfotofan.bo.Image;

public final class ImageTag {
	
	Image image;

	public final Image getImage() {
		return image;
	}

}
