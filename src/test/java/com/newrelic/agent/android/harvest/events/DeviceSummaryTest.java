package com.newrelic.agent.android.harvest.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class DeviceSummaryTest {

	@Test
	public void fieldsSitAtTheirSlots() throws Exception {
		JSONArray a = new DeviceSummary("Android", "35", "Pixel", "Orange", "AndroidAgent", "2.426.0", "id1", Map.of("k", "v")).getData();
		assertEquals(10, a.length());
		assertEquals("Android", a.get(DeviceField.OS_NAME.ordinal()));
		assertEquals("35", a.get(DeviceField.OS_VERSION.ordinal()));
		assertEquals("Pixel Orange", a.get(DeviceField.MANUFACTURER_MODEL.ordinal()));
		assertEquals("id1", a.get(DeviceField.DEVICE_ID.ordinal()));
		assertTrue(a.isNull(DeviceField.COUNTRY_CODE.ordinal()));
		assertEquals("Pixel", a.get(DeviceField.MANUFACTURER.ordinal()));
		assertEquals("v", ((JSONObject) a.get(DeviceField.MISC.ordinal())).get("k"));
	}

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
