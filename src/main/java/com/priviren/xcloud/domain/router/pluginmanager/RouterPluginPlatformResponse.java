/*
 * Pairs one numeric plugin id with a CompareResult for a router plugin platform exchange, read and
 * written through plain accessors.
 */
package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.Domain;
import com.priviren.xcloud.type.CompareResult;

public class RouterPluginPlatformResponse extends Domain {

    public static final String KEY_PLUGIN_ID_PARAM = "plugin_id";

    /**
     * The key strings "plugin_id" and "result" sit beside the two fields they name, so code that
     * reads or writes this object by key can share one spelling.
     */
    public static final String KEY_RESULT_PARAM = "result";

    private CompareResult compareResult;

    /**
     * Because this is a primitive int, it reads 0 until a value is set.
     */
    private int pluginId;

    public CompareResult getCompareResult() {
        return compareResult;
    }

    public int getPluginId() {
        return pluginId;
    }

    public void setCompareResult(CompareResult compareResult) {
        this.compareResult = compareResult;
    }

    public void setPluginId(int pluginId) {
        this.pluginId = pluginId;
    }
}
