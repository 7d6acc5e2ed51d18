/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.baidu.router.extapp;

class ExtAppPlaceholder2 {
}
