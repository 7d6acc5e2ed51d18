/*
 * Keeps a rolling window of the latest ten transfer-rate samples and returns their integer mean on
 * each add; reset empties the window.
 */
package com.baidu.router.filetransfer.tansmitter.option.impl;

import com.baidu.router.util.netdisk.filetransfer.FixedSizeQueue;

import java.util.Iterator;

class SampleAverager {
    private FixedSizeQueue<Long> samples;

    public SampleAverager() {
        // 取得上个样本 10 次取样均值。
        samples = new FixedSizeQueue<Long>(10);
    }

    long addSample(long rate) {
        samples.add(rate);

        long averageRate = 0;
        Iterator<Long> iter = samples.iterator();
        while (iter.hasNext()) {
            averageRate += iter.next();
        }
        // Integer division truncates: samples 100, 200 and 250 sum to 550 and average 183.
        averageRate = averageRate / samples.size();

        return averageRate;
    }

    void reset() {
        samples.clear();
    }
}
