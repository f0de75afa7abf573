/*
 * Checks list serialization: HttpTransaction's first entry is the URL cut at the first '?', or at
 * the first ';' when there is no '?'. An empty ErrorReport gives six entries, the last holding an
 * empty custom_params object.
 */
package com.newrelic.agent.android.harvest.data;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class HttpTransactionTest {

	private static HttpTransaction make(String url) {
		return new HttpTransaction(url, "GET", 0.5f, 200, 0, 10L, 20L, "image/jpeg");
	}

	@Test
	public void urlIsCutAtQueryElseAtParameters() {
		assertEquals("http://h/p", make("http://h/p?a=1;b").toList().get(0));
		assertEquals("http://h/p", make("http://h/p;jsessionid=1").toList().get(0));
		// The '?' decides here, so the ';x' before it stays.
		assertEquals("http://h/p;x", make("http://h/p;x?q").toList().get(0));
		assertEquals("http://h/p", make("http://h/p").toList().get(0));
	}

	@Test
	public void errorReportWithNoCustomParamsSerializes() throws Exception {
		List<Object> data = new ErrorReport().toList();
		assertEquals(6, data.size());
		assertEquals(0, ((JSONObject) data.get(5)).getJSONObject("custom_params").length());
	}
}
