/* Stand-in for the Gensee live SDK (live video service and renderer, not served); see player/Player. */
package com.gensee.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.gensee.entity.InitParam;
import com.zxy.gensee.utils.DemoConfig;

/**
 * The mobile live screen: publishes (the lecturer) or watches the live that DemoConfig holds; back leaves it.
 */
public class LiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitParam param = DemoConfig.getIns().getInitParam();
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        boolean publish = getIntent().getBooleanExtra("publish", false);
        view.setText((publish ? "直播中 " : "观看直播 ") + (param == null ? "" : param.getLiveId()));
        setContentView(view);
    }
}
