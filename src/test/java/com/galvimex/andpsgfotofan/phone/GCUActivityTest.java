/*
 * Opens the terms and about screens from the sliding menu and checks each one's content and quit
 * action. For the terms, the page the web view loaded is fetched to check its text, a switcher
 * shows child 0 until the page finishes and child 1 after, and tapped links are loaded inside the
 * same web view. The about screen's text is read from the scroll view its sliding menu holds.
 */
package com.galvimex.andpsgfotofan.phone;

import static com.galvimex.andpsgfotofan.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galvimex.andpsgfotofan.R;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GCUActivityTest {

	@Test
	public void termsAndAboutFromTheMenu() throws Exception {
		FotoFanActivity home = launch(false);
		tap(home, R.id.logo);
		tap(home, R.id.cgu);
		GCUActivity terms = open(GCUActivity.class);
		ViewSwitcher switcher = (ViewSwitcher) terms.findViewById(R.id.switcher);
		WebView web = (WebView) terms.findViewById(R.id.webview);
		String page = shadowOf(web).getLastLoadedUrl();
		// The last loaded address is read back over URL so that the real page text, not just the
		// address, is checked.
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Conditions générales"));
		}
		assertEquals(0, switcher.getDisplayedChild());
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, page);
		assertEquals(1, switcher.getDisplayedChild());
		// A true result, with the link then being the last loaded URL, shows the client loads
		// links itself in this web view rather than leaving them to the system.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://api.photos.example/cgu.html#donnees"));
		assertEquals("https://api.photos.example/cgu.html#donnees", shadowOf(web).getLastLoadedUrl());
		shadowOf(terms).clickMenuItem(R.id.action_quit);
		assertTrue(terms.isFinishing());

		tap(home, R.id.about);
		AboutActivity about = open(AboutActivity.class);
		// The about text sits in a ScrollView that is the sliding menu's first child.
		ScrollView content = (ScrollView) about.getSlidingMenu().getChildAt(0);
		assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());
		shadowOf(about).clickMenuItem(R.id.action_quit);
		assertTrue(about.isFinishing());
	}
}
