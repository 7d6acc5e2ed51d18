/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.baidu.router.mediabackup;

class MediaBackupMarker {
}
