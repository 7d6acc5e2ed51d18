package com.baidu.router.service;

import com.baidu.router.model.ExtAppEntity;
import com.baidu.router.model.ExtAppListItem;

/**
 * Reads the plug-ins that ship with the app into the service's installed list, then asks the
 * router for the plug-ins installed on it.
 */
class LocalExtAppLoadTask implements Runnable {
    final ExtAppService service;

    LocalExtAppLoadTask(ExtAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.installedItems.clear();
        for (ExtAppEntity localApp : service.loadLocalExtApps()) {
            ExtAppListItem item = new ExtAppListItem();
            item.appId = -1;
            item.appName = localApp.getName();
            item.iconUri = "assets://" + localApp.getLocalIconUri();
            item.isLocal = true;
            item.isLatest = true;
            item.onClickActionClass = localApp.getPackageName();
            service.installedItems.add(item);
        }
        service.requestInstalledPlugins();
    }
}
