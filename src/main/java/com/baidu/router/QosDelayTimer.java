/*
 * Countdown tick for RouterApplication.StartTimer: each run decrements mQosDelayCount and reposts
 * itself on the application's handler while the count stays above zero.
 */
package com.baidu.router;

class QosDelayTimer implements Runnable {

    final RouterApplication application;

    QosDelayTimer(RouterApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        try {
            application.mQosDelayCount--;
            // Starting from 30, runs that leave 29 down to 1 repost; the run that leaves 0 stops
            // the chain.
            if (application.mQosDelayCount > 0) {
                application.handler.postDelayed(this, application.qosDelayInterval);
            }
        }
        catch (Exception e) {
        }
    }
}
