package com.baidu.router.io.model;

import java.util.ArrayList;

/**
 * One page of the files a short share link points at, with the share's id and owner.
 */
public class ShortUrlInfoResponse {
    public int errno;
    public String shareid;
    public String uk;
    public ArrayList<File> list;
}
