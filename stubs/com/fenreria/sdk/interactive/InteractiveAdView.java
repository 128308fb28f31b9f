// Stand-in for the FenreRia ads SDK's InteractiveAdView: an ad slot that loads nothing (there is
// no ad server here) and stays empty.
package com.fenreria.sdk.interactive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InteractiveAdView extends FrameLayout {
    public InteractiveAdView(Context context) {
        super(context);
    }

    public InteractiveAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd() {
    }
}
