/*
 * Holds one shared HWInfoChecker, created when this class is first initialized.
 */
package com.baidu.routerapi;

class HWInfoCheckerHolder {
    static final HWInfoChecker checker = new HWInfoChecker();
}
