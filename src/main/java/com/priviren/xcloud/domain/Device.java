/*
 * Describes one remote device the client can reach: name, address, identity key, type, online and
 * connection state, disk info, login fields and how it is connected, plus column-name constants
 * for the t_pc_device table. Most fields start with non-null defaults (empty strings, port 0,
 * OFFLINE, WIN, DISCONNECT, NONE, STATUS_INIT_AND_CHECKING), while identifyCode, devDiskInfo,
 * deviceUserName and devicePassword start null. Nested enums map stored int or string codes to
 * typed values, and DeviceType sorts raw type codes into NAS, PC and router families.
 */
package com.priviren.xcloud.domain;

import com.priviren.xcloud.type.RemoteStorageMountStatus;

import java.util.Date;

/**
 * 
 * 设备实体类
 * 
 */

public class Device extends Domain {

	private static final long serialVersionUID = 1L;

	/**
	 * t_pc_device表名
	 */
	public static final String TABLE_DEVICE = "t_pc_device";
	// id
	public static final String ID = "id";
	// pc_device_name
	public static final String DEVICE_NAME = "pc_device_name";
	// pc_device_ip
	public static final String DEVICE_IP = "pc_device_ip";
	// pc_device_port
	public static final String DEVICE_PORT = "pc_device_port";
	// pc_device_status
	public static final String DEVICE_STATUS = "pc_device_status";
	// pc_device_key 设备唯一表示
	public static final String DEVICE_KEY = "pc_device_key";

	// pc_device_type
	public static final String DEVICE_TYPE = "pc_device_type";
	// pc_device_user_name
	public static final String DEVICE_USER_NAME = "pc_device_user_name";
	// pc_device_password
	public static final String DEVICE_PASSWORD = "pc_device_password";

	// pc_device_identify_code
	public static final String DEVICE_IDENTIFY_CODE = "pc_device_identify_code";

	/**
	 * Empty string rather than null, as are ip, key and mac, so they can be compared or
	 * concatenated without a null check.
	 */
	private String name = "";

	private String ip = "";

	private int port = 0;

	/**
	 * A new Device counts as offline until setStatus or the six-argument constructor says
	 * otherwise.
	 */
	private DeviceOnlineStatus status = DeviceOnlineStatus.OFFLINE;

	private String key = "";

	private String mac = "";

	/**
	 * With this default, a Device built without a type reports isPC() true rather than UNKONW.
	 */
	private DeviceType deviceType = DeviceType.WIN;

	private DeviceConnectStatus connectStatus = DeviceConnectStatus.DISCONNECT;

	/**
	 * Unlike the other strings, identifyCode starts null.
	 */
	private String identifyCode;
	
	private boolean isLanDevice = false;

	/**
	 * Stays null until setDevDiskInfo is called, and toString then prints "null" for it.
	 */
	private DeviceDiskInfo devDiskInfo;
	
	private String deviceUserName;
	
	private String devicePassword;
	
	/**
	 * NONE means no current connection; it stays NONE until setConnectedNetType is called.
	 */
	private ConnectedNetType connectedNetType= ConnectedNetType.NONE;

	private ConnectedConnectType connectedConnectType = ConnectedConnectType.NONE;

	/**
	 * Defaults to false.
	 */
	private boolean isSupportWakeup;
	
	/**
	 * 远程存储挂载状态
	 */
	private RemoteStorageMountStatus remoteStorageMountStatus = RemoteStorageMountStatus.STATUS_INIT_AND_CHECKING;
	
	/**
	 * Reads 0 until setXcloudVerion is called.
	 */
	private int xcloudVerion = 0;

	/**
	 * Keeps every field default; id and createTime stay 0 and null from Domain.
	 */
	public Device() {
	}

	/**
	 * Sets only the Domain id and createTime; every device field keeps its default.
	 */
	public Device(long id, Date createTime) {
		super(id, createTime);
	}

	/**
	 * Passed values replace the defaults unchecked, so a null status, key or type is stored as
	 * null instead of the default.
	 */
	public Device(String name, String ip, int port, DeviceOnlineStatus status,
			String key, DeviceType deviceType) {
		this.name = name;
		this.ip = ip;
		this.port = port;
		this.status = status;
		this.key = key;
		this.deviceType = deviceType;
	}
	

	public DeviceConnectStatus getConnectStatus() {
		return connectStatus;
	}
	

	public ConnectedConnectType getConnectedConnectType() {
		return connectedConnectType;
	}
	
	public ConnectedNetType getConnectedNetType() {
		return connectedNetType;
	}

	public DeviceDiskInfo getDevDiskInfo() {
		return devDiskInfo;
	}

