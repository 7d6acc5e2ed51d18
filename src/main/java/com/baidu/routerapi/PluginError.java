/*
 * Named integer error codes for plugin operations, each paired with a message constant under the
 * same name plus _MSG. Two ranges are used: 3001 to 3007 for list, detail and update-api requests,
 * and 3201 to 3239 for install, update, uninstall, download, run and config handling. The class
 * only holds constants. A caller pairs a code with its message when it builds an error.
 */
package com.baidu.routerapi;

/**
 * Plugin 接口错误码
 */
public final class PluginError {
    
    /**
     * The private constructor and the final class mean this type can't be instantiated or
     * subclassed; it is used only through its static fields.
     */
    private PluginError() {
    }

    public final static int ERR_API_NOT_FOUND = 3202;
    /**
     * The list starts at 3202 and 3201 follows. The values 3201 to 3221 are all present with no
     * gaps, so a new code in that run would clash.
     */
    public final static String ERR_API_NOT_FOUND_MSG ="api not found";

    public final static int ERR_BPKG_PARAM_ILLEGAL = 3201;
    public final static String ERR_BPKG_PARAM_ILLEGAL_MSG ="bpkg param illegal";

    public final static int ERR_PARAM_ILLEGAL = 3203;
    public final static String ERR_PARAM_ILLEGAL_MSG ="param error";

    public final static int ERR_CREATE_PLUGIN_CACHE_DIR_FAIL = 3204;
    public final static String ERR_CREATE_PLUGIN_CACHE_DIR_FAIL_MSG ="create plugin cache dir fail";

    public final static int ERR_CREATE_PLUGIN_INFO_FILE_FAIL = 3205;
    public final static String ERR_CREATE_PLUGIN_INFO_FILE_FAIL_MSG ="create plugin info file fail";

    public final static int ERR_WRITE_PLUGIN_INFO_FAIL = 3206;
    public final static String ERR_WRITE_PLUGIN_INFO_FAIL_MSG ="write plugin info file fail";

    public final static int ERR_PLUGIN_CACHE_DIR_EXCEPTION = 3207;
    public final static String ERR_PLUGIN_CACHE_DIR_EXCEPTION_MSG ="cache dir exception";

    public final static int ERR_OUT_OF_MEMORY = 3208;
    public final static String ERR_OUT_OF_MEMORY_MSG ="out of memory error";

    public final static int ERR_PLUGIN_INFO_FORMAT_ERROR = 3209;
    public final static String ERR_PLUGIN_INFO_FORMAT_ERROR_MSG ="pugin info format error";

    public final static int ERR_PLUGIN_UPDATE_FAIL = 3210;
	/**
	 * 3210, 3211 and 3212 are the general failure codes for update, install and uninstall.
	 * Narrower cases such as disk space, MD5 check or download failure have their own codes
	 * nearby.
	 */
	public final static String ERR_PLUGIN_UPDATE_FAIL_MSG ="update error";

    public final static int ERR_PLUGIN_INSTALL_FAIL = 3211;
    public final static String ERR_PLUGIN_INSTALL_FAIL_MSG ="install error";

    public final static int ERR_PLUGIN_UNINSTALL_FAIL = 3212;
    public final static String ERR_PLUGIN_UNINSTALL_FAIL_MSG ="unstall error";

    public final static int ERR_PLUGIN_DOWN_FAIL = 3213;
    public final static String ERR_PLUGIN_DOWN_FAIL_MSG ="down fail";

    public final static int ERR_PLUGIN_MD5_CHECK_FAIL = 3214;
    public final static String ERR_PLUGIN_MD5_CHECK_FAIL_MSG ="md5 check fail";

    public final static int ERR_PLUGIN_ALREADY_LATEST =	3215;
	/**
	 * 3215 is returned as an error code even though it marks a plugin that needs no update, so
	 * callers that treat every code as a failure will treat this one that way too.
	 */
	public final static String ERR_PLUGIN_ALREADY_LATEST_MSG="plugin already latest";

    public final static int ERR_PLUGIN_NO_FOUND = 3216;
    public final static String ERR_PLUGIN_NO_FOUND_MSG ="plugin not found";

    public final static int ERR_DISK_SPACE_NOT_ENOUGH = 3217;
    public final static String ERR_DISK_SPACE_NOT_ENOUGH_MSG ="disk space not enough";

