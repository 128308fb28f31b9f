/*
 * Shows a ruler inside a horizontal scroll view and turns the stopped scroll position, or a length
 * typed in centimetres, into a ruler position. Utils.getRullerInfo52 looks that position up, and
 * the result fills the labels and the mood icon. Ruler52View draws only a window of cycles
 * starting at getIndexStartCircle(). When the position nears either end of that window, the
 * fragment asks the view to move its window and scrolls so the same position stays in view. The
 * scroll direction from onScrollChanged, and the last committed position in mmCurrent, decide
 * which way the window shifts; touch is turned off when a scroll ends and back on 300 ms after
 * updateRuler52 runs.
 */
package com.torberel.lichvansu.thuocloban.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import com.torberel.lichvansu.thuocloban.views.Ruler52View;
import com.torberel.lichvansu.utils.StringHelper;

import java.text.DecimalFormat;

public class Thuoc52Fragment extends Fragment implements ObservableHorizontalScrollView.OnScrollListener, Ruler52View.IRuler52 {
    public Ruler52View ruler52View;


    public EditText edTextLong;

    private ImageView imgEmotion;
    private TextView tvZodiac, tvZodiacInfo, tvZodiacDetail;
    private String cungInfo = "";
    private String cungName = "";
    private String khoangInfo = "";
    private String khoangName = "";
    private String khoangType = "";
    public ObservableHorizontalScrollView horizontalScrollView;
    /**
     * Last committed ruler position, in the same units as scroll offsets: centimetres × 10 ×
     * Utils.mmDistance. Typed input is compared against it to pick the direction of the move.
     */
    float mmCurrent = 0;
    // 0 is right
    // 1 is left
    int scrollType = 0;
    /**
     * Lookup result from Utils.getRullerInfo52; setDataInfo reads indexes 0 to 4, so it needs at
     * least five entries.
     */
    public String[] zodiacInfomation = new String[5];

    private ImageView imgIntroduction;

    public Ruler52View getRuler52View() {
        return ruler52View;
    }

