/*
 * Side menu that shows either a logged-in header with the stored login and email or a logged-out
 * header. Its buttons open the login, sign-up, my photos, about and cgu screens. The disconnect
 * button sends a LOGOUT request. When that succeeds with result 1, onRequestFinishedSuccess
 * removes the stored credentials and user ids from the "PREFS" shared preferences, switches to the
 * logged-out header and clears the application cache. displayHeader reads the login state again
 * each time it runs.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvimex.andpsgfotofan.NetcoApplication;
import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataFragment;
import com.galvimex.andpsgfotofan.bo.Result;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.phone.AboutActivity;
import com.galvimex.andpsgfotofan.phone.ConnexionActivity;
import com.galvimex.andpsgfotofan.phone.ImagesActivity;
import com.galvimex.andpsgfotofan.util.IntentFactory;
import com.galvimex.andpsgfotofan.util.UserPreferences;

public class MenuFragment extends NetcoDataFragment implements View.OnClickListener{
	private Button connexion, deconnexion, inscription, mes_photos, about, cgu;
	private TextView username, email;
	private View header_info_connected;
	private View header_info_no_connected;
	private boolean connected;

	@Override
	public void onRequestFinishedSuccess(WorkerType type, Bundle bundle) {
		switch (type) {
		case LOGOUT:{
			Result result = bundle.getParcelable("result");
			if (result != null) {
				// Any result other than 1 leaves the stored data and the header as they are.
				if (result.getResult() == 1) {
					// Only the listed keys are removed; other entries in "PREFS", such as
					// is_classico, stay.
					SharedPreferences.Editor editor = getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
					editor.remove("LOGIN");
					editor.remove("PASSWORD");
					editor.remove("LOGIN");
					editor.remove("PASSWORD");
					editor.remove("EMAIL");
					editor.remove("USER_APP_ID");
					editor.remove("USER_ID");
					editor.commit();
					
					// Switches to the logged-out header directly. The username and email texts
					// keep their old values inside the now hidden view.
					header_info_connected.setVisibility(View.GONE);
					header_info_no_connected.setVisibility(View.VISIBLE);
					((NetcoApplication)getActivity().getApplicationContext()).getCache().clear();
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
		
		header_info_connected = rootView.findViewById(R.id.header_info_connected);
		header_info_no_connected = rootView.findViewById(R.id.header_info_no_connected);
		username = (TextView) rootView.findViewById(R.id.username);
		email = (TextView) rootView.findViewById(R.id.email);
		
		connexion = (Button) rootView.findViewById(R.id.connexion);
		inscription = (Button) rootView.findViewById(R.id.inscription);
		mes_photos = (Button) rootView.findViewById(R.id.mes_photos);
		deconnexion = (Button) rootView.findViewById(R.id.deconnexion);
		about = (Button) rootView.findViewById(R.id.about);
		cgu = (Button) rootView.findViewById(R.id.cgu);
		
		connexion.setOnClickListener(this);
		inscription.setOnClickListener(this);
		mes_photos.setOnClickListener(this);
		deconnexion.setOnClickListener(this);
		about.setOnClickListener(this);
		cgu.setOnClickListener(this);
		
		// The header state is set when the view is built and changes afterwards only through
		// displayHeader or a successful logout.
		displayHeader();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.connexion:{
				
				Intent intent = new Intent(getActivity(), ConnexionActivity.class);
				startActivity(intent);
				break;
			}
			
			case R.id.inscription:{
				
				Intent intent = IntentFactory.createSubscriptionIntent(getActivity());
				startActivity(intent);
				break;
			}
			
			case R.id.mes_photos:{
				
				Intent intent = new Intent(getActivity(), ImagesActivity.class);
				startActivity(intent);
				break;
			}
			
			case R.id.deconnexion:{
				
				// Disconnect
				loadRequest(WorkerType.LOGOUT, null);
				break;
			}
			
			case R.id.about:{
				
				Intent intent = new Intent(getActivity(), AboutActivity.class);
				startActivity(intent);
				break;
			}
			
			case R.id.cgu:{
				
				Intent intent = IntentFactory.createGcuIntent(getActivity());
				startActivity(intent);
				break;
			}
	
			default:
				break;
		}
	}
	
	public void displayHeader(){
		// connected keeps the state read last. In the logged-out branch the username and email
		// texts are left untouched.
		connected = UserPreferences.isLoggedIn(getActivity());
		if(connected){
			header_info_connected.setVisibility(View.VISIBLE);
			header_info_no_connected.setVisibility(View.GONE);
			
			username.setText(UserPreferences.getLogin(getActivity()));
			email.setText(UserPreferences.getEmail(getActivity()));
		}else{
			header_info_connected.setVisibility(View.GONE);
			header_info_no_connected.setVisibility(View.VISIBLE);
		}
	}
}
