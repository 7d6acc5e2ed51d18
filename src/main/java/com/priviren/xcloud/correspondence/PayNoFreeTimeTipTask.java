/*
 * A stateless runnable that shows the short no-free-time pay toast from a string resource.
 */
package com.priviren.xcloud.correspondence;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XToast;

class PayNoFreeTimeTipTask implements Runnable {

	PayNoFreeTimeTipTask() {
	}

	@Override
	public void run() {
		XToast.showToast(R.string.pay_info_nas_no_free_time_tip, Toast.LENGTH_SHORT);
	}

}
