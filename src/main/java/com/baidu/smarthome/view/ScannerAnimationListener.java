/*
 * Listens to the inner scale animation of a ScannerView. It changes the view's fields directly:
 * when the animation starts it shows both rings and the second background. When it ends it starts
 * the view's initScaleAnimation on the inner ring, puts back the first background and hides both
 * rings.
 */
package com.baidu.smarthome.view;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.router.R;
import com.baidu.smarthome.communication.log.AndroidLog;

class ScannerAnimationListener implements Animation.AnimationListener {
	final ScannerView scannerView;
	
	ScannerAnimationListener(ScannerView scannerView) {
		this.scannerView = scannerView;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		AndroidLog.d("ScannerView", "==end");
		// initScaleAnimation has no listener attached, so starting it here does not call back into
		// this listener.
		scannerView.inImageView.startAnimation(scannerView.initScaleAnimation);
		
		scannerView.backgrounView.setImageResource(R.drawable.smarthome_scanner_bg_a);
		scannerView.outImageView.setVisibility(View.GONE);
		scannerView.inImageView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		AndroidLog.d("ScannerView", "startAnimation");
		
		// The visual state is switched here, so the rings become visible only once the inner
		// animation has really started.
		scannerView.backgrounView.setImageResource(R.drawable.smarthome_scanner_bg_b);
		scannerView.outImageView.setVisibility(View.VISIBLE);
		scannerView.inImageView.setVisibility(View.VISIBLE);
	}
}
