package com.baidu.router.ui.component.main;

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
        if (fragment.mAppVersionCheckIcon != null) {
            fragment.mAppVersionCheckIcon.setBackgroundResource(prompt ? 2130837960 : 2131230739);
        }
    }
}
