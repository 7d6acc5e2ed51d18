/*
 * Shows a fixed prompt screen with a back button. It parses the hardware info passed as JSON in
 * the HARDWARE_INFO_DATA extra into mHardWareInfo, while the prompt text comes only from a string
 * resource.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.routerapi.model.HardWareInfo;
import com.google.gson.Gson;

public class AppNotMatchRomVersionTypeActivity extends BaseActivity {
	/**
	 * Intent extra key. Its value must be a HardWareInfo serialized as a JSON string.
	 */
	public static final String HARDWARE_INFO_DATA = "hardware_info_data";

	private TextView mPromptTextView;
	private HardWareInfo mHardWareInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rom_version_type_not_match_prompt_dialog);

		ImageView backBtnIv = (ImageView) findViewById(R.id.rom_upgrade_detail_back_iv);
		backBtnIv.setOnClickListener(new NotMatchRomBackListener(this));

		String hardWareInfoData = getIntent().getStringExtra(HARDWARE_INFO_DATA);
		mHardWareInfo = new Gson().fromJson(hardWareInfoData, HardWareInfo.class);
		mPromptTextView = (TextView) findViewById(R.id.rom_upgrade_prompt_tv);
		mPromptTextView.setText(getString(R.string.rom_upgrade_prompt));
	}
}
