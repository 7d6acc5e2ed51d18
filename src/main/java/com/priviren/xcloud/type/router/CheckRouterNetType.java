/*
 * Names the three router network checks, coded 0 to 2. getObject is an instance method, so it can
 * only be called through an existing constant, and it returns null for any other code.
 */
package com.priviren.xcloud.type.router;

//NET_DELAY 代表网络延时
//NET_DOWNLOAD_RATE 代表网络下载速率
//NET_UPLOAD_RATE 代表网络上传上传速率
public enum CheckRouterNetType {

		NET_DELAY(0), NET_DOWNLOAD_RATE(1), NET_UPLOAD_RATE(2);

		private int value;

		CheckRouterNetType(int value) {
			this.value = value;
		}

		public CheckRouterNetType getObject(int value) {
			for (CheckRouterNetType type : values()) {
				if (type.getValue() == value) {
					return type;
				}
			}
			return null;
		}

		public int getValue() {
			return this.value;
		}
		
	}
