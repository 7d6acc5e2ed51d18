package com.baidu.router.extapp;

/**
 * Empty package-private class with no members or behavior.
 */
class ExtAppPlaceholder {
}
