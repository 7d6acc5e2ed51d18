/*
 * Holds what a transmitter checks and reports to: the network-verify flag, the WiFi-only switch,
 * the callbacks and the rate calculator. Any setting left unset stays false or null. Each Builder
 * setter writes straight into the one options object and returns the builder, so calls can be
 * chained.
 */
package com.baidu.router.util.netdisk.filetransfer;

/**
 * What a transmitter reports to and checks, built with Builder.
 */
public class TransmitterOptions {
    private boolean networkVerifier;
    private IWiFiDetectionSwitcher wiFiDetectionSwitcher;
    private IUpdateCallback updateCallback;
    private IStatusCallback statusCallback;
    private TransmitRateCalculator transmitRateCalculator;

    public boolean isNetworkVerifier() {
        return networkVerifier;
    }

    public IWiFiDetectionSwitcher getWiFiDetectionSwitcher() {
        return wiFiDetectionSwitcher;
    }

    public IStatusCallback getStatusCallback() {
        return statusCallback;
    }

    public TransmitRateCalculator getTransmitRateCalculator() {
        return transmitRateCalculator;
    }

    /**
     * Rate calculation is on exactly when a calculator was set; a null calculator turns it off.
     */
    public boolean isRateCalculateEnable() {
        return transmitRateCalculator != null;
    }

    public static class Builder {
        private final TransmitterOptions options = new TransmitterOptions();

        public Builder setNetworkVerifier(boolean enable) {
            options.networkVerifier = enable;
            return this;
        }

        public Builder setWiFiDetectionSwitcher(IWiFiDetectionSwitcher switcher) {
            options.wiFiDetectionSwitcher = switcher;
            return this;
        }

        public Builder setUpdateCallback(IUpdateCallback callback) {
            options.updateCallback = callback;
            return this;
        }

        public Builder setStatusCallback(IStatusCallback callback) {
            options.statusCallback = callback;
            return this;
        }

        public Builder setTransmitRateCalculator(TransmitRateCalculator calculator) {
            options.transmitRateCalculator = calculator;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so further setter calls on the same
         * Builder also change options already built.
         */
        public TransmitterOptions build() {
            return options;
        }
    }
}
