package com.baidu.smarthome.virtualDevice;

/**
 * Runs on the main thread after storing attributes failed, and throws the failure there.
 */
class UpdateAttributeErrorTask implements Runnable {
	final AbstractVirtualDevice device;
	final RuntimeException exception;

	UpdateAttributeErrorTask(AbstractVirtualDevice device, RuntimeException exception) {
		this.device = device;
		this.exception = exception;
	}

	@Override
	public void run() {
		throw exception;
	}
}
