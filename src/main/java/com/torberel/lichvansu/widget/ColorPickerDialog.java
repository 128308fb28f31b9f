/*
 * Edits one colour, held as hue, saturation, value and alpha in fields that the dialog and its
 * drawing view share. The dialog splits the starting colour into those fields and lays out the
 * picker above a preview pair. PickerView turns touches into new field values, repaints itself and
 * recolours the preview, and getColor joins the fields back into an ARGB int.
 */
package com.torberel.lichvansu.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Colour picker of the widget settings: a saturation/value square, a hue strip on its right and,
 * when made visible, an alpha strip below; under them the old colour beside the picked one.
 * getColor() returns the picked colour; the caller reads it in its OK button.
 */
public class ColorPickerDialog extends AlertDialog {

	/**
	 * hsv[0] is hue in 0..360, and hsv[1] saturation and hsv[2] value are in 0..1; PickerView
	 * writes them directly.
	 */
	private final float[] hsv = new float[3];
	private int alpha;
	private final PickerView picker;
	private final View newColor;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		Color.colorToHSV(initialColor, hsv);
		alpha = Color.alpha(initialColor);
		// Eight density-independent pixels; the picker is 30 of these tall and the preview 4, so
		// at density 2 they are 480 and 64 pixels.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		picker = new PickerView(context);
		root.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30 * pad));
		LinearLayout preview = new LinearLayout(context);
		View oldColor = new View(context);
		oldColor.setBackgroundColor(initialColor);
		newColor = new View(context);
		preview.addView(oldColor, new LinearLayout.LayoutParams(0, 4 * pad, 1));
		preview.addView(newColor, new LinearLayout.LayoutParams(0, 4 * pad, 1));
		root.addView(preview);
		setView(root);
		newColor.setBackgroundColor(getColor());
	}

	public void setAlphaSliderVisible(boolean visible) {
		picker.alphaVisible = visible;
		// The alpha strip takes height from the square and the hue strip, so the parts are laid
		// out again before the redraw.
		picker.layoutParts();
		picker.invalidate();
	}

	public int getColor() {
		return Color.HSVToColor(alpha, hsv);
	}

	/** The hue strip from top to bottom: 360 (red) down to 0 (red) in steps of 60. */
	private static final int[] HUES = { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };

	private class PickerView extends View {
		boolean alphaVisible;
		/** The part the finger went down on: 0 none, 1 square, 2 hue, 3 alpha. */
		private int tracking;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Rect sv = new Rect(), hue = new Rect(), alphaStrip = new Rect();
		private Shader value, hues;

		PickerView(Context context) {
			super(context);
			paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
			layoutParts();
		}

		/** The parts and the shaders that depend on their size only; set again when the size or the alpha strip changes. */
		private void layoutParts() {
			// Sizes follow the view's width: at 300 px the gap is 10 and the strip 30, leaving the
			// square 260 wide. In the constructor the size is still 0, so the parts stay empty
			// until onSizeChanged.
			int gap = getWidth() / 30, strip = getWidth() / 10;
			int bottom = getHeight() - (alphaVisible ? strip + gap : 0);
			sv.set(0, 0, getWidth() - strip - gap, bottom);
			hue.set(sv.right + gap, 0, getWidth(), bottom);
			alphaStrip.set(0, bottom + gap, getWidth(), getHeight());
			value = new LinearGradient(0, sv.top, 0, sv.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
			hues = new LinearGradient(0, hue.top, 0, hue.bottom, HUES, null, Shader.TileMode.CLAMP);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			layoutParts();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int pure = Color.HSVToColor(new float[] { hsv[0], 1, 1 });
			Shader saturation = new LinearGradient(sv.left, 0, sv.right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP);
			paint.setStyle(Paint.Style.FILL);
			// MULTIPLY of the white-to-black value gradient with the white-to-hue saturation
			// gradient gives white at the top left, the pure hue at the top right and black along
			// the bottom.
			paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
			canvas.drawRect(sv, paint);
			paint.setShader(hues);
			canvas.drawRect(hue, paint);
			int color = getColor();
			if (alphaVisible) {
				// The current colour runs from fully transparent to fully opaque, keeping its RGB.
				paint.setShader(new LinearGradient(alphaStrip.left, 0, alphaStrip.right, 0,
						color & 0x00FFFFFF, color | 0xFF000000, Shader.TileMode.CLAMP));
				canvas.drawRect(alphaStrip, paint);
			}
			paint.setShader(null);
			paint.setStyle(Paint.Style.STROKE);
			// A black ring on bright colours and a white one on dark colours keeps the marker
			// visible.
			paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
			canvas.drawCircle(sv.left + hsv[1] * sv.width(), sv.top + (1 - hsv[2]) * sv.height(), hue.width() / 4f, paint);
			paint.setColor(Color.BLACK);
			// Hue 360 sits at the top and 0 at the bottom, matching HUES; hue 180 falls at mid
			// height.
			float y = hue.top + (1 - hsv[0] / 360) * hue.height();
			canvas.drawLine(hue.left, y, hue.right, y, paint);
			if (alphaVisible) {
				float x = alphaStrip.left + alpha / 255f * alphaStrip.width();
				canvas.drawLine(x, alphaStrip.top, x, alphaStrip.bottom, paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX(), y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int ix = (int) x, iy = (int) y;
				// The part is chosen only on ACTION_DOWN, so a drag that leaves it keeps editing
				// it, clamped to its edge by fraction.
				tracking = sv.contains(ix, iy) ? 1 : hue.contains(ix, iy) ? 2 : alphaVisible && alphaStrip.contains(ix, iy) ? 3 : 0;
			}
			if (tracking == 1) {
				hsv[1] = fraction(x, sv.left, sv.width());
				hsv[2] = 1 - fraction(y, sv.top, sv.height());
			} else if (tracking == 2) {
				// The inverse of the marker position in onDraw: y at the top gives 360, at the
				// bottom 0.
				hsv[0] = 360 * (1 - fraction(y, hue.top, hue.height()));
			} else if (tracking == 3) {
				alpha = Math.round(255 * fraction(x, alphaStrip.left, alphaStrip.width()));
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				tracking = 0;
			}
			newColor.setBackgroundColor(getColor());
			invalidate();
			return true;
		}

		private float fraction(float pos, int start, int length) {
			return Math.max(0, Math.min(1, (pos - start) / (float) length));
		}
	}
}
