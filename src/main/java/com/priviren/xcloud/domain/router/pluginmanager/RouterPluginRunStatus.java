/*
 * Reports whether a router plugin is running by comparing a stored status code against a fixed
 * running code.
 */
package com.priviren.xcloud.domain.router.pluginmanager;

public class RouterPluginRunStatus extends RouterPluginCmdBaseResponse {

    /**
     * 默认的插件运行码
     */
    private int pluginIsRunCode = 1;

    /**
     * Starts at -1, so isPluginRun stays false until a status of 1 is set.
     */
    private int runStatus = -1;

    private static final long serialVersionUID = 1L;

    public int getRunStatus() {
        return runStatus;
    }

    public boolean isPluginRun() {
        return pluginIsRunCode == runStatus;
    }

    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }
}
