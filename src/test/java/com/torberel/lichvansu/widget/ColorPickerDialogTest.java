package com.torberel.lichvansu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    /** A finger down at one point and up at another. */
    private static void drag(View view, float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void touchesOnTheSquareAndStripsPickTheColourThatOkReads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ColorPickerDialog dialog = new ColorPickerDialog(activity, Color.RED);
        dialog.setAlphaSliderVisible(true);
        final int[] picked = new int[1];
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                picked[0] = dialog.getColor();
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, dialog.getColor());

        View picker = ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        int w = picker.getWidth(), h = picker.getHeight(), stripsBottom = h - w / 10 - w / 30;
        assertTrue(w > 0 && h > 0);
        // Half way down the hue strip (right) is cyan; dragged past the square's top right corner,
        // saturation and value are full; dragged off the alpha strip's (bottom) left end, it is
        // transparent.
        drag(picker, w - 2, stripsBottom / 2f, w - 2, stripsBottom / 2f);
        drag(picker, 10, 10, w, -10);
        assertEquals(Color.CYAN, dialog.getColor());
        drag(picker, 10, h - 2, -10, h - 2);
        assertEquals(0, Color.alpha(dialog.getColor()));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.argb(0, 0, 255, 255), picked[0]);
    }
}
