// Host part, for the start and for tests: Robolectric starts no service by itself,
// so this runs each service the app started, in order, and idles the main looper for their answers.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public final class Services {

	/** Under Robolectric, a framework ProgressBar inflated first from an AppCompat activity fails to load its drawable; one made here first avoids it. */
	public static void warmUp() {
		new android.widget.ProgressBar(RuntimeEnvironment.getApplication());
	}

	/** Runs every service started so far and those they start in turn; returns how many ran. */
	public static int run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int count = 0;
		for (Intent intent; (intent = next(app)) != null; count++) {
			String name = intent.getComponent() != null ? intent.getComponent().getClassName()
					: app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
			ServiceController<? extends Service> controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
			if (controller.get() instanceof IntentService) {
				// IntentService hands onHandleIntent a worker thread; here it runs at once on the main thread.
				Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
				handle.setAccessible(true);
				handle.invoke(controller.get(), intent);
			} else {
				controller.startCommand(0, count + 1);
			}
			controller.destroy();
		}
		return count;
	}

	/** Runs started services and idles until done holds (background loads too), for at most 10 s. */
	public static void await(BooleanSupplier done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("Rien n'est arrivé en 10 s");
			run();
		}
	}

	private static Intent next(Application app) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}
}
