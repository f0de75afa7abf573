// Stands in for the DataDroid request service base (com.foxykeep.datadroid.service.WorkerService):
// an IntentService whose hook is c(Intent); a(Intent, Bundle) sends a success, b(Intent, worker)
// runs the worker on the intent's extras and sends its result, a(Intent) and b(Intent) an error.
package com.foxykeep.datadroid.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.d.Worker;
import com.foxykeep.datadroid.requestmanager.RequestManager;

public abstract class WorkerService extends IntentService {

	public WorkerService() {
		super("WorkerService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		c(intent);
	}

	protected abstract void c(Intent intent);

	protected void a(Intent intent, Bundle data) {
		send(intent, RequestManager.SUCCESS, data);
	}

	protected void b(Intent intent, Worker worker) throws Exception {
		a(intent, worker.execute(intent.getExtras()));
	}

	protected void a(Intent intent) {
		send(intent, 0, null);
	}

	protected void b(Intent intent) {
		send(intent, 0, null);
	}

	private void send(Intent intent, int code, Bundle data) {
		ResultReceiver receiver = intent.getParcelableExtra("com.foxykeep.datadroid.extras.receiver");
		if (receiver != null) {
			receiver.send(code, data != null ? data : new Bundle());
		}
	}
}
