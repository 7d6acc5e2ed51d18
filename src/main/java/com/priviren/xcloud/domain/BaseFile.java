package com.priviren.xcloud.domain;

/**
 * 文件实体基类: 远程文件, 本地文件, 媒体文件和图片文件
 */
public abstract class BaseFile extends Domain {

	private static final long serialVersionUID = 1L;
}
