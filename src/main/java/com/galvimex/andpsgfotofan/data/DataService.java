/*
 * Runs the app's background requests. handleRequest reads the worker type index from the intent
 * and turns it into a WorkerType by ordinal. It then runs the matching request object: most types
 * go through executeWorker, while LOGIN, GET_IMG and DELETE_IMG call execute on the intent extras
 * and send the returned value as a success reply. Exceptions are logged and answered with a
 * failure reply, and runtime exceptions get their own kind of failure.
 */
package com.galvimex.andpsgfotofan.data;

import android.content.Intent;
import android.util.Log;

import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.andpsgfotofan.workers.DeleteImageRequest;
import com.galvimex.andpsgfotofan.workers.LoginRequest;
import com.galvimex.andpsgfotofan.workers.LogoutRequest;
import com.galvimex.andpsgfotofan.workers.SubscribeRequest;
import com.galvimex.andpsgfotofan.workers.UserImagesRequest;
import com.galvimex.andpsgfotofan.workers.ValidateEmailRequest;
import com.galvimex.andpsgfotofan.workers.ValidateLoginRequest;
import com.galvimex.andpush.workers.NotificationDetailsWorker;

public class DataService extends WorkerService {
	final private static String LOG_TAG = DataService.class.getSimpleName();
	@Override
	protected final void handleRequest(Intent intent) {
		// The extra holds a WorkerType ordinal, so the sender and the enum must agree on constant
		// order; for example 4 selects LOGIN, counting from GET_NOTIFICATION_DETAILS at 0.
		int workerTypeIndex = intent.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1);
		WorkerType workerType = WorkerType.values()[workerTypeIndex];
		
		try {
			switch (workerType) {
				case GET_NOTIFICATION_DETAILS:
					executeWorker(intent, new NotificationDetailsWorker(this));
	                break;
				case SUBSCRIBE:
					executeWorker(intent, new SubscribeRequest(this));
	                break;
				case CHECKLOGIN:
					executeWorker(intent, new ValidateLoginRequest(this));
	                break;
				case CHECKEMAIL:
					executeWorker(intent, new ValidateEmailRequest(this));
	                break;
				case LOGIN:
					sendSuccess(intent, new LoginRequest(this).execute(intent.getExtras()));
	                break;
				case LOGOUT:
					executeWorker(intent, new LogoutRequest(this));
	                break;
				case GET_IMG:
					sendSuccess(intent, new UserImagesRequest(this).execute(intent.getExtras()));
	                break;
				case DELETE_IMG:
					sendSuccess(intent, new DeleteImageRequest(this).execute(intent.getExtras()));
	                break;
				
				default:
					Log.e(LOG_TAG, "This worker type is not implemented");
					sendFailure(intent);
			}
		} catch (RuntimeException e) {
			Log.e(LOG_TAG, "RuntimeException", e);
			sendRuntimeFailure(intent);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error", e);
			sendFailure(intent);
		}
	}
}
