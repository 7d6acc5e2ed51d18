package com.baidu.router;

/**
 * Marker for classes whose names and fields must stay as written (for example, classes filled
 * from JSON by reflection).
 */
public interface NoProGuard {
}
