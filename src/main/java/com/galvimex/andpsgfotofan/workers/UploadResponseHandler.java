package com.galvimex.andpsgfotofan.workers;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

final class UploadResponseHandler implements ResponseHandler<Object> {

	final UploadPhotoWorker worker;

	UploadResponseHandler(UploadPhotoWorker worker) {
		this.worker = worker;
	}

	@Override
	public Object handleResponse(HttpResponse response) throws IOException {
		Log.d("UPLOAD", EntityUtils.toString(response.getEntity()));
		return null;
	}
}
