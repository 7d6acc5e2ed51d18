/*
 * Its static field creates the single AccountUtils on the first getInstance call.
 */
package com.baidu.router.account;

class AccountUtilsHolder {
    final static AccountUtils instance = new AccountUtils();
}
