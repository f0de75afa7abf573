/*
 * Walks the sign-up form through its length and format rules, the server checks for taken names,
 * its two checkboxes and a successful registration, plus a direct check of the email pattern. fill
 * types all four fields and then runs the pending stub calls, because typing a login or email
 * queues an availability request whose answer sets that field's error. error reads a field's error
 * as text, so a field with no error reads as the string "null".
 */
package com.galvimex.andpsgfotofan.fragments;

import static com.galvimex.andpsgfotofan.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;
import com.galvimex.andpsgfotofan.phone.GCUActivity;
import com.galvimex.andpsgfotofan.phone.SubscriptionActivity;
import com.galvimex.utils.CheckableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Services;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest {

	private SubscriptionActivity form;

	private String error(int id) {
		return String.valueOf(((EditText) form.findViewById(id)).getError());
	}

	private void fill(String login, String email, String password, String repeat) throws Exception {
		type(form, R.id.username, login);
		type(form, R.id.email, email);
		type(form, R.id.password, password);
		type(form, R.id.repeatPassword, repeat);
		// Availability answers only arrive when the stub calls run, so errors such as the
		// taken-name ones are set here rather than on typing.
		Services.run();
	}

	@Test
	public void rulesTakenNamesBoxesAndSuccess() throws Exception {
		FotoFanActivity home = launch(false);
		StubServer.get().addUser("pris123", "pass", "pris@example.com");
		tap(home, R.id.logo);
		tap(home, R.id.inscription);
		form = open(SubscriptionActivity.class);
		TextView terms = (TextView) form.findViewById(R.id.accept_cgu_text);

		// A too-short login, a malformed email and a three-letter password each get their error on
		// validate, the unticked terms label turns red, and no service is started.
		fill("court", "pas-un-email", "abc", "abc");
		tap(form, R.id.validate);
		assertEquals("6 caractères minimum", error(R.id.username));
		assertEquals("E-mail invalide", error(R.id.email));
		assertEquals("4 caractères minimum", error(R.id.password));
		assertEquals(form.getResources().getColor(R.color.red), terms.getCurrentTextColor());
		assertNull(shadowOf(app()).getNextStartedService());

		// That login and email already exist on the stub server, so both get taken errors as soon
		// as the checks run; the mismatched repeat is caught only on validate, which also empties
		// that field.
		fill("pris123", "pris@example.com", "abcd", "abce");
		assertEquals("Identifiant déjà utilisé", error(R.id.username));
		assertEquals("E-mail déjà utilisé", error(R.id.email));
		tap(form, R.id.validate);
		assertEquals("Mots de passe différents", error(R.id.repeatPassword));
		assertEquals("", ((EditText) form.findViewById(R.id.repeatPassword)).getText().toString());

		CheckableImageView newsletter = (CheckableImageView) form.findViewById(R.id.accept_psg_mail);
		// Tapping the newsletter label toggles the box just as tapping the box itself does.
		tap(form, R.id.accept_psg_mail_text);
		assertTrue(newsletter.getChecked());
		tap(form, R.id.accept_psg_mail);
		assertFalse(newsletter.getChecked());
		// The terms label only opens the terms screen; tapping the box is what accepts them.
		tap(form, R.id.accept_cgu_text);
		open(GCUActivity.class);
		tap(form, R.id.accept_cgu);

		fill("nouvel", "nouvel@example.com", "pass", "pass");
		assertNull(((EditText) form.findViewById(R.id.username)).getError());
		tap(form, R.id.validate);
		assertEquals(Color.WHITE, terms.getCurrentTextColor());
		// Two calls run, the sign-up and then an automatic login, which saves the login and email
		// and shows the name on the home screen.
		assertEquals(2, Services.run()); // the subscription, then the login
		assertEquals("nouvel", prefs().getString("LOGIN", null));
		assertEquals("nouvel@example.com", prefs().getString("EMAIL", null));
		home = open(FotoFanActivity.class);
		assertEquals("nouvel", ((TextView) home.findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void emailRule() {
		// Good addresses may use dots, hyphens, digits, underscores and upper case; bad ones
		// include an empty string, a missing domain or suffix, a one-letter or six-letter suffix,
		// a space, an empty local part and a doubled @.
		for (String good : new String[] { "prenom.nom-1@club.example.fr", "NOM@SITE.COM", "a_b@x.info" }) assertTrue(good, SubscriptionFragment.isEmailValid(good));
		for (String bad : new String[] { "", "nom@", "nom@site", "nom@site.c", "nom@site.museum", "nom prenom@site.fr", "@site.fr", "nom@@site.fr" }) assertFalse(bad, SubscriptionFragment.isEmailValid(bad));
	}
}
