/*
 * Unchecked exception that device setters throw when a control response carries an error.
 */
package com.baidu.smarthome.virtualDevice;

import com.baidu.smarthome.communication.CommunicationError;

public class CommandErrorException extends RuntimeException {
	final public CommunicationError mError; 
	public CommandErrorException(CommunicationError error) {
		mError = error;
	}
}
