/*
 * Probe is a headless NetcoDataFragment added to a bare FragmentActivity, and it records each
 * success and error as a pair of WorkerType and Bundle. ask builds a Bundle from alternating key
 * and value strings, sends it through loadRequest, runs the queued services and requires exactly
 * one new success of that type before returning its result parcelable. Requests within a test
 * share server state, so the session opened by one carries into the next, while setUp resets
 * server and cache for each test.
 */
package com.galvimex.andpsgfotofan.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataFragment;
import com.galvimex.andpsgfotofan.bo.Image;
import com.galvimex.andpsgfotofan.bo.Result;
import com.galvimex.andpsgfotofan.bo.User;
import com.galvimex.andpush.PushAlert;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Services;
import stubserver.StubServer;

/** The requests DataService runs for the screens, asked through NetcoDataFragment.loadRequest, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

	/** A screen fragment that records the answers RequestDispatcher gives it. */
	public static class Probe extends NetcoDataFragment {
		public final List<Object[]> successes = new ArrayList<Object[]>();
		public final List<Object[]> errors = new ArrayList<Object[]>();

		public static Probe attach() throws Exception {
			// Starting and resetting the server and clearing kept answers give each test empty
			// state.
			StubServer.get().start().reset();
			RequestManager.getCache().clear();
			FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			Probe probe = new Probe();
			activity.getSupportFragmentManager().beginTransaction().add(probe, "probe").commit();
			// Executing pending transactions attaches the fragment now, since commit alone only
			// schedules it.
			activity.getSupportFragmentManager().executePendingTransactions();
			return probe;
		}

		/** Asks, runs the services and returns the Result (or PushAlert) the fragment got. */
		public <T> T ask(WorkerType type, boolean force, String... params) throws Exception {
			Bundle b = new Bundle();
			// Params are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException
			// on the last key.
			for (int i = 0; i < params.length; i += 2) b.putString(params[i], params[i + 1]);
			// GET_IMG always asks for page 1 with a limit of 2.
			if (type == WorkerType.GET_IMG) {
				b.putInt("page", 1);
				b.putInt("limit", 2);
			}
			int before = successes.size();
			loadRequest(type, b, force);
			Services.run();
			assertEquals("succès de " + type, before + 1, successes.size());
			assertEquals(type, successes.get(before)[0]);
			// The result is cast to the type the caller expects, so a mismatch shows as a
			// ClassCastException at the call site.
			return ((Bundle) successes.get(before)[1]).getParcelable("result");
		}

		@Override
		public void onRequestFinishedSuccess(WorkerType type, Bundle bundle) {
			successes.add(new Object[] {type, bundle});
		}

		@Override
		public void onRequestFinishedError(WorkerType type, Bundle bundle) {
			errors.add(new Object[] {type, bundle});
		}
	}

	private Probe probe;

	@Before
	public void setUp() throws Exception {
		probe = Probe.attach();
	}

	@Test
	public void subscribeChecksImagesDeleteLogoutLogin() throws Exception {
		StubServer server = StubServer.get();
		// SUBSCRIBE both creates the user and opens the session that the later deletes need.
		Result r = probe.ask(WorkerType.SUBSCRIBE, false, "login", "alice", "password", "secret", "email", "alice@exemple.fr",
				"nom", "Martin", "prenom", "Alice", "nl", "1", "nlp", "0");
		User user = r.getFeeds().getUser();
		assertEquals(1, r.getOk());
		assertEquals("alice", user.login);
		assertEquals("Martin", user.lastName);
		assertEquals("0", user.newsLetterPartner);

		// Both checks answer -1 for a value already taken and 1 for a free one.
		assertEquals(-1, probe.<Result>ask(WorkerType.CHECKLOGIN, false, "login", "alice").getOk());
		assertEquals(1, probe.<Result>ask(WorkerType.CHECKLOGIN, false, "login", "bob").getOk());
		assertEquals(-1, probe.<Result>ask(WorkerType.CHECKEMAIL, false, "email", "alice@exemple.fr").getOk());
		assertEquals(1, probe.<Result>ask(WorkerType.CHECKEMAIL, false, "email", "bob@exemple.fr").getOk());

		// Three images are added, and the page limit of 2 returns only the first two.
		for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) server.addImage(user.mongoId, name, new byte[] {1, 2});
		List<String> ids = server.imageIds(user.mongoId);
		ArrayList<Image> page = probe.<Result>ask(WorkerType.GET_IMG, false, "user_id", user.mongoId).getFeeds().images;
		assertEquals(2, page.size());
		assertEquals(ids.get(0), page.get(0).mongoId);
		// The server lists the last added image first, so c.jpg heads the page.
		assertEquals("c.jpg", page.get(0).mediaOriginalName);
		assertEquals(ids.get(1), page.get(1).mongoId);
		assertEquals("640x640", page.get(0).mediaFormats.get(0).size);

		// Deleting needs the session cookie SUBSCRIBE opened; LOGOUT ends it.
		assertEquals(1, probe.<Result>ask(WorkerType.DELETE_IMG, false, "image_id", ids.get(0)).getOk());
		assertEquals(ids.subList(1, 3), server.imageIds(user.mongoId));
		assertEquals(1, probe.<Result>ask(WorkerType.LOGOUT, false).getResult());
		// After logout the delete answers 0, and both remaining images stay on the server.
		assertEquals(0, probe.<Result>ask(WorkerType.DELETE_IMG, false, "image_id", ids.get(1)).getOk());
		assertEquals(2, server.imageIds(user.mongoId).size());

		// A wrong password gives ok 0 and no feeds, and only the correct login restores the
		// session used by the next delete.
		Result refused = probe.ask(WorkerType.LOGIN, false, "login", "alice", "password", "faux");
		assertEquals(0, refused.getOk());
		assertNull(refused.getFeeds());
		Result logged = probe.ask(WorkerType.LOGIN, false, "login", "alice", "password", "secret");
		assertEquals(1, logged.getOk());
		assertEquals(user.mongoId, logged.getFeeds().getUser().mongoId);
		assertEquals(1, probe.<Result>ask(WorkerType.DELETE_IMG, false, "image_id", ids.get(2)).getOk());
		// Of [c, b, a], c and a were deleted, leaving b alone.
		assertEquals(ids.subList(1, 2), server.imageIds(user.mongoId));
		assertEquals(0, probe.errors.size());
	}

	@Test
	public void notificationDetailsGivePushAlertUnknownOneAnError() throws Exception {
		// The stub stores this payload under xid n42, and the answer is a PushAlert built from its
		// aps fields.
		StubServer.get().addNotification("n42", "{\"aps\":{\"alert\":\"Nouvelle photo\",\"sound\":\"default\",\"xid\":\"n42\",\"badge\":3,\"type\":\"photo\"}}");
		PushAlert alert = probe.ask(WorkerType.GET_NOTIFICATION_DETAILS, false, "xid", "n42");
		assertEquals("Nouvelle photo", alert.alert);
		assertEquals("default", alert.sound);
		assertEquals("n42", alert.xid);
		assertEquals(3, alert.badge);
		assertEquals("photo", alert.type);

		Bundle unknown = new Bundle();
		unknown.putString("xid", "inconnue");
		// loadRequest is called directly because ask would fail on the missing success, and the
		// unknown xid yields exactly one error.
		probe.loadRequest(WorkerType.GET_NOTIFICATION_DETAILS, unknown);
		Services.run();
		assertEquals(1, probe.errors.size());
		assertEquals(WorkerType.GET_NOTIFICATION_DETAILS, probe.errors.get(0)[0]);
	}
}
