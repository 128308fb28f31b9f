/*
 * Draws a horizontal ruler made of repeating cycles, each split into the segments named in
 * Constant.KHOANG_388 with sub-names from Constant.CUNGVIEW_388, and topped by a tick scale that
 * carries a number every tenth tick. The view draws numberOfCircle cycles starting at
 * indexStartCircle. updateRuler38View changes that start and requests a new layout, because
 * onMeasure derives the width from it and adds half a screen of lead-in only when the start is
 * zero. onDraw paints each cycle's backgrounds and ticks, then passes each segment to drawZodiac
 * for its name and sub-columns. onMeasure also fires the IRuler38 callback once whenever the
 * activity's static onPageSelected flag is set.
 */
package com.torberel.lichvansu.thuocloban.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.thuocloban.activity.ThuocLoBanActivity;
import com.torberel.lichvansu.thuocloban.constant.Constant;
import com.torberel.lichvansu.thuocloban.utils.Utils;

public class Ruler38 extends View {

    private Paint linetopPaint;
    private Paint textMidPaint;
    private Paint lineMidPaint;
    private Paint textPaint;
    private Paint linemmPaint;
    private int scaleLineSmall, scaleLineMedium, scaleLineLarge;
    private Paint lineZodiacPaint, lineZodiacNamePain;
    private Paint zodiacPaint;
    private Paint rectPaint;
    private Paint midleRectPaint;
    /**
     * Vertical gap between the two words of a sub-name, taken from the height of the first word
     * measured and then kept for the life of the view.
     */
    private float distanceTwoText = 0;
    private Paint endPaint;
    /**
     * Index of the first cycle drawn; zero also shifts every cycle right by half the screen width.
     */
    int indexStartCircle = 0;
    private IRuler38 delegate;

    int mCurrentMili = 0;
    /**
     * Number of cycles drawn side by side; onDraw and onMeasure both use it, so the drawn content
     * and the measured width stay in step.
     */
    int numberOfCircle = 3;
    /**
     * Offset that changePoint moves and clamps so it is never negative; onDraw passes it into
     * drawZodiac as left.
     */
    private int startingPoint = 0;

    public Ruler38(Context context) {
        super(context);
        initView();
    }

