/*
 * Checks that logging out from the sliding menu clears the saved login and email, switches the
 * header back to its logged-out view and empties the request cache that the login had filled.
 */
package com.galvimex.andpsgfotofan.fragments;

import static com.galvimex.andpsgfotofan.AppDriver.*;
import static org.junit.Assert.*;

import android.view.View;

import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;
import com.galvimex.andpsgfotofan.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Services;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

	@Test
	public void logoutForgetsTheUser() throws Exception {
		FotoFanActivity home = launch(false);
		StubServer.get().addUser("supporter", "secret", "s@example.com");
		home = logIn(home, "supporter", "secret");
		// The login leaves cached responses, so the final assertion shows that logout is what
		// empties them.
		assertFalse(RequestManager.getCache().isEmpty());
		tap(home, R.id.logo);
		tap(home, R.id.deconnexion);
		// Runs the queued logout request so the state changes checked below have happened.
		Services.run();
		assertFalse(UserPreferences.isLoggedIn(home));
		assertNull(prefs().getString("LOGIN", null));
		assertNull(prefs().getString("EMAIL", null));
		assertEquals(View.GONE, home.findViewById(R.id.header_info_connected).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.header_info_no_connected).getVisibility());
		assertTrue(RequestManager.getCache().isEmpty());
	}
}
