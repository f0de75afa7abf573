/*
 * Decides whether an upload reply counts as success. It returns null only for a status below 300
 * whose JSON body has ok equal to 1. Otherwise it throws, and the upload loop in UploadPhotoWorker
 * catches the exception and retries.
 */
package com.galvimex.andpsgfotofan.workers;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class UploadResponseHandler implements ResponseHandler<Object> {

	final UploadPhotoWorker worker;

	UploadResponseHandler(UploadPhotoWorker worker) {
		this.worker = worker;
	}

	@Override
	public Object handleResponse(HttpResponse response) throws IOException {
		String body = EntityUtils.toString(response.getEntity());
		Log.d("UPLOAD", body);
		// An error status, or an answer whose ok is not 1, fails the upload, so the path stays pending.
		try {
			// optInt gives 0 when ok is missing or not numeric, so such a reply fails; a body that
			// is not JSON is rethrown as an IOException.
			if (response.getStatusLine().getStatusCode() < 300 && new JSONObject(body).optInt("ok") == 1) {
				return null;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		throw new HttpResponseException(response.getStatusLine().getStatusCode(), body);
	}
}