    public Ruler38(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Ruler38(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public int getIndexStartCircle() {
        return indexStartCircle;
    }

    private void initView() {
        // Tick lengths come from the screen height in integer arithmetic: with a screen height of
        // 1000, small is 2000 / 50 = 40, medium 40 * 4 / 3 = 53 and large 80.
        scaleLineSmall = Utils.screenHeight * 2 / 50;
        scaleLineMedium = scaleLineSmall * 4 / 3;
        scaleLineLarge = scaleLineSmall * 2;

        linetopPaint = new Paint();
        linetopPaint.setStrokeWidth(2);
        linetopPaint.setColor(Color.WHITE);
        linetopPaint.setAntiAlias(true);

        lineMidPaint = new Paint();
        lineMidPaint.setColor(Color.WHITE);
        lineMidPaint.setStrokeWidth(2);
        lineMidPaint.setAntiAlias(true);

        linemmPaint = new Paint();
        linemmPaint.setColor(Color.WHITE);
        linemmPaint.setAntiAlias(true);
        linemmPaint.setStrokeWidth(2);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(Utils.textSizeCM);

        textMidPaint = new Paint();
        textMidPaint.setColor(getResources().getColor(R.color.color_zodiacname));
        textMidPaint.setStrokeWidth(0);
        textMidPaint.setAntiAlias(true);
        textMidPaint.setTextSize(Utils.textSizeZodiacName);

        lineZodiacPaint = new Paint();
        lineZodiacPaint.setColor(Color.WHITE);
        lineZodiacPaint.setStyle(Paint.Style.STROKE);
        lineZodiacPaint.setAntiAlias(true);
        lineZodiacPaint.setStrokeWidth(2);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        midleRectPaint = new Paint();
        midleRectPaint.setAntiAlias(true);
        midleRectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStyle(Paint.Style.FILL);

        zodiacPaint = new Paint();
        zodiacPaint.setColor(Color.WHITE);
        zodiacPaint.setAntiAlias(true);
        zodiacPaint.setTextSize(Utils.textSizeChildZodiacName);
        zodiacPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        zodiacPaint.setStrokeWidth(0);

        endPaint = new Paint();
        endPaint.setAntiAlias(true);
        endPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        endPaint.setStrokeWidth(2);
        endPaint.setColor(getResources().getColor(R.color.white));

        lineZodiacNamePain = new Paint();
        lineZodiacNamePain.setAntiAlias(true);
        lineZodiacNamePain.setStyle(Paint.Style.STROKE);
        lineZodiacNamePain.setStrokeWidth(2);


    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int kquantity = Constant.KHOANG_388.length;
        int numberOfZodiac = kquantity;
        float left = startingPoint;
        float top = 0;
        boolean isDrawMidleLine = false;
        Log.e("Ruler38View", "draw from: " + ((indexStartCircle * Utils.zodiacMMRuler38) / 10) + " to " + ((numberOfCircle + indexStartCircle) * Utils.zodiacMMRuler38) / 10);

        int viewHeight = getMeasuredHeight();
        for (int i = 0; i < numberOfCircle; i++) {
            // Once set, the flag is never cleared inside the loop, so the label before a cycle is
            // skipped only for the very first cycle of a ruler that starts at index zero.
            if (indexStartCircle != 0 || (indexStartCircle == 0 && i != 0)) {
                isDrawMidleLine = true;

            }

            // Each cycle is one segment width times the number of segments wide; when the ruler
            // starts at index zero, every cycle also shifts right by half the screen width,
            // matching the extra width added in onMeasure.
            int startPointX = (int) ((indexStartCircle == 0) ? i * (Utils.zodiacWidth38 * Constant.KHOANG_388.length * 1.0f) + (Utils.screenWidth / 2) : i * (Utils.zodiacWidth38 * Constant.KHOANG_388.length * 1.0f));
            for (int j = 0; j < numberOfZodiac; j++) {
                rectPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.bottom_paintred));
                canvas.drawRect(startPointX + Utils.zodiacWidth38 * (j * 1f), top, startPointX + Utils.zodiacWidth38 * ((j + 1) * 1f), viewHeight, rectPaint);
                midleRectPaint.setColor(ContextCompat.getColor(this.getContext(), (Constant.ZODIAC_388_PROPERTIES[j] == 1) ? R.color.colorPrimary : R.color.bottom_paint));

                // The middle band spans 90 pixels above and 50 below the vertical centre, so it
                // lies behind the segment name that drawZodiac draws on the centre line.
                canvas.drawRect(startPointX + Utils.zodiacWidth38 * (j * 1f), viewHeight / 2f - 90, startPointX + Utils.zodiacWidth38 * ((j + 1) * 1f), viewHeight / 2f + 50, midleRectPaint);

                lineZodiacNamePain.setColor((Constant.ZODIAC_388_PROPERTIES[j] == 1) ?
                        getResources().getColor(R.color.color_line_child_zodiac1) :
                        getResources().getColor(R.color.color_line_child_zodiac2));
                canvas.drawLine(startPointX + Utils.zodiacWidth38 * j, 0, startPointX + Utils.zodiacWidth38 * j, getMeasuredHeight(), lineZodiacNamePain);
            }

            // Tick counter for this cycle: it starts at the cycle number times zodiacMMRuler38,
            // truncated to int, and rises by one per tick in the loop below.
            int index = (int) ((indexStartCircle + i) * Utils.zodiacMMRuler38);
            // Fractional offset used to place the number that falls inside the previous cycle; for
            // example, with indexStartCircle + i equal to 2, a is 16 % 10 = 6, and that number is
            // drawn 6 tick spacings left of the cycle start.
            float a = ((indexStartCircle + i) * 8) % 10;
            int numberOfMM = (int) (Utils.mmDistance * Utils.zodiacMMRuler38);
            // Index with the offset removed; only when it lands on a multiple of ten is the extra
            // number drawn, and its text is indexOfText / 10.
            int indexOfText = (int) ((indexStartCircle + i) * Utils.zodiacMMRuler38 - a);

            canvas.drawLine(startPointX, top, startPointX + Utils.mmDistance * Utils.zodiacMMRuler38, top, linemmPaint);
            if (indexOfText % 10 == 0 && isDrawMidleLine) {
                int lineHeight;
                if (indexOfText % 10 == 0) {
                    lineHeight = scaleLineLarge;
                } else if (index % 5 == 0) {
                    lineHeight = scaleLineMedium;
                } else {
                    lineHeight = scaleLineSmall;
                }
                String cm = (indexOfText / 10) + "";

                Rect bounds = new Rect();
                textPaint.getTextBounds(cm, 0, cm.length(), bounds);
                float textWidth = bounds.width();
                canvas.drawText(cm, (1f + startPointX + 0) - (textWidth / 2) - (a * Utils.mmDistance), lineHeight + 30, textPaint);
            }
            // The loop runs (int)(mmDistance * zodiacMMRuler38) times; each step moves mmDistance
            // pixels right and advances index, so tick length and numbering follow the running
            // index rather than k.
            for (int k = 0; k < numberOfMM; k++) {
                int lineHeight;
                // Every tenth index gets a long tick and a number, every fifth a medium tick, and
                // the rest a short tick; for example, index 25 gives a medium tick and index 30 a
                // long tick labelled 3.
                if (index % 10 == 0) {
                    lineHeight = scaleLineLarge;
                } else if (index % 5 == 0) {
                    lineHeight = scaleLineMedium;
                } else {
                    lineHeight = scaleLineSmall;
                }
                canvas.drawLine(startPointX + Utils.mmDistance * k, top, startPointX + Utils.mmDistance * k, lineHeight, linemmPaint);

                if (index % 10 == 0) {
                    String cm = (index / 10) + "";
                    Rect bounds = new Rect();
                    textPaint.getTextBounds(cm, 0, cm.length(), bounds);
                    float textWidth = bounds.width();
                    // The number is centred on its tick using the measured text width and placed
                    // 30 pixels below the tick's end.
                    canvas.drawText(cm, (1f + startPointX + Utils.mmDistance * k - (textWidth / 2)), lineHeight + 30, textPaint);
                }
                index++;
            }
            // Segment texts are drawn after all backgrounds and ticks so they sit on top; left and
            // top come back unchanged from drawZodiac.
            for (int j = 0; j < numberOfZodiac; j++) {
                float[] floats = drawZodiac(canvas, left, j, top, startPointX);
                left = floats[0];
                top = floats[1];
            }
        }
    }

