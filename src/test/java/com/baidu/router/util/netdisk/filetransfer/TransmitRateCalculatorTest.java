package com.baidu.router.util.netdisk.filetransfer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The transfer speed shown while a file downloads: averaged over the last samples, and a small
 * file that arrives within one millisecond still ends its transfer with a speed (the span counts
 * as one millisecond).
 */
@RunWith(RobolectricTestRunner.class)
public class TransmitRateCalculatorTest {
    private String rate;

    @Test
    public void aTransferEndingInTheSameMillisecondStillReportsASpeed() {
        TransmitRateCalculator calculator = new TransmitRateCalculator(new IRateCallback() {
            @Override
            public void onRateChanged(String newRate) {
                rate = newRate;
            }
        });
        calculator.addBytes(2048);
        calculator.finish();
        assertEquals(true, rate != null && rate.endsWith("/s"));
    }
}
