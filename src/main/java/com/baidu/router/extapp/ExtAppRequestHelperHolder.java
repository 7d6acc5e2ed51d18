/*
 * Holds one shared ExtAppRequestHelper, created when this class is initialized.
 */
package com.baidu.router.extapp;

/**
 * 持有拓展应用请求助手(ExtAppRequestHelper)实例.
 *
 */
class ExtAppRequestHelperHolder {
    final static ExtAppRequestHelper requestHelper = new ExtAppRequestHelper();
}
