package com.baidu.router.io.model;

import java.util.LinkedHashMap;

/**
 * One page of the file diff: changed entries keyed by path, the next cursor and whether more
 * pages follow.
 */
public class DiffResponse {
    public int errno;
    public LinkedHashMap<String, File> entries = new LinkedHashMap<String, File>();
    public String cursor;
    public boolean has_more;
    public boolean reset;
}
