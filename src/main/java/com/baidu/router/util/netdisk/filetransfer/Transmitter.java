package com.baidu.router.util.netdisk.filetransfer;

import com.baidu.router.util.network.ConnectivityState;
import com.baidu.router.util.network.NetWorkVerifier;

/**
 * Base of one file transfer: start runs the whole transfer on the calling thread and reports
 * through the options' callbacks; pause and remove may come from another thread.
 */
public abstract class Transmitter {
    protected final TransmitterOptions mOptions;
    protected volatile boolean isPause;
    protected int retryTimes;

    protected Transmitter(TransmitterOptions options) {
        mOptions = options;
    }

    public void start() {
        prepareTransmit();
        if (mOptions.getStatusCallback() != null) {
            mOptions.getStatusCallback().onStart();
        }
        transmit();
    }

    public abstract void pause();

    public abstract void remove();

    public abstract void prepareTransmit();

    protected abstract void transmit();

    protected abstract void doRetry(Retry retry) throws StopRequestException;

    /**
     * True while the WiFi-only switch is on and the phone is not on WiFi.
     */
    protected boolean isWaitingWiFi() {
        return mOptions.getWiFiDetectionSwitcher() != null && mOptions.getWiFiDetectionSwitcher().isEnable()
                && !ConnectivityState.isWifi();
    }

    /**
     * Stops the transfer when the verifier finds no usable network; otherwise the caller retries.
     */
    protected void networkVerifierCheck() throws StopRequestException {
        if (NetWorkVerifier.isNoNetwork()) {
            throw new StopRequestException(NetworkExceptionCode.NETWORK_NOT_AVAILABLE,
                    ExceptionCode.getExceptionMsg(NetworkExceptionCode.NETWORK_NOT_AVAILABLE));
        }
    }
}
