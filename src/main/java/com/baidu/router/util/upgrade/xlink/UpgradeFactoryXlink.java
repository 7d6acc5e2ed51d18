package com.baidu.router.util.upgrade.xlink;

/**
 * Makes the update-check engine for the router.
 */
public class UpgradeFactoryXlink {

    public UpgradeEngineXlink createEngine() {
        return new UpgradeEngineXlink();
    }
}
