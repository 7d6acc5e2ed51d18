package com.baidu.router.ui;

/**
 * Failed-measurement dialog: the left button rolls back and the right one measures again, as in
 * the measurement offer.
 */
class MeasureBandFailedClickListener extends QosModeDialogClickListener {

    MeasureBandFailedClickListener(QosModeActivity activity) {
        super(activity);
    }
}
