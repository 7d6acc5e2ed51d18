/*
 * Declares an empty package-private class with no members.
 */
package com.baidu.router.ui.component.startup;

class EmptyStartupHolder {
}
