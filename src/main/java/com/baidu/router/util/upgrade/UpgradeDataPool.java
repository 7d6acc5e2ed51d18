/*
 * A process-wide holder that the update check writes into and screens read from; every change of
 * the prompt, from a new answer or from a click, goes out to the registered listeners on the
 * calling thread.
 */
package com.baidu.router.util.upgrade;

import com.baidu.router.model.upgrade.UpgradeInfoEntity;
import com.baidu.routerapi.model.HardWareInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The last update check's results: the router's hardware info and the update info. An answer
 * that offers an update raises the prompt (the red mark on the settings' update row) until the
 * user opens the update screen.
 */
public class UpgradeDataPool {

    public interface IPromptStatusChangedListener {
        void onPromptStatusChanged(boolean prompt);
    }

    private static final UpgradeDataPool INSTANCE = new UpgradeDataPool();

    /**
     * Copy-on-write lets a listener unregister itself during a notification without breaking the
     * loop.
     */
    private final CopyOnWriteArrayList<IPromptStatusChangedListener> mListeners =
            new CopyOnWriteArrayList<IPromptStatusChangedListener>();
    private volatile HardWareInfo mHardWareInfo;
    private volatile UpgradeInfoEntity mUpgradeInfoEntity;
    private volatile boolean mPromptAvailable;

    public static UpgradeDataPool getInstance() {
        return INSTANCE;
    }

    public HardWareInfo getHardWareInfo() {
        return mHardWareInfo;
    }

    public void setHardWareInfo(HardWareInfo hardWareInfo) {
        mHardWareInfo = hardWareInfo;
    }

    public UpgradeInfoEntity getUpgradeInfoEntity() {
        return mUpgradeInfoEntity;
    }

    public void setUpgradeInfoEntity(UpgradeInfoEntity entity) {
        mUpgradeInfoEntity = entity;
        // Example: no app update but a firmware update gives a prompt; a null entity clears it.
        // Listeners hear each call even when the value did not change.
        setPrompt(entity != null && (entity.isAppUpgradeAvailable() || entity.isRouterUpgradeAvailable()));
    }

    public boolean isPromptAvailable() {
        return mPromptAvailable;
    }

    public void onPromptClick() {
        setPrompt(false);
    }

    private void setPrompt(boolean prompt) {
        // The flag is written before notifying, so a listener that reads isPromptAvailable sees
        // the new value.
        mPromptAvailable = prompt;
        for (IPromptStatusChangedListener listener : mListeners) {
            listener.onPromptStatusChanged(prompt);
        }
    }

    public void registerPromptStatusChangedListener(IPromptStatusChangedListener listener) {
        // addIfAbsent keeps a listener registered twice from being told twice.
        mListeners.addIfAbsent(listener);
    }

    public void unRegisterPromptStatusChangedListener(IPromptStatusChangedListener listener) {
        mListeners.remove(listener);
    }
}
