/*
 * Empty package-private class with no fields or methods.
 */
package com.baidu.router.util.imageloader;

class ImageLoaderPlaceholder {
}
