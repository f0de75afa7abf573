// Stands in for the DataDroid request service base (com.foxykeep.datadroid.service.WorkerService):
// an IntentService whose hook is handleRequest(Intent); sendSuccess(Intent, Bundle) sends a success,
// executeWorker(Intent, worker) runs the worker on the intent's extras and sends its result,
// sendFailure(Intent) and sendRuntimeFailure(Intent) an error.
package com.foxykeep.datadroid.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.worker.Worker;
import com.foxykeep.datadroid.requestmanager.RequestManager;

public abstract class WorkerService extends IntentService {

	public WorkerService() {
		super("WorkerService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		handleRequest(intent);
	}

	protected abstract void handleRequest(Intent intent);

	protected void sendSuccess(Intent intent, Bundle data) {
		send(intent, RequestManager.SUCCESS, data);
	}

	protected void executeWorker(Intent intent, Worker worker) throws Exception {
		sendSuccess(intent, worker.execute(intent.getExtras()));
	}

	protected void sendFailure(Intent intent) {
		send(intent, 0, null);
	}

	protected void sendRuntimeFailure(Intent intent) {
		send(intent, 0, null);
	}

	private void send(Intent intent, int code, Bundle data) {
		ResultReceiver receiver = intent.getParcelableExtra("com.foxykeep.datadroid.extras.receiver");
		if (receiver != null) {
			receiver.send(code, data != null ? data : new Bundle());
		}
	}
}