    public Thuoc52Fragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_ruller52, container, false);
        findView(result);
        setListener(result);
        // Posted 100 ms later so the scroll view has been laid out; half the screen width matches
        // the default length that setValueDefault writes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.scrollTo(Utils.screenWidth / 2, 0);
            }
        }, 100);
        return result;
    }

    public void findView(View result) {
        imgEmotion = (ImageView) result.findViewById(R.id.imgEmotion52);
        imgIntroduction = (ImageView) result.findViewById(R.id.imgQuestionTLB52);
        tvZodiac = (TextView) result.findViewById(R.id.tvZodiac52);
        tvZodiacInfo = (TextView) result.findViewById(R.id.tvInfoZodiac52);
        tvZodiacDetail = (TextView) result.findViewById(R.id.tvZodiacDetail52);
        edTextLong = (EditText) result.findViewById(R.id.edLongInfo52);
        // Tapping the field shows the cursor; pressing Done in onActionDoneInput hides it again.
        edTextLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == edTextLong.getId()) {
                    edTextLong.setCursorVisible(true);
                }
            }
        });

        horizontalScrollView = (ObservableHorizontalScrollView) result.findViewById(R.id.scrollView);
        horizontalScrollView.setOnScrollListener(this);
        ruler52View = (Ruler52View) result.findViewById(R.id.ruler52);
        ruler52View.setDelegate(this);
        // Must run after the text views and the field are found, since it writes into them.
        setValueDefault();

    }

    @Override
    public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Equal offsets count as rightward, so a scroll that ends where it began takes the
        // right-hand path in updateRuler52.
        if (x >= oldx) {
            // right
            scrollType = 0;
        } else {
            // left
            scrollType = 1;
        }
    }

    @Override
    public void onEndScroll(ObservableHorizontalScrollView scrollView) {
        // Touch stays off while the window and scroll are adjusted; updateRuler52 turns it back on
        // after 300 ms.
        horizontalScrollView.setIsTouchable(false);
        float scrollX = scrollView.getScrollX();

        // The window start and its offset are read before updateRuler52, which may shift the
        // window, so the length and lookup below use the window as it was where the user stopped.
        float mmLeftIndexStartCircle = ruler52View.getIndexStartCircle() * Utils.mmWidthCircleRuler52;

        edTextLong.setSelection(edTextLong.getText().length());
        int indexStartCircle = ruler52View.getIndexStartCircle();
        updateRuler52(scrollX, false);


        if (indexStartCircle == 0) {
            zodiacInfomation = Utils.getRullerInfo52(scrollX);
        } else {
            zodiacInfomation = Utils.getRullerInfo52(scrollX + Utils.screenWidth / 2);
        }

        float res = 0;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        // Position is the scroll offset plus the window start, plus half a screen once the window
        // no longer starts at zero; dividing by mmDistance and 10 gives centimetres. With
        // mmDistance 10, window 0 and scroll 1234, res is 12.34 and the field shows "12.34";
        // DecimalFormat drops trailing zeros, so 12.5 shows as "12.5".
        if (indexStartCircle == 0) {
            res = (scrollX + mmLeftIndexStartCircle) / Utils.mmDistance / 10;
            edTextLong.setText(decimalFormat.format(res));
        } else {
            res = (scrollX + mmLeftIndexStartCircle + Utils.screenWidth / 2) / Utils.mmDistance / 10;
            edTextLong.setText(decimalFormat.format(res));
        }

        // setDataInfo embeds the field text, so the text must be set first.
        setDataInfo(zodiacInfomation);

        // Stores the unrounded position, not the two-decimal text.
        mmCurrent = res * 10 * Utils.mmDistance;


    }

    /**
     * Registers the Done handler; setListener calls it during onCreateView.
     */
    public void onActionDoneInput() {
        edTextLong.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The input is parsed as centimetres and converted to a ruler position. Inside the
                // window, from start to start+3 cycles, the view scrolls within it; outside,
                // resetRuler52 rebuilds the window around the target. With a cycle width of 100
                // and window start 2, position 350 is inside and updateRuler52 gets 150, while
                // position 620 calls resetRuler52.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edTextLong.setCursorVisible(false);
                    try {
                        // Keyboard and cursor are hidden before parsing, so they stay hidden when
                        // the text is not a number; that case is only logged and nothing else
                        // changes.
                        Utils.hideSoftKeyboard(getActivity());
                        float mmInputChange = Float.parseFloat(edTextLong.getText().toString()) * 10 * Utils.mmDistance;
                        ruler52View.getIndexStartCircle();

                        int indexStartCircle = ruler52View.getIndexStartCircle();

                        if (mmInputChange >= mmCurrent)
                            scrollType = 0;
                        else scrollType = 1;

                        if (mmInputChange < indexStartCircle * Utils.mmWidthCircleRuler52)
                            resetRuler52(mmInputChange);
                        else if (mmInputChange > (indexStartCircle + 3) * Utils.mmWidthCircleRuler52) {
                            resetRuler52(mmInputChange);
                        } else {
                            float mmChange = mmInputChange - indexStartCircle * Utils.mmWidthCircleRuler52;
                            updateRuler52(mmChange, true);
                        }
                        // Lookup uses the absolute position, not the offset inside the window.
                        zodiacInfomation = Utils.getRullerInfo52(mmInputChange);
                        setDataInfo(zodiacInfomation);
                        mmCurrent = Float.parseFloat(edTextLong.getText().toString()) * 10 * Utils.mmDistance;
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                }
                // Returns true for every action id, so the event is always consumed.
                return true;
            }
        });
    }

    /**
     * Finds the cycle k holding the target and asks the view to start its window one cycle
     * earlier, or at 0 when k is 0, so the target sits in the window's second cycle. A negative
     * target leaves the window alone. Example: cycle width 100 and target 350 give k 3 and start
     * 2; if the start changed, the scroll is 350 - 200 - screenWidth/2.
     */
    public void resetRuler52(float mmNeedReset) {
        int preSisFrom1k = (int) (mmNeedReset / Utils.mmWidthCircleRuler52);

        int preIndexStartCircle = ruler52View.getIndexStartCircle();
        if (preSisFrom1k > 0)
            ruler52View.updateRuler52View(preSisFrom1k - 1);
        else if (preSisFrom1k == 0)
            ruler52View.updateRuler52View(preSisFrom1k);

        if (preIndexStartCircle == ruler52View.getIndexStartCircle()) {
            horizontalScrollView.scrollTo((int) ((mmNeedReset - ruler52View.getIndexStartCircle() * Utils.mmWidthCircleRuler52)), 0);
        } else {
            if (ruler52View.getIndexStartCircle() == 0)
                horizontalScrollView.scrollTo((int) ((mmNeedReset - ruler52View.getIndexStartCircle() * Utils.mmWidthCircleRuler52)), 0);
            else
                horizontalScrollView.scrollTo((int) ((mmNeedReset - ruler52View.getIndexStartCircle() * Utils.mmWidthCircleRuler52 - Utils.screenWidth / 2)), 0);

        }

    }

    /**
     * Takes a position measured from the window start (typed input) or a raw scroll offset (scroll
     * end) and decides whether to shift the window. sisFrom1k counts cycles into the window: 2.5
     * means halfway through the third cycle.
     */
    public void updateRuler52(float mmNeedDraw, boolean isInput52) {

        float sisFrom1k = mmNeedDraw / Utils.mmWidthCircleRuler52;
        // The Log.e tags only trace which branch ran.
        Log.e("Ruler52View", "1");
        // Moving right: two or more cycles in shifts the window forward. Otherwise typed input
        // just scrolls to the position, half a screen less when the window start is nonzero, and a
        // scroll end within one cycle of a nonzero window shifts it back.
        if (scrollType == 0) { // BÊN PHẢI
            Log.e("Ruler52View", "2");
            if (sisFrom1k >= 2) {
                Log.e("Ruler52View", "3");
                drawNextZodiac(mmNeedDraw);
            } else {
                Log.e("Ruler52View", "4");

                if (isInput52) {
                    Log.e("Ruler52View", "5");
                    if (ruler52View.getIndexStartCircle() == 0) {
                        horizontalScrollView.scrollTo((int) (mmNeedDraw), 0);
                    } else {
                        horizontalScrollView.scrollTo((int) (mmNeedDraw - Utils.screenWidth / 2), 0);
                    }
                } else {
                    Log.e("Ruler52View", "6");
                    if (ruler52View.getIndexStartCircle() > 0) {
                        if (sisFrom1k <= 1) {
                            Log.e("Ruler52View", "7");
                            drawPreviousZodiac(mmNeedDraw);
                        } else if (sisFrom1k >= 2) {
                            Log.e("Ruler52View", "8");
                            drawNextZodiac(mmNeedDraw);
                        }
                    } else if (ruler52View.getIndexStartCircle() == 0) {
                        if (sisFrom1k >= 2) {
                            Log.e("Ruler52View", "8");
                            drawNextZodiac(mmNeedDraw);
                        }
                    }
                }
            }
        } else if (scrollType == 1) { // BÊN TRÁI
            Log.e("Ruler52View", "9");
            // Moving left in a nonzero window: typed input scrolls in place, within one cycle
            // shifts back, two or more cycles in shifts forward, and between one and two nothing
            // moves. At zero start, typed input scrolls in place and a scroll end two or more
            // cycles in shifts forward.
            int preIndexStartCircle = ruler52View.getIndexStartCircle();
            if (preIndexStartCircle > 0) {

                Log.e("Ruler52View", "10");
                if (isInput52) {
                    Log.e("Ruler52View", "101");
                    if (ruler52View.getIndexStartCircle() == 0) {
                        horizontalScrollView.scrollTo((int) (mmNeedDraw), 0);
                    } else {
                        horizontalScrollView.scrollTo((int) (mmNeedDraw - Utils.screenWidth / 2), 0);
                    }
                } else if (sisFrom1k <= 1) {
                    Log.e("Ruler52View", "11");
                    drawPreviousZodiac(mmNeedDraw);
                } else if (sisFrom1k >= 2) {
                    Log.e("Ruler52View", "12");
                    drawNextZodiac(mmNeedDraw);
                }

            } else if (preIndexStartCircle == 0) {
                Log.e("Ruler52View", "13");
                if (isInput52) {
                    Log.e("Ruler52View", "14");
                    if (ruler52View.getIndexStartCircle() == 0) {
                        horizontalScrollView.scrollTo((int) (mmNeedDraw), 0);
                    } else {
                        horizontalScrollView.scrollTo((int) (mmNeedDraw - Utils.screenWidth / 2), 0);
                    }

                } else if (ruler52View.getIndexStartCircle() == 0) {
                    if (sisFrom1k >= 2) {
                        Log.e("Ruler52View", "16");
                        drawNextZodiac(mmNeedDraw);
                    }
                }

            }
        }

        // Runs on every path, so touch turned off in onEndScroll always comes back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.setIsTouchable(true);
            }
        }, 300);


    }

    /**
     * Converts the offset to an absolute cycle k using the current window start, asks the view to
     * start at k-1, then scrolls back one cycle width so the same position stays in view; half a
     * screen is subtracted or added when the start moves off or onto zero. Example: cycle width
     * 100, start 1, offset 230 gives absolute 330, k 3, start 2 and scroll 130, and 130 + 200 is
     * still 330.
     */
    private void drawNextZodiac(float mmNeedDraw) {

        float sisFrom1kUpdate = (float) (ruler52View.getIndexStartCircle() * Utils.mmWidthCircleRuler52);
        int sisFrom1k = (int) ((sisFrom1kUpdate + mmNeedDraw) / Utils.mmWidthCircleRuler52);
        int preIndexStartCircle = ruler52View.getIndexStartCircle();
        ruler52View.updateRuler52View(sisFrom1k - 1);


        if (preIndexStartCircle == 0) {
            if (preIndexStartCircle == ruler52View.getIndexStartCircle())
                horizontalScrollView.scrollTo((int) (mmNeedDraw - Utils.mmWidthCircleRuler52), 0);
            else
                horizontalScrollView.scrollTo((int) (mmNeedDraw - Utils.mmWidthCircleRuler52 - Utils.screenWidth / 2), 0);

        } else {
            if (ruler52View.getIndexStartCircle() == 0)
                horizontalScrollView.scrollTo((int) (mmNeedDraw - Utils.mmWidthCircleRuler52 + Utils.screenWidth / 2), 0);
            else
                horizontalScrollView.scrollTo((int) (mmNeedDraw - Utils.mmWidthCircleRuler52), 0);
        }
    }


    /**
     * Same cycle arithmetic as drawNextZodiac, but the scroll moves forward one cycle width
     * because the window now starts earlier. Example: cycle width 100, start 2, offset 50 gives
     * absolute 250, k 2, start 1 and scroll 150, and 150 + 100 is 250.
     */
    private void drawPreviousZodiac(float sisFrom1kDecrease) {

        float sisFrom1kUpdate = (float) (ruler52View.getIndexStartCircle() * Utils.mmWidthCircleRuler52);
        int sisFrom1k = (int) ((sisFrom1kUpdate + sisFrom1kDecrease) / Utils.mmWidthCircleRuler52);
        int preIndexStartCircle = ruler52View.getIndexStartCircle();
        ruler52View.updateRuler52View(sisFrom1k - 1);

        if (preIndexStartCircle == 0) {
            if (preIndexStartCircle == ruler52View.getIndexStartCircle())
                horizontalScrollView.scrollTo((int) (sisFrom1kDecrease + Utils.mmWidthCircleRuler52), 0);
            else
                horizontalScrollView.scrollTo((int) (sisFrom1kDecrease + Utils.mmWidthCircleRuler52 - Utils.screenWidth / 2), 0);

        } else {
            if (ruler52View.getIndexStartCircle() == 0)
                horizontalScrollView.scrollTo((int) (sisFrom1kDecrease + Utils.mmWidthCircleRuler52 + Utils.screenWidth / 2), 0);
            else
                horizontalScrollView.scrollTo((int) (sisFrom1kDecrease + Utils.mmWidthCircleRuler52), 0);
        }

    }


    public void setListener(View v) {
        onActionDoneInput();
        showDialogIntroduction();
    }


    public void showDialogIntroduction() {
    }

    /**
     * Indexes 0 and 1 go to khoangName and khoangInfo, 2 and 3 to cungName and cungInfo, and 4 to
     * khoangType.
     */
    public void setDataInfo(String[] info) {
        cungInfo = info[3];
        cungName = info[2];
        khoangName = info[0];
        khoangInfo = info[1];
        khoangType = info[4];

        tvZodiacInfo.setText("Cung: " + cungName);
        tvZodiac.setText("Khoảng: " + khoangName);

        String result = "";
        result = "Độ dài " + edTextLong.getText().toString() + " cm thuộc Cung <font color='red'><b>" + cungName.toUpperCase() + "</b></font> nằm trong khoảng <font color='red'><b>" + khoangName + "</b></font>-" + khoangInfo + "";

        tvZodiacDetail.setText(Html.fromHtml(result), TextView.BufferType.SPANNABLE);

        // A blank type keeps the red text and leaves the icon from the previous lookup.
        if (StringHelper.isBlank(khoangType))
            return;

        // Type "0" shows the sad icon and rewrites the text in black; "1" shows the happy icon;
        // any other value keeps the red text and the earlier icon.
        if (khoangType.equals("0")) {
            imgEmotion.setBackgroundResource(R.drawable.i_sad);
            result = "Độ dài " + edTextLong.getText().toString() + " cm thuộc Cung <font color='black'><b>" + cungName.toUpperCase() + "</b></font> nằm trong khoảng <font color='black'><b>" + khoangName + "</b></font>-" + khoangInfo + "";
            tvZodiacDetail.setText(Html.fromHtml(result), TextView.BufferType.SPANNABLE);
        } else if (khoangType.equals("1")) {
            imgEmotion.setBackgroundResource(R.drawable.i_happy);
        }
    }

    /**
     * Called through the IRuler52 delegate; it resets the field and labels only and does not
     * scroll.
     */
    @Override
    public void resetCurrentPosition() {
        setValueDefault();
    }

    private void setValueDefault() {
        // Default length is half the screen width in centimetres, matching the initial scroll
        // posted in onCreateView.
        float res = Utils.screenWidth / 2 / Utils.mmDistance / 10.0F;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        edTextLong.setText(decimalFormat.format(res));
        mmCurrent = res * 10 * Utils.mmDistance;
        edTextLong.setSelection(edTextLong.getText().length());
        zodiacInfomation = Utils.getRullerInfo52(Utils.screenWidth / 2);
        setDataInfo(zodiacInfomation);
    }

}
