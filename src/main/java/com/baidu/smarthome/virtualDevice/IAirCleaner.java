package com.baidu.smarthome.virtualDevice;

/**
 * The setters in AbstractAirCleaner send the command first and throw CommandErrorException on a
 * device error. The getters return cached values without any request.
 */
public interface IAirCleaner {

	/**
	 * 获取空清器的模式
	 * @return
	 */
	public int getAtomicMode();
	/**
	 * 获取儿童锁
	 * @return
	 */
	public boolean getChildLock();
	/**
	 * 获取净化器是否打开
	 * @return
	 */
	public boolean getSwitch();
	/**
	 * 获取空清器当前的风速档位
	 * @return
	 */
	public int getWind();
	/**
	 * 设置空清器的模式
	 * @param atomicMode
	 */
	public void setAtomicMode(int atomicMode);
	/**
	 * 设置空清器的儿童锁
	 * @param switchp
	 */
	public void setChildLock(boolean switchp);
	/**
	 * 设置空清器的打开或关闭
	 * @param switchp
	 */
	public void setSwitch(boolean switchp);
	/**
	 * 设置空清器的风速档位
	 * @param wind
	 */
	public void setWind(int wind);
}
