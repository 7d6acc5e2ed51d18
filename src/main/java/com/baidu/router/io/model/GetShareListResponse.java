package com.baidu.router.io.model;

import java.util.ArrayList;

/**
 * The files at the root of a share.
 */
public class GetShareListResponse {
    public int errno;
    public ArrayList<File> list;
}
