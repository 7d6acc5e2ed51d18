/*
 * Holds a ROM upgrade's version, description and count, tied to the RomUpgradeActivity it was made
 * for.
 */
package com.baidu.router.ui;

class RomUpgradeInfoHolder {
    
    String version;
    String description;
    int count;
    final RomUpgradeActivity activity;
    
    RomUpgradeInfoHolder(RomUpgradeActivity activity) {
        this.activity = activity;
    }

}
