/*
 * load sends CHECKLOGIN through Probe and returns how many requests Services.run executed, so 0
 * means the kept answer was served. lastOk reads the ok flag of the newest success. setUp attaches
 * a fresh Probe, which resets the stub server and clears the cache.
 */
package com.foxykeep.datadroid.requestmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.galvimex.andpsgfotofan.bo.Result;
import com.galvimex.andpsgfotofan.data.DataServiceTest.Probe;
import com.galvimex.andpsgfotofan.data.WorkerType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Services;
import stubserver.StubServer;

/** The request helper's rules, through a screen fragment's loadRequest and DataService. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

	private Probe probe;

	@Before
	public void setUp() throws Exception {
		probe = Probe.attach();
	}

	private int load(String login, boolean force) throws Exception {
		Bundle b = new Bundle();
		b.putString("login", login);
		probe.loadRequest(WorkerType.CHECKLOGIN, b, force);
		return Services.run();
	}

	private int lastOk() {
		// Entry [1] of each success is the answer Bundle, and its result parcelable is a Result.
		return ((Result) ((Bundle) probe.successes.get(probe.successes.size() - 1)[1]).getParcelable("result")).getOk();
	}

	@Test
	public void keptUnlessForcedOrInvalidated() throws Exception {
		assertEquals(1, load("carla", false));
		assertEquals(1, lastOk());
		Object kept = probe.successes.get(0)[1];
		// Taking the login now makes a real request answer -1, so a later ok of 1 must come from
		// the kept answer.
		StubServer.get().addUser("carla", "pw", "carla@exemple.fr");

		assertEquals("même demande : pas de service", 0, load("carla", false));
		assertSame(kept, probe.successes.get(1)[1]);
		assertEquals(WorkerType.CHECKLOGIN, probe.successes.get(1)[0]);
		assertEquals("autres paramètres : au serveur", 1, load("dora", false));

		// force bypasses the kept answer, and the server now reports the login as taken.
		assertEquals(1, load("carla", true));
		assertEquals(-1, lastOk());
		StubServer.get().reset();
		probe.invalidateRequest(WorkerType.LOGIN);
		// Resetting the server frees the login, but invalidating another type leaves the
		// CHECKLOGIN answer of -1 in place.
		assertEquals("autre type invalidé : gardé", 0, load("carla", false));
		assertEquals(-1, lastOk());
		probe.invalidateRequest(WorkerType.CHECKLOGIN);
		assertEquals(1, load("carla", false));
		assertEquals(1, lastOk());
		// Invalidating a type drops its kept answers for every parameter set, including dora's.
		assertEquals("tout le type oublié", 1, load("dora", false));
		assertEquals(0, probe.errors.size());
	}

	@Test
	public void serverDownGivesErrorThatIsNotKept() throws Exception {
		StubServer.get().stop();
		// The finally block restarts the server even when an assertion fails.
		try {
			assertEquals(1, load("eve", false));
			assertEquals(1, probe.errors.size());
			assertEquals(WorkerType.CHECKLOGIN, probe.errors.get(0)[0]);
			assertEquals(0, probe.successes.size());
		} finally {
			StubServer.get().start();
		}
		// An error is not kept, so the same parameters run again and now succeed.
		assertEquals(1, load("eve", false));
		assertEquals(1, lastOk());
	}
}
