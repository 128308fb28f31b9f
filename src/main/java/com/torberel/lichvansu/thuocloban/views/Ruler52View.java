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

/**
 * Horizontal ruler drawn as numberOfCircle repeated circles, each made of one box per KHOANG_52
 * entry, with millimetre ticks along the top edge and names in the middle and bottom bands.
 */
public class Ruler52View extends View {

    private Paint linetopPaint, linemmPaint, lineMidPaint, textPaint, textMidPaint, lineZodiacPaint, rectPaint, zodiacPaint, endPaint, lineZodiacNamePain, midleRectPaint;
    private float distanceTwoText = 0;

    int indexStartCircle = 0;
    int mCurrentMili = 0;

    int numberOfCircle = 3; // so cung duoc ve ve tren hinnh chu nhat

    private int scaleLineSmall, scaleLineMedium, scaleLineLarge, startingPoint = 0;

    public Ruler52View(final Context context) {
        super(context);
        initView();
    }

    public Ruler52View(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Ruler52View(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public int getIndexStartCircle() {
        return indexStartCircle;
    }

    private void initView() {
        // Tick heights come from Utils.screenHeight read at construction, so Utils must be filled
        // first. With screenHeight 1000 the integer steps give small 40, medium 53 and large 80
        // px.
        this.scaleLineSmall = 2 * Utils.screenHeight / 50;
        this.scaleLineMedium = 4 * this.scaleLineSmall / 3;
        this.scaleLineLarge = 2 * this.scaleLineSmall;

        linetopPaint = new Paint();
        linetopPaint.setStrokeWidth(2f);
        linetopPaint.setColor(Color.WHITE);
        linetopPaint.setAntiAlias(true);

        lineMidPaint = new Paint();
        lineMidPaint.setColor(Color.WHITE);
        lineMidPaint.setStrokeWidth(2f);
        lineMidPaint.setAntiAlias(true);

        linemmPaint = new Paint();
        linemmPaint.setColor(Color.WHITE);
        linemmPaint.setAntiAlias(true);
        linemmPaint.setStrokeWidth(2f);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0f);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(Utils.textSizeCM);

        textMidPaint = new Paint();
        textMidPaint.setColor(getResources().getColor(R.color.color_zodiacname));
        textMidPaint.setStrokeWidth(0f);
        textMidPaint.setAntiAlias(true);
        textMidPaint.setTextSize(Utils.textSizeZodiacName);

        lineZodiacPaint = new Paint();
        lineZodiacPaint.setColor(Color.WHITE);
        lineZodiacPaint.setStyle(Paint.Style.STROKE);
        lineZodiacPaint.setAntiAlias(true);
        lineZodiacPaint.setStrokeWidth(2f);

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
        endPaint.setStrokeWidth(2f);
        endPaint.setColor(getResources().getColor(R.color.white));

        lineZodiacNamePain = new Paint();
        lineZodiacNamePain.setAntiAlias(true);
        lineZodiacNamePain.setStyle(Paint.Style.STROKE);
        lineZodiacNamePain.setStrokeWidth(2f);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        /*Compute the starting point for drawing*/
        int mSize = Constant.KHOANG_52.length;
        // drawZodiac hands both values back as passed, so nextPos stays startingPoint and
        // nextPosMili stays 0 for every circle.
        float nextPos = startingPoint;
        float nextPosMili = 0f;

        Log.e("Ruler52View", "draw from: " + indexStartCircle * Utils.zodiacMMRuler52 / 10f
                + " to " + (numberOfCircle + indexStartCircle) * Utils.zodiacMMRuler52 / 10f);

        int height = getMeasuredHeight();

        //Start paint each display
        boolean isCalibration = false;
        for (int i = 0; i < numberOfCircle; i++) {
            // False only for the very first circle of page 0, so the label at that circle's start
            // is drawn only by the tick loop and not also by the shifted label below.
            if (indexStartCircle != 0 || (indexStartCircle == 0 && i != 0)) {
                isCalibration = true;
            } else {
                isCalibration = false;
            }

            //Computing the offset position of this circle
            //Because of this calculation, so we must do some adjustment for the
            //starting point at the begin
            int deltaW = 0;
            // The half-screen offset here must match the extra screenWidth / 2 added in onMeasure,
            // or the last circle gets clipped.
            if (indexStartCircle == 0) { //First circle is always displayed in the center in this case
                deltaW = (int) (i * Utils.zodiacWidth52 * mSize * 1f + Utils.screenWidth / 2);
            } else { //Another case, normally spread out evenly
                deltaW = (int) (i * Utils.zodiacWidth52 * mSize * 1f);
            }

            // KHOANG_52, CUNGVIEW_52 and ZODIAC_PROPERTIES are all indexed by j, so each must hold
            // at least mSize entries.
            for (int j = 0; j < mSize; j++) {
                //draw zodiac rectangle
                rectPaint.setColor(ContextCompat.getColor(getContext(), R.color.bottom_paintred));
                canvas.drawRect(Utils.zodiacWidth52 * j + deltaW, 0, Utils.zodiacWidth52 * (j + 1) + deltaW, height, rectPaint);
                //draw zodiac middle rectangle
                midleRectPaint.setColor(ContextCompat.getColor(getContext(), Constant.ZODIAC_PROPERTIES[j] == 1 ? R.color.colorPrimary : R.color.bottom_paint));
                canvas.drawRect(Utils.zodiacWidth52 * j + deltaW, height / 2f - 90, Utils.zodiacWidth52 * (j + 1) + deltaW, height / 2f + 50, midleRectPaint);
                //draw the left border line of each rectangle
                lineZodiacNamePain.setColor(Constant.ZODIAC_PROPERTIES[j] == 1 ? getResources().getColor(R.color.color_line_child_zodiac1) : getResources().getColor(R.color.color_line_child_zodiac2));
                canvas.drawLine(Utils.zodiacWidth52 * j + deltaW, 0, Utils.zodiacWidth52 * j + deltaW, getMeasuredHeight(), lineZodiacNamePain);
            }

            int adjust = 0;
            // Circles 0 to 4 get 0, 2, 4, 6 and 8; every later circle gets 2.
            if ((indexStartCircle + i) >= 5) {
                adjust = 2;
            } else {
                adjust = 2 * (indexStartCircle + i);
            }

            //Draw each mili for the ruler
            //Compute the starting point for drawing each mili
            //Compute the ending point
            int startMilli = (int) ((indexStartCircle + i) * Utils.zodiacMMRuler52);
            int endMili = (int) ((indexStartCircle + i) * Utils.zodiacMMRuler52 - adjust);
            int length = (int) (Utils.zodiacMMRuler52 * Utils.mmDistance);
            int j = 0;

            //Draw the base line
            canvas.drawLine(deltaW, 0, deltaW + Utils.zodiacMMRuler52 * Utils.mmDistance, 0, linemmPaint);

            // Inside this branch endMili is a multiple of 10, so endLineHeight is always
            // scaleLineLarge. The label moves left by adjust millimetres from the circle start.
            if (endMili % 10 == 0 && isCalibration) {
                int endLineHeight = endMili % 10 == 0 ? scaleLineLarge : (startMilli % 5 == 0 ? scaleLineMedium : scaleLineSmall);
                String centiMeter = (endMili / 10) + "";
                Rect bound = new Rect();
                textPaint.getTextBounds(centiMeter, 0, centiMeter.length(), bound);
                float position = deltaW + nextPosMili + 1 - bound.width() / 2f - Utils.mmDistance * adjust;
                canvas.drawText(centiMeter, position, endLineHeight + 30, textPaint);
            }

            //Offset of the current mili inside this circle
            float miliOffset = 0f;
            while (j < length) {
                //draw base-line in each rectangle
                int stopPoint = startMilli % 10 == 0 ? scaleLineLarge : (startMilli % 5 == 0 ? scaleLineMedium : scaleLineSmall);
                float xPosition = deltaW + miliOffset;
                canvas.drawLine(xPosition, 0, xPosition, stopPoint, linemmPaint);

                //Draw the number at the bottom
                if (startMilli % 10 == 0) {
                    String centiMeter = (startMilli / 10) + "";
                    Rect bound = new Rect();
                    textPaint.getTextBounds(centiMeter, 0, centiMeter.length(), bound);
                    canvas.drawText(centiMeter, xPosition + 1 - bound.width() / 2f, stopPoint + 30, textPaint);
                }

                // Draw the paint for the next
                miliOffset += Utils.mmDistance;
                j++;
                startMilli++; //update the index of the milimet
            }

            /*Draw the zodiac always*/
            for (int k = 0; k < mSize; k++) {
                //draw the name of this child zodiac such as: TY, SUU, DAN.... and get next position for drawing
                float[] rect = drawZodiac(canvas, nextPos, k, nextPosMili, deltaW);
                nextPos = rect[0];
                nextPosMili = rect[1];
            }
        }
    }

    /**
     * Draws one box's name and its children, then returns nextPos and nextPosMili unchanged.
     */
    private float[] drawZodiac(final Canvas canvas, float nextPos, final int j, float nextPosMili, final float deltaW) {

        /*Draw name of zodiac at the center each box*/
        String cungNames = Constant.KHOANG_52[j].toUpperCase();
        //Get the sub-children
        String[] childrenCung = Constant.CUNGVIEW_52[j];

        int height = getMeasuredHeight();
        Rect bounds = new Rect();
        textMidPaint.getTextBounds(cungNames, 0, cungNames.length(), bounds);
        int w = bounds.width();
        //Get the color for the zodiac name between these two color property
        int color = Constant.ZODIAC_PROPERTIES[j] == 1 ? getResources().getColor(R.color.color_zodiacname) : Color.WHITE;
        textMidPaint.setColor(color);
        //Draw Zodiac name at the center of box
        canvas.drawText(cungNames, deltaW + j * Utils.zodiacWidth52 + Utils.zodiacWidth52 / 2f - w / 2f, height / 2f, textMidPaint);

        /*Draw list of sub children zodiac at the bottom*/
        float yPosition = 3.2f * height / 5f;
        // Each child takes a fifth of the box, so a sixth child would spill into the next box.
        float colStepSize = Utils.zodiacWidth52 / 5f;
        // This is relative to the circle; deltaW is added only when drawing.
        float xRowStartIdx = j * Utils.zodiacWidth52;
        float mWidth = height - yPosition;
        //Draw each child zodiac of this zodiac
        for (String s : childrenCung) {
            int colorLine = Constant.ZODIAC_PROPERTIES[j] == 1 ? getResources().getColor(R.color.color_line_child_zodiac1) : getResources().getColor(R.color.color_line_child_zodiac2);
            lineZodiacPaint.setColor(colorLine);
            canvas.drawLine(deltaW + xRowStartIdx, yPosition, deltaW + xRowStartIdx, height, lineZodiacPaint);
            // Each child string must split into at least two words, or split[1] throws. Leading
            // whitespace gives an empty first token.
            String[] split = s.split("\\s+");
            Rect rect = new Rect();
            //Draw the word 1 and word 2 of this each child-zodiac
            for (int vj = 0; vj < 2; vj++) {
                zodiacPaint.getTextBounds(split[vj], 0, split[vj].length(), rect);
                // The height of the first word ever measured becomes the line spacing for every
                // later draw, because it is never reset.
                if (distanceTwoText == 0)
                    distanceTwoText = rect.height();
                // pow(-1, vj) lifts word 1 by 7 px and drops word 2 by 7 px, adding 14 px between
                // them.
                canvas.drawText(split[vj], deltaW + xRowStartIdx - rect.width() / 2f + colStepSize / 2f,
                        yPosition + mWidth / 2f + vj * distanceTwoText - 7f * (float) Math.pow(-1, vj), zodiacPaint);
            }
            //Update the position for the next
            xRowStartIdx += colStepSize;
        }

        //Draw the line follows the drawing of each zodiac
        canvas.drawLine(deltaW + j * Utils.zodiacWidth52, yPosition, deltaW + (j + 1) * Utils.zodiacWidth52, yPosition, lineMidPaint);
        return new float[]{nextPos, nextPosMili};
    }

    /*
     * Use for draw again the whole view of horizontal ruler
     * Beside, updating the indexStartCircle value for drawing ruler on the horizontal screen
     * */
    public void updateRuler52View(final int indexStartCircle) {
        this.indexStartCircle = indexStartCircle;
        // The measured width depends on indexStartCircle (page 0 has the extra half screen), so
        // layout must be redone, not just redrawn.
        requestLayout();
        invalidate();
    }

    /**
     * No redraw happens here, so the change shows only on the next invalidate.
     */
    public void reset() {
        startingPoint = 0;
        mCurrentMili = 0;
    }

    public void changePoint(final int px) {
        // Clamped at zero: startingPoint 10 with px -15 gives 0.
        this.startingPoint = this.startingPoint + px >= 0 ? this.startingPoint + px : 0;
        invalidate();
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = (int) (indexStartCircle == 0 ? numberOfCircle * Utils.mmDistance * Utils.zodiacMMRuler52 + Utils.screenWidth / 2 : numberOfCircle * Utils.mmDistance * Utils.zodiacMMRuler52);
        setMeasuredDimension(w, getMeasuredHeight());
        // The static flag is cleared after the callback, so the reset runs once per page selection
        // rather than on every measure pass.
        if (delegate != null && ThuocLoBanActivity.onPageSelected) {
            delegate.resetCurrentPosition();
            ThuocLoBanActivity.onPageSelected = false;
        }
    }

    public interface IRuler52 {
        void resetCurrentPosition();
    }

    private IRuler52 delegate;

    public void setDelegate(final IRuler52 delegate) {
        this.delegate = delegate;
    }
}
