/*
 * Holds the answer to a latest-version query: a status code, the upgrade package url, the version
 * and the product type, all stored through plain accessors.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * 路由器最新版本信息
 */
public class RouterLatestVersion extends RouterBaseResponse {

	/**
	 * status is compared against these codes: 0 means the request succeeded, and -3 means the
	 * router's current version is higher than the latest one.
	 */
	public static final int STATUS_SUCCESS = 0;// 请求成功
	public static final int STATUS_MORE_THAN = -3;// 当前路由器版本高于最新版本

	/**
	 * The request and response share the key "version", while the product type is sent under
	 * "type". toString leaves out status.
	 */
	public static final String KEY_REQUEST_VERSION_CODE = "version";// 请求，当前版本号
	public static final String KEY_RESPONSE_VERSION_CODE = "version";// 返回，版本号
	public static final String KEY_RESPONSE_STATUS_CODE = "status";// 请求状态
	public static final String KEY_RESPONSE_URL = "url";// 升级包url
	public static final String KEY_REQUEST_PRODUCT_TYPE = "type";// 路由器型号
	private String productType;
	private int status;
	private String url;
	private String versionCode;
	public String getProductType() {
		return productType;
	}

	public int getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	@Override
	public String toString() {
		return "RouterLatestVersion{" +
				"url='" + url + '\'' +
				", versionCode='" + versionCode + '\'' +
				", productType='" + productType + '\'' +
				'}';
	}
}
