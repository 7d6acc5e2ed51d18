/*
 * Callback given a user and the path of that user's updated head portrait.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.User;

public interface OnUserHeadPortraitUpdateListener {
	void onHeadPortraitUpdate(User user, String headProtraitPath);
}
