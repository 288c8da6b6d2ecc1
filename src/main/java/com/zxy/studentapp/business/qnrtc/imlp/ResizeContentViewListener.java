package com.zxy.studentapp.business.qnrtc.imlp;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Under the immersive status bar adjustResize no longer shrinks the page for the keyboard: on each layout
 * change the content's height follows the visible window frame, and the focused field is kept in sight.
 */
public class ResizeContentViewListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Kept so init() can find the content view and onGlobalLayout() can read the current focus.
     */
    private final Activity activity;
    private View content;
    private int usableHeight;

    private ResizeContentViewListener(Activity activity) {
        this.activity = activity;
    }

    public static ResizeContentViewListener getInstance(Activity activity) {
        return new ResizeContentViewListener(activity);
    }

    /**
     * Call after setContentView: with no child yet under android.R.id.content nothing is
     * registered, and the height never follows the keyboard.
     */
    public void init() {
        FrameLayout root = activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        // the page lies under the status bar, so it reaches down to the frame's bottom
        int height = frame.bottom;
        // requestLayout below triggers another global layout; skipping an unchanged height ends
        // that loop, and a zero frame is ignored.
        if (height <= 0 || height == usableHeight) {
            return;
        }
        usableHeight = height;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.height = height;
        content.requestLayout();
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            // Posted so it runs after the relayout that was just requested, when the field's place
            // reflects the new height.
            focus.post(() -> focus.requestRectangleOnScreen(new Rect(0, 0, focus.getWidth(), focus.getHeight())));
        }
    }
}
