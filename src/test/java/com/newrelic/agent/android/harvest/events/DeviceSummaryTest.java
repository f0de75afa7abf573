/*
 * Checks that withRegion leaves the original's string form as it was. It returns data as a
 * ten-entry JSONArray indexed by DeviceField ordinals, with the country and region codes set and
 * manufacturer and model joined by one space.
 */
package com.newrelic.agent.android.harvest.events;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

public class DeviceSummaryTest {

	@Test
	public void withRegionIsACopyThatLeavesTheOriginal() throws Exception {
		DeviceSummary original = new DeviceSummary("Android", "35", "Pixel", "Orange", "AndroidAgent", "2.426.0", "id1", null);
		String before = original.toString();
		JSONArray copy = original.withRegion("FR", "IDF").getData();
		assertEquals(before, original.toString());
		assertEquals("FR", copy.get(DeviceField.COUNTRY_CODE.ordinal()));
		assertEquals("IDF", copy.get(DeviceField.REGION_CODE.ordinal()));
		assertEquals("Pixel Orange", copy.get(DeviceField.MANUFACTURER_MODEL.ordinal()));
		assertEquals(10, copy.length());
	}
}
