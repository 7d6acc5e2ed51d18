package com.baidu.router.filemanager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field; SearchEditText builds the search box on it.
 */
public class BaiduEditText extends EditText {

    public BaiduEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
