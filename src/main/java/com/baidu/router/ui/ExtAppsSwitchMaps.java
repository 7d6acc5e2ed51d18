/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.baidu.router.ui;

class ExtAppsSwitchMaps {
}
