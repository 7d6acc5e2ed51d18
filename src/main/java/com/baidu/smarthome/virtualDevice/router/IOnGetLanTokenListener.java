/*
 * Receives a LAN token outcome: error status plus token, null on failure.
 */
package com.baidu.smarthome.virtualDevice.router;

import com.baidu.smarthome.communication.CommunicationError;

public interface IOnGetLanTokenListener {
    public void onGetLanToken(CommunicationError error, String lanToken);
}
