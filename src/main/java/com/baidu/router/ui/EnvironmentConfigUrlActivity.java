/*
 * Shows the text passed in the "urls" intent extra in a single text view.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.router.R;

public class EnvironmentConfigUrlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_show);

        final String urls = getIntent().getStringExtra("urls");
        ((TextView)findViewById(R.id.urls_text)).setText(urls);
    }

}
