/*
 * Turns a stream of byte counts into a smoothed transfer rate. addBytes accumulates bytes and,
 * once a window of at least one second has passed, reports that window's speed and starts a new
 * window. finish reports the leftover window and resets all state. Each reported speed is the
 * average of the last ten window speeds.
 */
package com.baidu.router.util.netdisk.filetransfer;

import com.baidu.router.util.UnitConversion;

public class TransmitRateCalculator {

    private long startTime = -1;
    private IRateCallback rateCallback;
    private long transmittedBytes;

    /**
     * FixedSizeQueue drops the oldest sample when an eleventh arrives.
     */
    private FixedSizeQueue<Long> speedSamples;

    public TransmitRateCalculator(IRateCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("IRateCallback must not null");

        rateCallback = callback;
        speedSamples = new FixedSizeQueue<Long>(10);
    }

    private void reportRate(long bytes, long ms) {
        // Converts to bytes per second: 250,000 bytes over 1,250 ms gives 200,000. A transfer
        // finished within the same millisecond counts as taking one.
        final String rateStr = UnitConversion.convertSpeed(updateAverageSpeed((1000 * bytes / Math.max(ms, 1))));
        rateCallback.onRateChanged(rateStr);
    }

    private long updateAverageSpeed(long speed) {
        speedSamples.add(speed);
        long total = 0;
        for(Long sp : speedSamples) {
            total += sp;
        }
        // Integer average: samples 100 and 201 give 150.
        return total / speedSamples.size();
    }

    void finish() {
        long currentTime = System.currentTimeMillis();
        reportRate(transmittedBytes, currentTime - startTime);
        transmittedBytes = 0;
        startTime = -1;
        speedSamples.clear();
    }

    void addBytes(long transmittedBytes) {
        this.transmittedBytes += transmittedBytes;

        long currentTime = System.currentTimeMillis();
        // The first call only starts the clock, yet its bytes still count toward the first window.
        if (this.startTime == -1) {
            startTime = currentTime;
        } else {
            long timeOffset = currentTime - startTime;
            if (timeOffset >= 1000) {
                reportRate(this.transmittedBytes, timeOffset);
                this.transmittedBytes = 0;
                startTime = currentTime;
            }
        }
    }

}
