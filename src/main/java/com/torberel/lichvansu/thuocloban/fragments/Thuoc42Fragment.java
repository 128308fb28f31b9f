/*
 * Keeps a centimetre text box and a horizontally scrolling Ruler42View in step, and shows the
 * palace and interval text that Utils.getRullerInfo42 returns for the current length. Pressing
 * Done turns the typed value into a scroll offset (cm × 10 × Utils.mmDistance), moves the ruler's
 * start cycle and scroll position, then refreshes the text. Ending a drag works the other way: the
 * scroll offset plus the start-cycle offset becomes a centimetre value in the box. The fields
 * mmCurrent and scrollType hold the last offset and direction, and updateRuler42 uses them to
 * choose between redrawing forward, redrawing backward or only scrolling. Touch on the scroll view
 * is turned off when a scroll ends and turned back on 300 ms after updateRuler42.
 */
package com.torberel.lichvansu.thuocloban.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.thuocloban.utils.Utils;
import com.torberel.lichvansu.thuocloban.views.ObservableHorizontalScrollView;
import com.torberel.lichvansu.thuocloban.views.Ruler42View;

import java.text.DecimalFormat;

public class Thuoc42Fragment extends Fragment implements ObservableHorizontalScrollView.OnScrollListener,
        Ruler42View.IRuler42 {
    public EditText edTextLong;
    private ImageView imgIntroduction;
    private TextView tvZodiac, tvZodiacInfo, tvDetailZodiac;
    private ImageView imgEmotion;

    /**
     * Filled only by setDataInfo from its info array, as are the other cung and khoang fields
     * below.
     */
    private String cungInfo = "";

    private String cungName = "";

    private String khoangInfo = "";
    private String khoangName = "";

    private String khoangType = "";

    public ObservableHorizontalScrollView horizontalScrollView;

    public Ruler42View ruler42View;

    /**
     * Last position in scroll units (cm × 10 × Utils.mmDistance); a newly typed value is compared
     * with it to set scrollType.
     */
    float mmCurrent = 0;

    /**
     * 0 means the position grew or stayed (rightward), 1 means it shrank (leftward); updateRuler42
     * branches on it.
     */
    int scrollType = 0;

    /**
     * Last result of Utils.getRullerInfo42; setDataInfo reads indexes 0 to 4, so the array needs
     * at least five entries.
     */
    public String[] zodiacInfomation = new String[5];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ruller42, container, false);
        // findView must run first because setListener uses edTextLong, and findView already fills
        // the info views through setValueDefault.
        findView(v);
        setListener(v);

        //scroll to the middle of the screen once the layout is ready
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset of half a screen width matches the starting value that
                // setValueDefault writes into the text box.
                horizontalScrollView.scrollTo(Utils.screenWidth /2, 0);
            }
        }, 100);

        return v;
    }

    public void findView(View v) {
        edTextLong = (EditText) v.findViewById(R.id.edLongInfo42);
        edTextLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == edTextLong.getId()) {
                    // Restores the cursor that the Done handler hides.
                    edTextLong.setCursorVisible(true);
                }
            }
        });

        imgIntroduction = (ImageView) v.findViewById(R.id.imgQuestionTLB42);
        tvZodiac = (TextView) v.findViewById(R.id.tvZodiac42);
        tvZodiacInfo = (TextView) v.findViewById(R.id.tvInfoZodiac42);
        tvDetailZodiac = (TextView) v.findViewById(R.id.tvZodiacDetail42);
        imgEmotion = (ImageView) v.findViewById(R.id.imgEmotion42);
        horizontalScrollView = (ObservableHorizontalScrollView) v.findViewById(R.id.scrollView);
        horizontalScrollView.setOnScrollListener(this);

        ruler42View = (Ruler42View) v.findViewById(R.id.ruler42);
        ruler42View.setDelegate(this);

        // Runs after all views are looked up, because setDataInfo writes into the text views and
        // the emotion icon.
        setValueDefault();

    }

    public void setListener(View v) {
        onActionDoneInput();
        showDialogIntroduction();
    }

    public void showDialogIntroduction() {

    }

    /**
     * info[0] is the interval name, info[1] its text, info[2] the palace name, info[3] its text
     * and info[4] the type flag; the HTML string built last replaces the earlier ones.
     */
    public void setDataInfo(String[] info) {
        cungInfo = info[3];
        cungName = info[2];

        khoangName = info[0];
        khoangInfo = info[1];

        khoangType = info[4];

        tvZodiacInfo.setText("Cung: " + cungName);
        tvZodiac.setText("Khoảng: " + khoangName);
        String textDetail = "Độ dài " + edTextLong.getText().toString() + " cm thuộc Cung <font color='red'><b>" + cungName.toUpperCase() + "</b></font> nằm trong khoảng <font color='red'><b>" + khoangName + "</b></font>-" + khoangInfo;
        tvDetailZodiac.setText(Html.fromHtml(textDetail), TextView.BufferType.SPANNABLE);

        // With an empty type the first red-highlighted text stays and the emotion icon is left as
        // it was.
        if (TextUtils.isEmpty(khoangType)) return;

        if (khoangType.equals("0")) {
            imgEmotion.setBackgroundResource(R.drawable.i_sad);
            textDetail = "Độ dài " + edTextLong.getText().toString() + " cm thuộc Cung <font color='black'><b>" + cungName.toUpperCase() + "</b></font> nằm trong khoảng <font color='black'><b>" + khoangName + "</b></font>-" + khoangInfo;
            tvDetailZodiac.setText(Html.fromHtml(textDetail), TextView.BufferType.SPANNABLE);
        } else if (khoangType.equals("1")) {
            imgEmotion.setBackgroundResource(R.drawable.i_happy);
        }
        // Rebuilt from scratch: this version adds the palace text in parentheses and a line break
        // before the interval text. Any type other than "0", unknown values included, gets red
        // highlighting.
        textDetail = "Độ dài ";
        textDetail += edTextLong.getText().toString();
        textDetail += " cm thuộc";
        textDetail += " Cung";
        if (!khoangType.equals("0")) {
            textDetail += " <font color='red'><b>" + cungName.toUpperCase() + "</b></font>";
            textDetail += " (" + cungInfo + ")";
            textDetail += " nằm trong khoảng ";
            textDetail += " <font color='red'><b>" + khoangName.toUpperCase() + "</b></font>";
        } else {
            textDetail += " <b>" + cungName.toUpperCase() + "</b>";
            textDetail += " (" + cungInfo + ") ";
            textDetail += " nằm trong khoảng";
            textDetail += " <b>" + khoangName.toUpperCase() + "</b>";
        }

        textDetail += " - ";
        textDetail += " <br/>";
        textDetail += khoangInfo;
        textDetail += "</font>";

        String cDetail = textDetail;
        tvDetailZodiac.setText(Html.fromHtml(cDetail), TextView.BufferType.SPANNABLE);
    }

    public void onActionDoneInput() {
        edTextLong.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled, but the method returns true for every action,
                // so the IME event is always consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edTextLong.setCursorVisible(false);

                    try {
                        Utils.hideSoftKeyboard(getActivity());
                        // Converts centimetres to scroll units, e.g. 21.5 cm with mmDistance 5
                        // gives 21.5 × 10 × 5 = 1075. Empty or non-numeric text throws here, after
                        // the keyboard is already hidden.
                        float mmOfEditText = Float.parseFloat(edTextLong.getText().toString()) * 10 * Utils.mmDistance;
                        int indexRuler42 = ruler42View.getIndexStartCircle();
                        float startIndex = indexRuler42;
                        /*
                            If mmOfEditText < mmcCurrent => scroll to left - scrollType = 1
                            If mmOfEditText > mmcCurrent => scroll to right - scrollType = 0
                         */

                        if (mmOfEditText >= mmCurrent) scrollType = 0;
                        else scrollType = 1;

                        // The ruler holds cycles from the start index up to three cycles later.
                        // E.g. with a cycle width of 1000 and start index 2, a value of 1500 lies
                        // outside and goes to resetRuler42, while 2500 becomes updateRuler42(500,
                        // true) relative to the start.
                        if (mmOfEditText < indexRuler42 * Utils.mmWidthCircleRuler42) {
                            resetRuler42(mmOfEditText);
                        } else if (mmOfEditText > (indexRuler42 + 3) * Utils.mmWidthCircleRuler42) {
                            resetRuler42(mmOfEditText);
                        } else {
                            updateRuler42(mmOfEditText - startIndex * Utils.mmWidthCircleRuler42, true);
                        }
                        // The lookup uses the absolute value, not the offset relative to the ruler
                        // start.
                        zodiacInfomation = Utils.getRullerInfo42(mmOfEditText);
                        setDataInfo(zodiacInfomation);
                        mmCurrent = Float.parseFloat(edTextLong.getText().toString()) * 10 * Utils.mmDistance;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onScrollChanged(ObservableHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
        // Equal offsets count as rightward.
        if (l >= oldl) scrollType = 0;
        else scrollType = 1;
    }

    @Override
    public void onEndScroll(ObservableHorizontalScrollView observableScrollView) {
        // updateRuler42 turns touch back on after 300 ms.
        horizontalScrollView.setIsTouchable(false);
        float pixel42 = observableScrollView.getScrollX();
        // Absolute offset of the ruler's first cycle, read before updateRuler42 can change the
        // start index.
        float mmDistance = ruler42View.getIndexStartCircle() * Utils.mmWidthCircleRuler42;
        edTextLong.setSelection(edTextLong.getText().length());
        int before = ruler42View.getIndexStartCircle();
        updateRuler42(pixel42, false);
        float result = 0;
        // At start index 0 the value is read at the viewport's left edge; at other indexes it is
        // read at the viewport centre, hence the added half screen width. E.g. index 0, scroll
        // 600, mmDistance 5 gives 600 / 5 / 10 = 12 cm.
        if (before == 0) {
            zodiacInfomation = Utils.getRullerInfo42(pixel42);
            result = (pixel42 + mmDistance) / Utils.mmDistance / 10;
            // "##.##" keeps at most two decimals.
            edTextLong.setText(new DecimalFormat("##.##").format(result));
        } else {
            zodiacInfomation = Utils.getRullerInfo42(pixel42 + Utils.screenWidth / 2);
            result = (pixel42 + mmDistance + Utils.screenWidth / 2) / Utils.mmDistance / 10;
            edTextLong.setText(new DecimalFormat("##.##").format(result));
        }
        setDataInfo(zodiacInfomation);
        // Uses the unrounded result, not the two-decimal text.
        mmCurrent = result * 10 * Utils.mmDistance;
    }

    public void resetRuler42(float mmOfEditText) {
        // The int cast truncates, e.g. 3500 / 1000 gives 3, so the ruler restarts one cycle
        // earlier at index 2 and the target falls in the second visible cycle. A zero count keeps
        // index 0; a negative count leaves the index unchanged.
        int valueCircle = (int) (mmOfEditText / Utils.mmWidthCircleRuler42);
        int indexRuler42 = ruler42View.getIndexStartCircle();
        if (valueCircle > 0) {
            ruler42View.updateRuler42View(valueCircle - 1);
        } else if (valueCircle == 0) {
            ruler42View.updateRuler42View(0);
        }
        //Move along straight line
        if (indexRuler42 == ruler42View.getIndexStartCircle()) {
            horizontalScrollView.scrollTo((int) (mmOfEditText - ruler42View.getIndexStartCircle() * Utils.mmWidthCircleRuler42), 0);
        }
        //Index changed: offset by half a screen unless the new index is 0
        else {
            if (ruler42View.getIndexStartCircle() == 0) {
                horizontalScrollView.scrollTo((int) (mmOfEditText - ruler42View.getIndexStartCircle() * Utils.mmWidthCircleRuler42), 0);
            } else {
                horizontalScrollView.scrollTo((int) (mmOfEditText - ruler42View.getIndexStartCircle() * Utils.mmWidthCircleRuler42 - Utils.screenWidth / 2), 0);
            }
        }
    }

    /**
     * mmOfEditText is relative to the ruler start when called from the Done handler (isScroll
     * true) and is the raw scroll offset when called from onEndScroll. Typed values within two
     * cycles are only scrolled to; dragged positions at two or more cycles redraw forward, and
     * those at one cycle or less redraw backward when the start index is above 0. Positions
     * between one and two cycles change nothing.
     */
    public void updateRuler42(float mmOfEditText, boolean isScroll) {
        float valueCircle = mmOfEditText / Utils.mmWidthCircleRuler42;
        // The Log.e calls with numeric tags only mark which branch ran.
        Log.e("Ruler42View", "1");
        //if scroll right
        if (scrollType == 0) {
            Log.e("Ruler42View", "2");
            //move next ruler42
            if (valueCircle >= 2) {
                Log.e("Ruler42View", "3");
                drawNextZodiac(mmOfEditText);
            } else //selected first ruler42
            {
                Log.e("Ruler42View", "4");
                if (isScroll) {
                    Log.e("Ruler42View", "5");
                    if (ruler42View.getIndexStartCircle() == 0) {
                        horizontalScrollView.scrollTo((int) (mmOfEditText), 0);
                    } else {
                        horizontalScrollView.scrollTo((int) (mmOfEditText - (Utils.screenWidth / 2)), 0);
                    }
                } else {
                    Log.e("Ruler42View", "6");
                    //truong hop ko phai so thu tu 0
                    if (ruler42View.getIndexStartCircle() > 0) {
                        if (valueCircle <= 1) {
                            Log.e("Ruler42View", "7");
                            drawPreviousZodiac(mmOfEditText);
                        } else if (valueCircle >= 2) {
                            Log.e("Ruler42View", "8");
                            drawNextZodiac(mmOfEditText);
                        }
                    }
                    //truong hop so thu tu 0 cua man hinh
                    else if (ruler42View.getIndexStartCircle() == 0) {
                        if (valueCircle >= 2) {
                            Log.e("Ruler42View", "8");
                            drawNextZodiac(mmOfEditText);
                        }
                    }
                }
            }
        }
        //if scroll left
        else if (scrollType == 1) {
            Log.e("Ruler42View", "9");
            //move previous ruler42
            int indexRuler = ruler42View.getIndexStartCircle();
            if (indexRuler > 0) {
                Log.e("Ruler42View", "10");
                if (isScroll) {
                    Log.e("Ruler42View", "101");
                    if (ruler42View.getIndexStartCircle() == 0) {
                        horizontalScrollView.scrollTo((int) (mmOfEditText), 0);
                    } else {
                        horizontalScrollView.scrollTo((int) (mmOfEditText - (Utils.screenWidth / 2)), 0);
                    }
                } else {
                    if (valueCircle <= 1) {
                        Log.e("Ruler42View", "11");
                        drawPreviousZodiac(mmOfEditText);
                    } else if (valueCircle >= 2) {
                        Log.e("Ruler42View", "12");
                        drawNextZodiac(mmOfEditText);
                    }
                }
            } else //selected first ruler42
            {
                if (indexRuler == 0) {
                    Log.e("Ruler42View", "13");
                    if (isScroll) {
                        Log.e("Ruler42View", "14");
                        if (ruler42View.getIndexStartCircle() == 0) {
                            horizontalScrollView.scrollTo((int) (mmOfEditText), 0);
                        } else {
                            horizontalScrollView.scrollTo((int) (mmOfEditText - (Utils.screenWidth / 2)), 0);
                        }
                    } else {
                        if (ruler42View.getIndexStartCircle() == 0) {
                            if (valueCircle >= 2) {
                                Log.e("Ruler42View", "16");
                                drawNextZodiac(mmOfEditText);
                            }
                        }
                    }
                }
            }
        }
        //re-enable touch on the scroll view after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.setIsTouchable(true);
            }
        }, 300);
    }

    private void drawNextZodiac(float mmOfEditText) {
        // Absolute cycle under the position; the new start is one cycle before it, so the position
        // lands in the second visible cycle.
        int targetIndex = (int) ((ruler42View.getIndexStartCircle() * Utils.mmWidthCircleRuler42 + mmOfEditText) / Utils.mmWidthCircleRuler42);
        int beforeValue = ruler42View.getIndexStartCircle();
        ruler42View.updateRuler42View(targetIndex - 1);
        //if move from index = 0 to index = 1, or > 1
        if (beforeValue == 0) {
            if (beforeValue == ruler42View.getIndexStartCircle()) {
                // Subtracting one cycle width keeps the same absolute spot after the start moved
                // forward by one. E.g. start 0, offset 2300, width 1000: target 2, new start 1,
                // scroll 1300 minus half a screen, since the value is now read at the centre.
                horizontalScrollView.scrollTo((int) (mmOfEditText - Utils.mmWidthCircleRuler42), 0);
            } else {
                horizontalScrollView.scrollTo((int) (mmOfEditText - Utils.mmWidthCircleRuler42 - Utils.screenWidth / 2), 0);
            }
        } else {
            //if move from index > 0 to index = 0
            if (ruler42View.getIndexStartCircle() == 0) {
                // Going back to index 0 switches from the centre to the left-edge convention, so
                // half a screen is added.
                horizontalScrollView.scrollTo((int) (mmOfEditText - Utils.mmWidthCircleRuler42 + Utils.screenWidth / 2), 0);
            } else {
                horizontalScrollView.scrollTo((int) (mmOfEditText - Utils.mmWidthCircleRuler42), 0);
            }
        }
    }

    private void drawPreviousZodiac(float mmOfEditText) {
        // For an offset under one cycle the target is the current start, so the new start moves
        // back one cycle; e.g. start 3, offset 400, width 1000 gives new start 2 and scroll 1400.
        int targetIndex = (int) ((ruler42View.getIndexStartCircle() * Utils.mmWidthCircleRuler42 + mmOfEditText) / Utils.mmWidthCircleRuler42);
        int beforeValue = ruler42View.getIndexStartCircle();
        ruler42View.updateRuler42View(targetIndex - 1);
        //if move from index = 0 to index = 1, or > 1
        if (beforeValue == 0) {
            if (beforeValue == ruler42View.getIndexStartCircle()) {
                horizontalScrollView.scrollTo((int) (mmOfEditText + Utils.mmWidthCircleRuler42), 0);
            } else {
                horizontalScrollView.scrollTo((int) (mmOfEditText + Utils.mmWidthCircleRuler42 - Utils.screenWidth / 2), 0);
            }
        } else {
            //if move from index > 0 to index = 0
            if (ruler42View.getIndexStartCircle() == 0) {
                // Adds half a screen because index 0 reads the value at the left edge rather than
                // the centre.
                horizontalScrollView.scrollTo((int) (mmOfEditText + Utils.mmWidthCircleRuler42 + Utils.screenWidth / 2), 0);
            } else {
                horizontalScrollView.scrollTo((int) (mmOfEditText + Utils.mmWidthCircleRuler42), 0);
            }
        }
    }

    //set default data (value EditText and info)
    private void setValueDefault() {
        // E.g. a screen width of 1080 and mmDistance 6 give 540 / 6 / 10 = 9 cm and mmCurrent 540.
        float pixelScroll = Utils.screenWidth / 2;
        float result = pixelScroll / Utils.mmDistance / 10;
        edTextLong.setText(new DecimalFormat("##.##").format(result));
        mmCurrent = result * 10 * Utils.mmDistance;
        edTextLong.setSelection(edTextLong.getText().length());

        //set data info default
        zodiacInfomation = Utils.getRullerInfo42(pixelScroll);
        setDataInfo(zodiacInfomation);
    }

    @Override
    public void resetCurrentPosition() {
        setValueDefault();
    }
}
