/*
 * An Image is built from JSON with two formats, and getImageUrl is checked to take the 640
 * profile.
 */
package com.galvimex.andpsgfotofan.adapters;

import static org.junit.Assert.assertEquals;

import com.galvimex.andpsgfotofan.bo.Image;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {

	@Test
	public void imageUrlTakesThe640Format() throws Exception {
		Image image = new Image(new JSONObject("{\"_id\":\"i1\",\"media_name\":\"abcdef42\",\"media_formats\":["
				+ "{\"media_base\":\"thumbs\",\"ext\":\"png\",\"profil_name\":\"120\",\"size\":\"120x120\"},"
				+ "{\"media_base\":\"media\",\"ext\":\"jpg\",\"profil_name\":\"640\",\"size\":\"640x640\"}]}"));
		// The expected path splits the media name into its first three characters and the next
		// three, then appends name, underscore, profile and extension from the 640 entry.
		assertEquals("http://cdn.example/imgs/media/abc/def/abcdef42_640.jpg", ImageAdapter.getImageUrl(image));
	}
}
