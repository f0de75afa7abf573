/*
 * Puts every screen's content inside one SlidingMenu owned by a MenuHost, forwards saving and
 * restoring of its open state, and wraps a RequestManager whose listener is the activity itself.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.slidingmenu.lib.SlidingMenu;

/**
 * Activity whose content sits in a sliding menu, with the menu set by setBehindContentView. Requests
 * go through the RequestManager and their results come back to onRequestFinishedSuccess/Error.
 */
public abstract class SlidingDataActivity extends AppCompatActivity implements RequestManager.Listener {

	/**
	 * Created in onCreate, so setContentView and the menu methods throw if called before this
	 * onCreate has run.
	 */
	private MenuHost mHost;

	private RequestManager mRequestManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHost = new MenuHost(this);
		// Passing this as the listener routes each finished request back to this activity.
		mRequestManager = new RequestManager(this, this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHost.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mHost.onSaveInstanceState(outState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, then handed to the view overload so it lands inside the menu
		// too.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		mHost.menu.setContent(view);
		// The menu, now holding the content, becomes the activity's whole content view.
		super.setContentView(mHost.menu);
	}

	public void setBehindContentView(int layoutResID) {
		mHost.menu.setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return mHost.menu;
	}

	public void toggle() {
		mHost.menu.toggle(true);
	}

	public void loadRequest(int type, Bundle params, boolean force) {
		mRequestManager.loadRequest(type, params, force);
	}

	public void invalidateRequest(int type) {
		mRequestManager.invalidateRequest(type);
	}
}
