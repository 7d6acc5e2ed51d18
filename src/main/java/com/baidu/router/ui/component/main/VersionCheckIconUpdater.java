/*
 * Sets the background of the fragment's version-check icon to the new-version drawable when prompt
 * is true, or to a plain color when it is false.
 */
package com.baidu.router.ui.component.main;

import com.baidu.router.R;

/**
 * Swaps the version-check icon for the prompt state, on the main thread.
 */
class VersionCheckIconUpdater implements Runnable {
    final SettingFragment fragment;
    private final boolean prompt;

    VersionCheckIconUpdater(SettingFragment fragment, boolean prompt) {
        this.fragment = fragment;
        this.prompt = prompt;
    }

    @Override
    public void run() {
        // A null icon field is skipped, so running this before the icon exists changes nothing.
        if (fragment.mAppVersionCheckIcon != null) {
            fragment.mAppVersionCheckIcon.setBackgroundResource(prompt ? R.drawable.version_check_new_icon : R.color.version_check_no_prompt);
        }
    }
}
