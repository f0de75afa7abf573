/*
 * Login screen. onClick checks the username and password lengths, puts both under "login" and
 * "password" in a bundle, starts a LOGIN request and shows a progress dialog. When the request
 * succeeds, onRequestFinishedSuccess closes that dialog. If the result's ok flag is 1, it stores
 * the returned user together with the typed credentials and opens the main screen. Otherwise both
 * fields show an error and are emptied. A failed request gets no handling here.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataFragment;
import com.galvimex.andpsgfotofan.bo.Result;
import com.galvimex.andpsgfotofan.bo.User;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.util.IntentFactory;
import com.galvimex.andpsgfotofan.util.UserPreferences;

public class ConnexionFragment extends NetcoDataFragment implements View.OnClickListener {

	private EditText username;
	private EditText password;
	private Button validate;
	private Resources mResources;
	/**
	 * Reused for every login attempt and cleared before each one, so no keys from an earlier
	 * attempt remain.
	 */
	private Bundle mBundle;
	private Dialog mProgressDialog;
	
	@Override
	public void onRequestFinishedSuccess(WorkerType type, Bundle bundle) {
		switch (type) {
			case LOGIN:{
				Result result = bundle.getParcelable("result");
				mProgressDialog.dismiss();
				if(result != null){
					// Any ok value other than 1 is handled as rejected credentials.
					if(result.getOk() == 1){
						User user = result.getFeeds().getUser();
						UserPreferences.saveCredentials(getActivity(), 
								user,
								username.getText().toString(),
								password.getText().toString());
						Intent intent = IntentFactory.createFotoFanIntent(getActivity());
						// With FLAG_ACTIVITY_CLEAR_TOP, if the target activity already exists in
						// the task, the activities above it are finished and it comes to the
						// front.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else{
						username.setError(mResources.getString(R.string.error_connexion));
						password.setError(mResources.getString(R.string.error_connexion));
						username.setText("");
						password.setText("");
					}
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onRequestFinishedError(WorkerType type, Bundle bundle) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_connexion, container, false);
		mBundle = new Bundle();
		mResources = getResources();
		
		username = (EditText) rootView.findViewById(R.id.username);
		password = (EditText) rootView.findViewById(R.id.password);
		validate = (Button) rootView.findViewById(R.id.validate);
		validate.setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.validate:{
				if(validateForm()){
					mBundle.clear();
					mBundle.putString("login", username.getText().toString());
					mBundle.putString("password", password.getText().toString());
					loadRequest(WorkerType.LOGIN, mBundle);
					// The dialog is shown after the request is queued; only a successful LOGIN
					// reply dismisses it.
					mProgressDialog = getProgressDialog(R.string.progress_loading);
					mProgressDialog.show();
				}
				break;
			}
	
			default:
				break;
		}
	}
	
	protected Dialog getProgressDialog(int resId) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.progress_dialog_layout);
		((TextView) dialog.findViewById(R.id.loader_text)).setText(resId);
		return dialog;
	}
	
	/**
	 * Rejects a username under 6 characters or a password under 4; "abcde", for example, fails as
	 * a username. Both fields are always checked, so both errors can show at once, and a too-short
	 * password is also cleared.
	 */
	private boolean validateForm(){
		boolean ok = true;
		if(username.getText().toString().length() < 6){
			username.setError(mResources.getString(R.string.error_username_edittext));
			ok = false;
		}
		if(password.getText().toString().length() < 4){
			password.setError(mResources.getString(R.string.error_password_edittext));
			password.setText("");
			ok = false;
		}
		return ok;
	}

}
