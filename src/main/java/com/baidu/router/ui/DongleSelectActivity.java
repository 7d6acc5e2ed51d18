/*
 * Lists the dongles gathered by DongleSearchActivity and opens the matching setup screen for the
 * one tapped. init copies the static mDongleSearched into its own list at creation, so later
 * changes to the shared list do not appear here. Configured TVs open DongleConfigActivity with
 * their name and ip, and other entries open DongleToNetActivity for a result; an OK from that
 * screen closes this one with OK. Back, the title's left button and refresh all return RESULT_OK,
 * which makes the search screen finish instead of scanning again.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.model.DongleInfo;
import com.baidu.router.ui.adapter.DongleSelectAdapter;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.List;

public class DongleSelectActivity extends BaseActivity {
	private DongleSelectAdapter mAdapter;
	List<DongleInfo> mDongleInfos;
	private ListView dongleListView;
	private static final String TAG = "DongleSelectActivity";
	private static final int ACTIVITY_CONFIG = 101;
	
	private void init(){
		mDongleInfos = new ArrayList<DongleInfo>();		
		// With an empty list, the method returns before the adapter and the click listener are
		// set, so the list shows nothing and cannot be tapped.
		if(DongleSearchActivity.mDongleSearched.size() == 0) return;
		for(int i = 0; i < DongleSearchActivity.mDongleSearched.size(); i++){
			DongleInfo dongleInfo = DongleSearchActivity.mDongleSearched.get(i);
			mDongleInfos.add(dongleInfo);
		}
		mAdapter = new DongleSelectAdapter(DongleSelectActivity.this, mDongleInfos);
		dongleListView.setAdapter(mAdapter);
		dongleListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mDongleInfos, the same list the adapter displays.
				DongleInfo dongleInfo = mDongleInfos.get(position);
				// DONGLE_CONFIGED is a TV reached over the network and is configured by name and
				// ip. Any other type is set up from its Wi-Fi scan result.
				if(dongleInfo.type == DongleInfo.DONGLE_CONFIGED){
					configTV(dongleInfo.tvName, dongleInfo.IP);
				} else {
					configDongle(dongleInfo.scanResult);
				}
			}
			
		});
	}
	
	private void initUI() {
		dongleListView = (ListView) findViewById(R.id.dongle_listview);
		findViewById(R.id.title_left_btn_group).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		
		final ImageView refreshButton = (ImageView) findViewById(R.id.title_right_image);
		refreshButton.setClickable(true);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// refreshButton was found by title_right_image, so this case always runs. It
				// starts the spinner and blocks a second tap before the screen closes.
				switch (refreshButton.getId()) {
				case R.id.title_right_image:
				    LayoutParams lp = v.getLayoutParams();
				    lp.width= android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
				    refreshButton.setLayoutParams(lp);
				    refreshButton.setImageResource(R.drawable.icon_upload_ing);
				    refreshButton.startAnimation(AnimationUtils.loadAnimation(DongleSelectActivity.this,
				    		R.anim.anim_refresh));
				    v.setClickable(false);
				}
				v.setVisibility(View.VISIBLE);
				Intent intent = new Intent();
				intent.setClass(DongleSelectActivity.this, DongleSearchActivity.class);
				// RESULT_OK makes the calling search screen finish, leaving the new search screen
				// started here as the one that scans.
				setResult(RESULT_OK);
				startActivity(intent);
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText(R.string.dongle_select);
	}
	
	final void configDongle(ScanResult configWifi){
		RouterLog.d(TAG, "searchDongle: start DongleToNetActivity");
		Intent intent = new Intent();
		intent.setClass(DongleSelectActivity.this, DongleToNetActivity.class);
		intent.putExtra("result", configWifi);
		// Started for a result, so a successful setup can also close this screen through
		// onActivityResult.
		startActivityForResult(intent, ACTIVITY_CONFIG);
	}
	
	final void configTV(String name, String ip){
		RouterLog.d(TAG, "configTV");
		Intent intent = new Intent();
		intent.setClass(DongleSelectActivity.this, DongleConfigActivity.class);
		intent.putExtra("tv_name", name);
		intent.putExtra("tv_ip", ip);
		// Not started for a result, so this list stays underneath the config screen.
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dongle_select);
		initUI();
		init();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back and returns OK, so the search screen finishes instead of scanning again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case ACTIVITY_CONFIG:
			// Only OK closes the list. Any other result leaves it shown so another dongle can be
			// picked.
			if(resultCode == RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
}
