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
	protected final void c(Intent intent) {
		int workerTypeIndex = intent.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1);
		WorkerType workerType = WorkerType.values()[workerTypeIndex];
		
		try {
			switch (workerType) {
				case GET_NOTIFICATION_DETAILS:
					b(intent, new NotificationDetailsWorker(this));
	                break;
				case SUBSCRIBE:
					b(intent, new SubscribeRequest(this));
	                break;
				case CHECKLOGIN:
					b(intent, new ValidateLoginRequest(this));
	                break;
				case CHECKEMAIL:
					b(intent, new ValidateEmailRequest(this));
	                break;
				case LOGIN:
					a(intent, new LoginRequest(this).execute(intent.getExtras()));
	                break;
				case LOGOUT:
					b(intent, new LogoutRequest(this));
	                break;
				case GET_IMG:
					a(intent, new UserImagesRequest(this).execute(intent.getExtras()));
	                break;
				case DELETE_IMG:
					a(intent, new DeleteImageRequest(this).execute(intent.getExtras()));
	                break;
				
				default:
					Log.e(LOG_TAG, "This worker type is not implemented");
					a(intent);
			}
		} catch (RuntimeException e) {
			Log.e(LOG_TAG, "RuntimeException", e);
			b(intent);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error", e);
			a(intent);
		}
	}
}
