// Stand-in for the IndicatorSeekBar library's SeekParams: the progress a seek step reached.
package com.warkiz.widget;

public class SeekParams {
    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