	public String getDevicePassword() {
		return devicePassword;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public String getDeviceUserName() {
		return deviceUserName;
	}

	public String getIdentifyCode() {
		return identifyCode;
	}

	public String getIp() {
		return ip;
	}

	public String getKey() {
		return key;
	}

	public String getMac() {
		return mac;
	}

	public String getName() {
		return name;
	}

	public int getPort() {
		return port;
	}

	public RemoteStorageMountStatus getRemoteStorageMountStatus() {
		return remoteStorageMountStatus;
	}

	public DeviceOnlineStatus getStatus() {
		return status;
	}

	public int getXcloudVerion() {
		return xcloudVerion;
	}

	public boolean isLanDevice() {
		return isLanDevice;
	}

	public boolean isSupportWakeup() {
		return isSupportWakeup;
	}

	public void setConnectStatus(DeviceConnectStatus connectStatus) {
		this.connectStatus = connectStatus;
	}

	public void setConnectedConnectType(ConnectedConnectType connectedConnectType) {
		this.connectedConnectType = connectedConnectType;
	}

	public void setConnectedNetType(ConnectedNetType connectedNetType) {
		this.connectedNetType = connectedNetType;
	}

	public void setDevDiskInfo(DeviceDiskInfo devDiskInfo) {
		this.devDiskInfo = devDiskInfo;
	}

	public void setDevicePassword(String devicePassword) {
		this.devicePassword = devicePassword;
	}

	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public void setDeviceUserName(String deviceUserName) {
		this.deviceUserName = deviceUserName;
	}

	public void setIdentifyCode(String identifyCode) {
		this.identifyCode = identifyCode;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLanDevice(boolean isLanDevice) {
		this.isLanDevice = isLanDevice;
	}
	
	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setRemoteStorageMountStatus(RemoteStorageMountStatus remoteStorageMountStatus) {
		this.remoteStorageMountStatus = remoteStorageMountStatus;
	}

	public void setStatus(DeviceOnlineStatus status) {
		this.status = status;
	}

	public void setSupportWakeup(boolean isSupportWakeup) {
		this.isSupportWakeup = isSupportWakeup;
	}

	public void setXcloudVerion(int xcloudVerion) {
		this.xcloudVerion = xcloudVerion;
	}

	@Override
	public String toString() {
		// Prints every field, devDiskInfo through DeviceDiskInfo.toString and enum fields by
		// constant name.
		return "Device [name=" + name + ", ip=" + ip + ", port=" + port
				+ ", status=" + status + ", key=" + key + ", mac=" + mac
				+ ", deviceType=" + deviceType + ", connectStatus="
				+ connectStatus + ", identifyCode=" + identifyCode
				+ ", isLanDevice=" + isLanDevice + ", devDiskInfo="
				+ devDiskInfo + ", deviceUserName=" + deviceUserName
				+ ", devicePassword=" + devicePassword + ", connectedNetType="
				+ connectedNetType + ", connectedConnectType="
				+ connectedConnectType + ", isSupportWakeup=" + isSupportWakeup
				+ ", remoteStorageMountStatus=" + remoteStorageMountStatus
				+ ", xcloudVerion=" + xcloudVerion + "]";
	}

	/**
	 * X-cloud连接过程中 使用的连接方式
	 * 
	 */
	public enum ConnectedConnectType {
		/**
		 * 未连接
		 */
		NONE(-1),
		/**
		 * tcp直连
		 */
		TCP(0),
		/**
		 * udt直连
		 */
		UDT(1),
		/**
		 * 透传
		 */
		TRANSITION(2);

		// 实体值
		private int value;

		// 构造函数，设置具体的枚举对象所对应的值
		private ConnectedConnectType(int value) {
			this.value = value;
		}

		/**
		 * Linear search over the constants by int code; an unmatched code such as 5 falls back to
		 * NONE, so this lookup never returns null.
		 */
		public static ConnectedConnectType getObjectByValue(int value) {

			ConnectedConnectType[] objects = values();
			for (ConnectedConnectType object : objects) {
				if (object.getValue() == value)
					return object;
			}

			return NONE;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * 当前使用的网络环境（局域网还是广域网）
	 * 
	 */
	public enum ConnectedNetType {
		/**
		 * 不在线
		 */
		NONE(-1),
		/**
		 * 局域网
		 */
		INTRANET(0),
		/**
		 * 广域网
		 */
		INTERNET(1);

		// 实体值
		private int value;

		// 构造函数，设置具体的枚举对象所对应的值
		private ConnectedNetType(int value) {
			this.value = value;
		}

		/**
		 * Same lookup rule: 0 gives INTRANET, 1 gives INTERNET, and any other code, including -1,
		 * gives NONE.
		 */
		public static ConnectedNetType getObjectByValue(int value) {

			ConnectedNetType[] objects = values();
			for (ConnectedNetType object : objects) {
				if (object.getValue() == value)
					return object;
			}

			return NONE;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * 此枚举类用户客户端与设备之间的连接状态
	 * 
	 * 
	 */
	public enum DeviceConnectStatus {
		/**
		 * 断开连接
		 */
		DISCONNECT,
		/**
		 * 连接中
		 */
		CONNECTING,
		/**
		 * 连接建立
		 */
		CONNECTED,
		/**
		 * 连接等待
		 */
		WAITING
	}

	/**
	 * 
	 * 
	 * 连接设备的权限类型
	 * 
	 */
	public enum DeviceConnectedPermissionType {
		/**
		 * 需要验证
		 */
		TYPE_AUTHENTICATION,
		/**
		 * 不需要验证
		 */
		TYPE_NOT_AUTHENTICATION
	}

	/**
	 * 
	 * 设备在线状态
	 */
	public enum DeviceOnlineStatus {
		// 在线
		ONLINE("online"),
		// 离线
		OFFLINE("offline"),
		// 开机中
		BOOTING("booting");

		// 实体值
		private String value;

		// 构造函数，设置具体的枚举对象所对应的值
		private DeviceOnlineStatus(String value) {
			this.value = value;
		}

		/**
		 * Unlike the int lookups, an unmatched string returns null; matching is case-sensitive, so
		 * "ONLINE" yields null, and a null argument also yields null because equals(null) is
		 * false.
		 */
		public static DeviceOnlineStatus getObjectByValue(String string) {

			DeviceOnlineStatus[] objects = values();
			for (DeviceOnlineStatus object : objects) {
				if (object.getValue().equals(string))
					return object;
			}

			return null;
		}

		public String getValue() {
			return this.value;
		}
	}

	/**
	 * 
	 * 
	 * 设备类型
	 * 
	 */
	public enum DeviceType {
		/**
		 * 未知设备
		 */
		UNKONW(-1),

		/**
		 * ios移动设备
		 */
		IOS(0),
		/**
		 * Mac设备
		 */
		MAC(1),
		/**
		 * windows设备
		 */
		WIN(2),
		
		/**
		 * linux设备
		 */
		LINUX(3),

		/**
		 * iphone 设备（ios设备）
		 */
		IPHONE(4),

		/**
		 * android移动设备
		 */
		ANDROID(5),
		/**
		 * 群晖自定义系统设备
		 */
		SYNOLOGY(6),
		/**
		 * QNAP HAL 生态系统
		 */
		QNAP(7),
		/**
		 * 华硕路由器
		 */
		ASUS(8),
		/**
		 * thecus路由器
		 */
		THECUS(9),
		/**
		 * XRouter路由器
		 */
		XROUTER(10);

		// 实体值
		private int value = -1;

		// 构造函数，设置具体的枚举对象所对应的值
		DeviceType(int value) {
			this.value = value;
		}

		/**
		 * Codes outside the declared set, such as 42, resolve to UNKONW rather than null.
		 */
		public static DeviceType getTypeByValue(int value) {
			for (DeviceType t : DeviceType.values()) {
				if (t.value == value) {
					return t;
				}
			}
			return DeviceType.UNKONW;
		}

		/**
		 * LINUX counts as NAS along with SYNOLOGY and QNAP: 3, 6 and 7 return true, while an
		 * unknown code becomes UNKONW and returns false.
		 */
		public static boolean isNAS(int deviceType) {
			DeviceType type = getTypeByValue(deviceType);
			if (type == LINUX || type == SYNOLOGY || type == QNAP) {
				return true;
			}
			return false;
		}

		/**
		 * A null argument throws NullPointerException at getValue.
		 */
		public static boolean isNAS(DeviceType deviceType) {

			return isNAS(deviceType.getValue());
		}

		/**
		 * Only WIN (2) and MAC (1) are PCs; IOS, IPHONE and ANDROID return false.
		 */
		public static boolean isPC(int deviceType) {
			DeviceType type = getTypeByValue(deviceType);
			if (type == WIN || type == MAC) {
				return true;
			}
			return false;
		}

		public static boolean isPC(DeviceType deviceType) {

			return isPC(deviceType.getValue());
		}

		/**
		 * ASUS (8), THECUS (9) and XROUTER (10) are routers; the three families never overlap, and
		 * UNKONW belongs to none.
		 */
		public static boolean isRouter(int deviceType) {
			DeviceType type = getTypeByValue(deviceType);
			if (type == ASUS || type == THECUS || type == XROUTER) {
				return true;
			}
			return false;
		}

		public static boolean isRouter(DeviceType deviceType) {

			return isRouter(deviceType.getValue());
		}

		public int getValue() {
			return value;
		}

		/**
		 * The instance checks pass value through the int overloads, so both forms apply the same
		 * grouping.
		 */
		public boolean isNAS() {
			return isNAS(value);
		}

		public boolean isPC() {
			return isPC(value);
		}

		public boolean isRouter() {
			return isRouter(value);
		}

	}

}
