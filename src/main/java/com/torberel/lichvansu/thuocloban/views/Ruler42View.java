/*
 * A horizontal ruler view that draws `numberOfCircle` consecutive cycles side by side, starting
 * from cycle `indexStartCircle`. In each cycle, `onDraw` paints one coloured segment per
 * `Constant.KHOANG_429` entry and a millimetre scale with centimetre labels along the top. It then
 * calls `drawZodiac` for each segment to add its name and child labels from
 * `Constant.CUNGVIEW_429`. `updateRuler42View` changes the start index and forces a re-measure,
 * because both the view width and the scale labels depend on it. When the index is 0, everything
 * shifts right by half the screen width. `onMeasure` may call the delegate and then clear a static
 * flag on `ThuocLoBanActivity`.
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

import androidx.core.content.ContextCompat;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.thuocloban.activity.ThuocLoBanActivity;
import com.torberel.lichvansu.thuocloban.constant.Constant;
import com.torberel.lichvansu.thuocloban.utils.Utils;

public class Ruler42View extends View {
    /**
     * Tick heights in pixels, set once in `initView` from the screen height.
     */
    private int scaleLineSmall, scaleLineMedium, scaleLineLarge;
    private Paint linetopPaint, lineMidPaint, lineZodiacPaint, lineZodiacNamePain, linemmPaint;
    private Paint textPaint;
    private Paint textMidPaint;
    private Paint zodiacPaint;


    private Paint rectPaint;
    private Paint midleRectPaint;
    private Paint endPaint;
    /**
     * Height of the first measured child label, cached while still 0 and reused as the line gap
     * for every later label.
     */
    private float distanceTwoText = 0;

    /**
     * Kept at or above 0 by `changePoint`; `onDraw` passes it into `drawZodiac`, which hands it
     * back unchanged.
     */
    private int startingPoint = 0;

    /**
     * Cycle number of the leftmost drawn cycle; multiplied by `Utils.zodiacMMRuler42` it gives the
     * millimetre value where that cycle starts.
     */
    int indexStartCircle = 0;

    int mCurrentMili = 0;


    /**
     * Used by both the `onDraw` loop and the `onMeasure` width, so the two stay consistent.
     */
    int numberOfCircle = 3;

    /**
     * Callback fired from `onMeasure` while `ThuocLoBanActivity.onPageSelected` is true.
     */
    public interface IRuler42 {
        void resetCurrentPosition();
    }

    private IRuler42 delegate;

    public void setDelegate(IRuler42 delegate) {
        this.delegate = delegate;
    }

    public Ruler42View(Context context) {
        super(context);
        initView();
    }

    public Ruler42View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Ruler42View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public int getIndexStartCircle() {
        return indexStartCircle;
    }

    /**
     * Called by every constructor. Example: for a screen height of 1000, small = 40, medium =
     * 160/3 = 53 (integer division) and large = 80.
     */
    private void initView() {

        scaleLineSmall = 2 * Utils.screenHeight / 50;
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

        // Only a starting colour; `drawZodiac` recolours this paint for each segment.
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
        rectPaint.setStyle(Paint.Style.FILL);

        midleRectPaint = new Paint();
        midleRectPaint.setAntiAlias(true);
        midleRectPaint.setStyle(Paint.Style.FILL);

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

        int zodiacCount = Constant.KHOANG_429.length;
        float xStartZodiac = startingPoint, pointY = 0;


        Log.e("Ruler42View", "draw from: " + this.indexStartCircle * Utils.zodiacMMRuler42 / 10.0f + " to " + (numberOfCircle + this.indexStartCircle) * Utils.zodiacMMRuler42 / 10.0f);


        int rectZodiacHeight = getMeasuredHeight();

        // Baseline offset shared by the first-cycle label and the centimetre labels.
        int textYLine1 = 10;

        for (int i = 0; i < numberOfCircle; i++) {

            // False only for the first cycle when the index is 0, which hides the offset label
            // before the ruler's zero.
            boolean isDraw = this.indexStartCircle != 0 || (this.indexStartCircle == 0 && i != 0);

            // Cycle `i` begins `i` segment-widths times the segment count from the left. At index
            // 0, every cycle is also shifted by half the screen width, so zero can sit at the
            // screen centre; the extra width in `onMeasure` makes room for this.
            int startDraw = (int) (this.indexStartCircle == 0 ? i * Utils.zodiacWidth42 * Constant.KHOANG_429.length * 1.0f + Utils.screenWidth / 2 : i * Utils.zodiacWidth42 * Constant.KHOANG_429.length * 1.0f);

            // Absolute cycle number, used to derive the millimetre values in this cycle.
            int index = this.indexStartCircle + i;

            // Background pass: a full-height red rectangle, a middle band coloured by
            // `ZODIAC_PROPERTIES`, and a left border line for every segment.
            for (int j = 0; j < zodiacCount; j++) {
                rectPaint.setColor(ContextCompat.getColor(getContext(), R.color.bottom_paintred));
                canvas.drawRect(Utils.zodiacWidth42 * j + startDraw, 0, (j + 1) * Utils.zodiacWidth42 + startDraw, rectZodiacHeight, rectPaint);

                midleRectPaint.setColor(ContextCompat.getColor(getContext(), Constant.ZODIAC_PROPERTIES[j] == 1 ? R.color.colorPrimary : R.color.bottom_paint));
                // The band runs from 90 px above the vertical centre to 50 px below it.
                canvas.drawRect(Utils.zodiacWidth42 * j + startDraw, rectZodiacHeight / 2.0f - 90, (j + 1) * Utils.zodiacWidth42 + startDraw, rectZodiacHeight / 2.0f + 50, midleRectPaint);

                lineZodiacNamePain.setColor(getResources().getColor(Constant.ZODIAC_PROPERTIES[j] == 1 ? R.color.color_line_child_zodiac1 : R.color.color_line_child_zodiac2));

                canvas.drawLine(Utils.zodiacWidth42 * j + startDraw, 0, Utils.zodiacWidth42 * j + startDraw, getMeasuredHeight(), lineZodiacNamePain);

            }


            // Millimetre value at this cycle's left edge; the tick loop increments it once per
            // tick.
            int mmStartSix = (int) (index * Utils.zodiacMMRuler42);
            // Example: index 3 gives 27 % 10 = 7.
            float extraSixMM = index * 9f % 10;
            int mmXMax = (int) (Utils.mmDistance * Utils.zodiacMMRuler42);
            // Drops that remainder so that `x6` can land on a whole centimetre before the cycle
            // start.
            int x6 = (int) (index * Utils.zodiacMMRuler42 - extraSixMM);

            //draw mm
            canvas.drawLine(startDraw, 0, startDraw + Utils.mmDistance * Utils.zodiacMMRuler42, 0, linemmPaint);

            if (x6 % 10 == 0) {
                int scaleLineStart = 0;
                if (x6 % 10 == 0) {
                    scaleLineStart = scaleLineLarge;
                } else if (mmStartSix % 5 == 0) {
                    scaleLineStart = scaleLineMedium;
                } else {
                    scaleLineStart = scaleLineSmall;
                }

                // Drawn `extraSixMM` millimetres to the left of `startDraw`, so the label sits
                // where that centimetre really falls; with index 3 it is shifted by 7 ×
                // `mmDistance`.
                String text6 = "" + x6 / 10;
                Rect bound6 = new Rect();
                textPaint.getTextBounds(text6, 0, text6.length(), bound6);
                if (isDraw)
                    canvas.drawText(text6, startDraw + 0 + 1 - bound6.width() / 2.0f - Utils.mmDistance * extraSixMM, textYLine1 + scaleLineStart + 20, textPaint);
            }


            float startX = 0;


            // scale ticks, one per millimetre
            for (int j = 0; j < mmXMax; j++) {
                int scaleLineStart = 0;
                if (mmStartSix % 10 == 0) {
                    scaleLineStart = scaleLineLarge;
                } else if (mmStartSix % 5 == 0) {
                    scaleLineStart = scaleLineMedium;
                } else {
                    scaleLineStart = scaleLineSmall;
                }

                canvas.drawLine(startDraw + startX, 0, startDraw + startX, scaleLineStart, linemmPaint);

                if (mmStartSix % 10 == 0) {

                    String textCount = "" + mmStartSix / 10;
                    Rect bounds = new Rect();
                    textPaint.getTextBounds(textCount, 0, textCount.length(), bounds);
                    // Centred horizontally on the tick using the measured text width.
                    canvas.drawText(textCount, startDraw + startX + 1 - bounds.width() / 2.0f, textYLine1 + scaleLineStart + 20, textPaint);
                }

                startX += Utils.mmDistance;
                mmStartSix++;

            }


            // Overlays names and child labels on the backgrounds drawn above; `startDraw` becomes
            // `drawZodiac`'s `endDraw` offset.
            for (int j = 0; j < zodiacCount; j++) {
                float[] pointDraw = drawZodiac(canvas, xStartZodiac, j, pointY, startDraw);
                xStartZodiac = pointDraw[0];
                pointY = pointDraw[1];
            }


        }

    }


    /**
     * Draws segment `index` of the cycle starting at `endDraw`. The name is centred horizontally
     * at half height, child labels go in quarter-width columns below `childTop`, and a separator
     * is drawn at `childTop`. It returns the two position values it was given.
     */
    private float[] drawZodiac(Canvas canvas, float xStartZodiac, int index, float pointY, int endDraw) {

        String zodiacName = Constant.KHOANG_429[index].toUpperCase();
        String childZodidac[] = Constant.CUNGVIEW_429[index];

        int zodiacHeight = getMeasuredHeight();

        Rect bounds = new Rect();
        textMidPaint.getTextBounds(zodiacName, 0, zodiacName.length(), bounds);
        // calc x giua chuoi
        int widthZodiac = bounds.width();

        textMidPaint.setColor(Constant.ZODIAC_PROPERTIES[index] == 1 ? getResources().getColor(R.color.color_zodiacname) : Color.WHITE);

        canvas.drawText(zodiacName, Utils.zodiacWidth42 * index + endDraw + Utils.zodiacWidth42 / 2 - widthZodiac / 2.0f, zodiacHeight / 2.0f, textMidPaint);

        // The child area starts at 64% of the view height.
        float childTop = 3.2f * zodiacHeight / 5;
        // ve item child
        float xStartChild = 0, xStartXLine = Utils.zodiacWidth42 / 4;

        for (String item : childZodidac) {

            lineZodiacPaint.setColor(Constant.ZODIAC_PROPERTIES[index] == 1 ? getResources().getColor(R.color.color_line_child_zodiac1) : getResources().getColor(R.color.color_line_child_zodiac2));
            canvas.drawLine(Utils.zodiacWidth42 * index + endDraw + xStartChild, childTop, Utils.zodiacWidth42 * index + endDraw + xStartChild, zodiacHeight, lineZodiacPaint);

            // Only the first two whitespace-separated words are drawn, so each child string needs
            // at least two words.
            String chiTiet[] = item.split("\\s+");

            Rect boundChild = new Rect();

            for (int i = 0; i < 2; i++) {
                zodiacPaint.getTextBounds(chiTiet[i], 0, chiTiet[i].length(), boundChild);
                if (distanceTwoText == 0)
                    distanceTwoText = boundChild.height();

                // The words are stacked around the midpoint of the child area one
                // `distanceTwoText` apart. The (-1)^i term moves word 0 up by 8 px and word 1 down
                // by 8 px.
                canvas.drawText(chiTiet[i], Utils.zodiacWidth42 * index + endDraw + xStartChild - boundChild.width() / 2.0f + xStartXLine / 2, childTop + (zodiacHeight - childTop) / 2 + i * distanceTwoText - (float) Math.pow(-1, i) * 8, zodiacPaint);


            }
            xStartChild += xStartXLine;
        }

        canvas.drawLine(Utils.zodiacWidth42 * index + endDraw, childTop, Utils.zodiacWidth42 * (index + 1) + endDraw, childTop, lineMidPaint);


        // end zodiac

        return new float[]{xStartZodiac, pointY};
    }

    /**
     * `requestLayout` is needed because the measured width depends on whether the index is 0;
     * `invalidate` redraws the labels.
     */
    public void updateRuler42View(int index) {

        this.indexStartCircle = index;
        requestLayout();
        invalidate();
    }

    public void reset() {

        startingPoint = 0;
        mCurrentMili = 0;
    }

    /**
     * Clamps the accumulated offset so it never drops below 0, then redraws.
     */
    public void changePoint(int distance) {

        startingPoint = startingPoint + distance >= 0 ? startingPoint + distance : 0;


        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width equals `numberOfCircle` cycles of `zodiacMMRuler42` millimetres, plus half a
        // screen when the index is 0, matching the `onDraw` layout. Height keeps the value from
        // `super.onMeasure`.
        setMeasuredDimension((int) (indexStartCircle == 0 ? numberOfCircle * Utils.mmDistance * Utils.zodiacMMRuler42 + Utils.screenWidth / 2 : numberOfCircle * Utils.mmDistance * Utils.zodiacMMRuler42), getMeasuredHeight());

        // Resets the host position only once per page selection, because the static flag is
        // cleared right after the call.
        if (delegate != null && ThuocLoBanActivity.onPageSelected) {
            delegate.resetCurrentPosition();
            ThuocLoBanActivity.onPageSelected = false;
        }

    }

}
