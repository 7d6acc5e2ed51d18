package com.baidu.router.ui;

/**
 * Cancelling the failed-measurement dialog rolls back as cancelling the measurement offer does.
 */
class MeasureBandFailedCancelListener extends QosCancelListener {

    MeasureBandFailedCancelListener(QosModeActivity activity) {
        super(activity);
    }
}
