package com.newrelic.agent.android.harvest.data;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;

import org.junit.Test;

public class HttpTransactionTest {

	private static HttpTransaction make(String url) throws Exception {
		Constructor<HttpTransaction> c = HttpTransaction.class.getDeclaredConstructor(String.class, String.class, float.class, int.class,
				int.class, long.class, long.class, String.class);
		c.setAccessible(true);
		return c.newInstance(url, "GET", 0.5f, 200, 0, 10L, 20L, "image/jpeg");
	}

	@Test
	public void urlIsCutAtQueryElseAtParameters() throws Exception {
		assertEquals("http://h/p", make("http://h/p?a=1;b").toList().get(0));
		assertEquals("http://h/p", make("http://h/p;jsessionid=1").toList().get(0));
		assertEquals("http://h/p;x", make("http://h/p;x?q").toList().get(0));
		assertEquals("http://h/p", make("http://h/p").toList().get(0));
	}
}