    public final static int ERR_PLUGIN_INTER_ERROR = 3218;
    public final static String ERR_PLUGIN_INTER_ERROR_MSG ="inner error";

    public final static int ERR_NO_INSTALL_TASK = 3219;
    public final static String ERR_NO_INSTALL_TASK_MSG = "no install update uninstall task error";

    public final static int ERR_PLUGIN_ALREADY_RUNNING = 3220;
    public final static String ERR_PLUGIN_ALREADY_RUNNING_MSG = "plugin already running error";

    public final static int ERR_PLUGIN_UNSTARTED = 3221;
    /**
     * 3220 and 3221 report the run state: already running, or not started.
     */
    public final static String ERR_PLUGIN_UNSTARTED_MSG = "plugin unstarted error";

    public final static int ERR_NO_SPACE_WHEN_COPY_PLUGIN = 3229;
    /**
     * After 3221 the values skip ahead. 3222 to 3228, 3230, 3234, 3235 and 3238 have no constant
     * here, so a received code in those gaps can't be matched by name in this class.
     */
    public final static String ERR_NO_SPACE_WHEN_COPY_PLUGIN_MSG = "nospace when copy plugin error";

    public final static int ERR_PLUGIN_ALREADY_INSTALLED = 3231;
    /**
     * The messages for 3231, 3232, 3233, 3236 and 3237 begin with a space, so any exact text
     * comparison must include it.
     */
    public final static String ERR_PLUGIN_ALREADY_INSTALLED_MSG = " plugin already installed error";

    public final static int ERR_PLUGIN_DISK_NOT_INSERT = 3232;
    public final static String ERR_PLUGIN_DISK_NOT_INSERT_MSG = " plugin disk not insert";

    public final static int ERR_PLUGIN_DISK_READ_ONLY = 3233;
    public final static String ERR_PLUGIN_DISK_READ_ONLY_MSG = " plugin disk read only";

    public final static int ERR_PLUGIN_INSTALL_TASK_RUNNING = 3236;
    public final static String ERR_PLUGIN_INSTALL_TASK_RUNNING_MSG = " has an install task running";

    public final static int ERR_CAN_NOT_FIND_CONFIG = 3237;
    public final static String ERR_CAN_NOT_FIND_CONFIG_MSG = " can not find config file";

    public final static int ERR_CAN_NOT_FIND_DEFAULT_CONFIG = 3239;
    /**
     * 3237 covers a missing config file and 3239 a missing default config file. They are distinct
     * codes for the two lookups.
     */
    public final static String ERR_CAN_NOT_FIND_DEFAULT_CONFIG_MSG = "can not find default config file";


    // get list
    /**
     * 取列表参数错误
     */
    public final static int ERR_LIST_PARAM_ILLEGAL = 3001;
    /**
     * The 3001 to 3007 range is separate from the 3200s and is grouped by request: list (3001 to
     * 3003), detail (3004 to 3006) and update api (3007).
     */
    public final static String ERR_LIST_PARAM_ILLEGAL_MSG = "get list param illegal";

    /**
     * 取列表失败
     */
    public final static int ERR_GET_LIST_FAIL = 3002;
    public final static String ERR_GET_LIST_FAIL_MSG = "get list fail";

    /**
     * 数据库中未找到列表信息
     */
    public final static int ERR_LIST_INFO_NOT_FOUND = 3003;
    public final static String ERR_LIST_INFO_NOT_FOUND_MSG = "list info not found in db";


    // get detail
    /**
     *  取详情参数错误 
     */
    public final static int ERR_GET_DETAIL_PARAM_ILLEGAL = 3004;
    public final static String ERR_GET_DETAIL_PARAM_ILLEGAL_MSG = "get detail param illegal";

    /**
     *  取详情失败  
     */
    public final static int ERR_GET_DETAIL_FAIL = 3005;
    public final static String ERR_GET_DETAIL_FAIL_MSG = "get detail fail";

    /**
     *  未找到详情信息
     */
    public final static int ERR_DETAIL_INFO_NOT_FOUND = 3006;
    public final static String ERR_DETAIL_INFO_NOT_FOUND_MSG = "detail info not found";

    // update api
    /**
     *  更新API参数错误
     */
    public final static int ERR_UPDATE_API_PARAM_ILLEGAL = 3007;
    /**
     * 3007 is the last value in the lower range; the next free value there is 3008.
     */
    public final static String ERR_UPDATE_API_PARAM_ILLEGAL_MSG = "update api param illegal";

}
