/*
 * Carries a firmware-upgrade status result as two enums: Stage, for which phase of the upgrade is
 * under way, and Status, for how it is going. Each enum turns an integer code into a constant
 * through a linear lookup with its own fallback value. The key constants give the response field
 * names, and toString adds the inherited response fields.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * 获取路由器固件升级状态的请求结果的数据类
 *
 */
public class RouterUpdateStatus extends RouterBaseResponse {
	private static final long serialVersionUID = 1L;
	
	public static final String KEY_RESPONSE_STAGE = "Stage";
	public static final String KEY_RESPONSE_STATUS = "Status";
	
	public enum Stage {
		OTHER(-1),
		IDLE(0),
		DOWNLOADING_FIRMVARE(1),
		FLUSHING_FIRMVARE(2),
		;
		
		private int value;
		
		Stage(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * A code with no match falls back to OTHER, whose own code is -1, so for example 5 and -1
		 * both produce OTHER.
		 */
		public static Stage getTypeByValue(int value) {
			for (Stage t : Stage.values()) {
				if (t.getValue() == value) {
					return t;
				}
			}
			return OTHER;
		}
	}
	
	public enum Status {
		IDLE(0),
		EXCUTING(1),
		FAILED(2),
		/**
		 * Negative codes -3 and -4 give specific failure reasons; the lookup matches them exactly,
		 * unlike plain FAILED at 2.
		 */
		FAILED_CANT_CONNECT_NET(-3),
		FAILED_NOT_ENOUGH_SPACE(-4),
		;
		
		private int value;
		
		Status(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * An unmatched code such as -1 or 3 falls back to FAILED, so unknown codes read as a
		 * generic failure.
		 */
		public static Status getTypeByValue(int value) {
			for (Status t : Status.values()) {
				if (t.getValue() == value) {
					return t;
				}
			}
			return FAILED;
		}
	}
	
	/**
	 * The defaults are OTHER and FAILED, so an object whose fields were never set reports a
	 * failed, unknown-stage state.
	 */
	private Stage stage = Stage.OTHER;
	private Status status = Status.FAILED;

	public Stage getStage() {
		return stage;
	}

	public Status getStatus() {
		return status;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "RouterUpdateStatus [stage=" + stage + ", status=" + status
				+ ", isSuccess=" + isSuccess + ", responseType=" + responseType
				+ ", errorMsg=" + errorMsg + "]";
	}
}
