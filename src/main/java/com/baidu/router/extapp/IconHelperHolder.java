/*
 * Holds the single ExtAppIconLoadHelper, created when this class first loads.
 */
package com.baidu.router.extapp;

class IconHelperHolder {
    final static ExtAppIconLoadHelper instance = new ExtAppIconLoadHelper();
}
