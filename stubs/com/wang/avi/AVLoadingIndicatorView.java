/*
 * Stand-in for AVLoadingIndicatorView (an AAR that Maven Central does not serve): a loading
 * indicator. It shows the platform's indeterminate spinner, whatever indicator is named; the name
 * is kept.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    private String indicator = "BallPulseIndicator";

    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminate(true);
    }

    /** The indicator's class name, e.g. "LineSpinFadeLoaderIndicator". */
    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
    }
}
