// Stand-in for the Android-wheel library's AbstractWheelTextAdapter: builds each wheel item as a
// TextView showing getItemText(index), styled in configureTextView.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
    private static final int TEXT_COLOR = 0xFF101010;

    protected Context context;
    private int textSize = 24;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Reuses cachedView when it is a TextView. */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view;
        if (cachedView instanceof TextView) {
            view = (TextView) cachedView;
        } else {
            view = new TextView(context);
            // A laid-out TextView needs layout params to take new text.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTypeface(Typeface.DEFAULT);
        view.setLines(1);
    }
}
