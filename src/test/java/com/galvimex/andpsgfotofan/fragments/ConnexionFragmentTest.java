/*
 * The login form is reached from the home menu and tried three times: with a username and password
 * that are too short, with a wrong pair, and with the right one. Each attempt checks the field
 * errors, whether a service started and what was stored. After success, the home is opened from
 * the intent the form started, and its header shows the connected user's login and email.
 */
package com.galvimex.andpsgfotofan.fragments;

import static com.galvimex.andpsgfotofan.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.phone.ConnexionActivity;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Services;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConnexionFragmentTest {

	@Test
	public void shortWrongThenRightLogin() throws Exception {
		FotoFanActivity home = launch(false);
		// The user is seeded after launch, since launch resets the server.
		StubServer.get().addUser("supporter", "secret", "s@example.com");
		tap(home, R.id.logo);
		tap(home, R.id.connexion);
		ConnexionActivity form = open(ConnexionActivity.class);
		EditText username = (EditText) form.findViewById(R.id.username), password = (EditText) form.findViewById(R.id.password);

		type(form, R.id.username, "suppo");
		type(form, R.id.password, "sec");
		tap(form, R.id.validate);
		assertEquals("6 caractères minimum", String.valueOf(username.getError()));
		assertEquals("4 caractères minimum", String.valueOf(password.getError()));
		// No service started, so the length check rejects the input before any request.
		assertNull(shadowOf(app()).getNextStartedService());

		type(form, R.id.username, "supporter");
		type(form, R.id.password, "wrong");
		tap(form, R.id.validate);
		// The wrong pair reaches the server, and its refusal sets the username error, empties both
		// fields and stores no login.
		Services.run();
		assertEquals("Identifiants incorrects", String.valueOf(username.getError()));
		assertEquals("", username.getText().toString());
		assertEquals("", password.getText().toString());
		assertNull(prefs().getString("LOGIN", null));

		type(form, R.id.username, "supporter");
		type(form, R.id.password, "secret");
		tap(form, R.id.validate);
		Services.run();
		// A successful login stores the password in the preferences and starts the home.
		assertEquals("secret", prefs().getString("PASSWORD", null));
		home = open(FotoFanActivity.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.header_info_connected).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.header_info_no_connected).getVisibility());
		assertEquals("supporter", ((TextView) home.findViewById(R.id.username)).getText().toString());
		assertEquals("s@example.com", ((TextView) home.findViewById(R.id.email)).getText().toString());
	}
}