    /**
     * Calls requestLayout as well as invalidate, because the measured width depends on whether the
     * start index is zero.
     */
    public void updateRuler38View(int indexStartCircle) {
        this.indexStartCircle = indexStartCircle;
        requestLayout();
        invalidate();
    }

    /**
     * Draws one segment's upper-case name centred at mid-height, then splits the area below 3.2/5
     * of the height into columns a quarter of a segment wide, one per sub-name, each with a left
     * divider line and two text lines. Precondition: every sub-name in CUNGVIEW_388 must contain
     * at least two whitespace-separated words, or childChild[1] throws. The returned array holds
     * the left and top values exactly as they were passed in.
     */
    private float[] drawZodiac(Canvas canvas, float left, int zodiac, float top, float startPointX) {
        String zodiacText = Constant.KHOANG_388[zodiac].toUpperCase();
        String[] childZodiacs = Constant.CUNGVIEW_388[zodiac];

        int viewHeight = getMeasuredHeight();

        Rect bounds = new Rect();
        textMidPaint.getTextBounds(zodiacText, 0, zodiacText.length(), bounds); // get text's width
        int textWidth = bounds.width();

        textMidPaint.setColor((Constant.ZODIAC_388_PROPERTIES[zodiac] == 1) ?
                getResources().getColor(R.color.color_zodiacname) :
                Color.WHITE);
        canvas.drawText(zodiacText, startPointX + Utils.zodiacWidth38 * zodiac + (Utils.zodiacWidth38 / 2f) - (textWidth / 2f), viewHeight / 2f, textMidPaint);

        float nextTop = viewHeight * 3.2f / 5;
        float xx = Utils.zodiacWidth38 / 4f;

        // Column start relative to the cycle; it grows by a quarter segment width for each
        // sub-name.
        float start = (Utils.zodiacWidth38 * zodiac) * 1f;

        for (String child : childZodiacs) {

            lineZodiacPaint.setColor((Constant.ZODIAC_388_PROPERTIES[zodiac] == 1) ?
                    getResources().getColor(R.color.color_line_child_zodiac1) :
                    getResources().getColor(R.color.color_line_child_zodiac2));
            canvas.drawLine(startPointX + start, nextTop, startPointX + start, viewHeight, lineZodiacPaint);

            String[] childChild = child.split("\\s+");
            Rect bifindex = new Rect();

            for (int k = 0; k < 2; k++) {
                zodiacPaint.getTextBounds(childChild[k], 0, childChild[k].length(), bifindex);
                if (distanceTwoText == 0) {
                    distanceTwoText = bifindex.height();
                }
                // The word is centred in its column and vertically in the lower band; Math.pow(-1,
                // k) lifts the first word 8 pixels and drops the second 8 pixels below its
                // distanceTwoText offset.
                canvas.drawText(childChild[k], startPointX + start - bifindex.width() / 2f + xx / 2, (viewHeight - nextTop) / 2 + nextTop + k * distanceTwoText - (float) Math.pow(-1, k) * 8, zodiacPaint);
            }
            start += xx;
        }

        canvas.drawLine(startPointX + Utils.zodiacWidth38 * zodiac, nextTop, startPointX + Utils.zodiacWidth38 * (zodiac + 1), nextTop, lineMidPaint);


        return new float[]{left, top};
    }

