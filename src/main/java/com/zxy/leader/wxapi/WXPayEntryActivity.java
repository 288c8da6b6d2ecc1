/*
 * Lets the inherited onCreate handle the WeChat intent, then finishes immediately.
 */
package com.zxy.leader.wxapi;

import android.os.Bundle;

public class WXPayEntryActivity extends EntryActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
}
