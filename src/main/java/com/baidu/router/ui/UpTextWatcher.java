/*
 * Re-runs QosBandModify.validateQosUpAndReponseUI after every edit of the watched text. The before
 * and during callbacks do nothing, so validation always sees the finished text.
 */
package com.baidu.router.ui;

import android.text.Editable;
import android.text.TextWatcher;

class UpTextWatcher implements TextWatcher {

    private final QosBandModify activity;

    UpTextWatcher(QosBandModify activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.validateQosUpAndReponseUI();
    }
}
