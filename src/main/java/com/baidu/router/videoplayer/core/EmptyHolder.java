package com.baidu.router.videoplayer.core;

/**
 * Declares no fields or methods.
 */
class EmptyHolder {

}
