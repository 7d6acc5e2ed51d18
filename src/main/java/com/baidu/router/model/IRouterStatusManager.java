package com.baidu.router.model;

/**
 * Router status contract: read or set the light and fetch a basic Status; ERROR is -1 and SUCCESS
 * is 0.
 */
public interface IRouterStatusManager {
	int ERROR = -1;
	int SUCCESS = 0;
	boolean getLightStatus();
	void setLightStatus();
	Status getBasicStatus();
}