    /**
     * Only resets the fields; it does not invalidate, so the change shows on the next redraw.
     */
    public void reset() {
        startingPoint = 0;
        mCurrentMili = 0;
    }

    public void changePoint(int point) {
        // Clamps at zero: with startingPoint 5 and point -8, the sum -3 is replaced by 0.
        startingPoint = (startingPoint + point >= 0) ? startingPoint + point : 0;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is numberOfCircle times mmDistance times zodiacMMRuler38, plus half the screen
        // width when the start index is zero; the height is whatever super.onMeasure produced.
        int widthv = (int) ((indexStartCircle == 0) ? numberOfCircle * Utils.mmDistance * Utils.zodiacMMRuler38 + (Utils.screenWidth / 2) : numberOfCircle * Utils.mmDistance * Utils.zodiacMMRuler38);
        int heightv = getMeasuredHeight();
        setMeasuredDimension(widthv, heightv);
        // The static flag is cleared after the callback, so resetCurrentPosition runs once per
        // time the activity sets it, and only if a delegate is attached.
        if (delegate != null && ThuocLoBanActivity.onPageSelected) {
            delegate.resetCurrentPosition();
            ThuocLoBanActivity.onPageSelected = false;
        }
    }

    public void setDelegate(IRuler38 delegate) {
        this.delegate = delegate;
    }

    /**
     * Callback that onMeasure fires so the owner can reset its scroll position after a page
     * change.
     */
    public interface IRuler38 {
        void resetCurrentPosition();
    }
}
