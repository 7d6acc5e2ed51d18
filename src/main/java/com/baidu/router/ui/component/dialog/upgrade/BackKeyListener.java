/*
 * Routes the Back key of an upgrade dialog to its backFinish method, acting on key release only
 * and returning true so the dialog treats that release as handled.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.content.DialogInterface;
import android.view.KeyEvent;

// back退出监听
class BackKeyListener implements DialogInterface.OnKeyListener {

    final AbstractUpgradeDialog dialog;

    BackKeyListener(AbstractUpgradeDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
		    this.dialog.backFinish();
			return true;
		} 
		return false;
	}
}
