/*
 * Shows a horizontally scrolling ruler and keeps a length field, a result text and the scroll
 * position in step in both directions. Pressing Done on a typed length converts it to a pixel
 * offset, moves the ruler with resetRuler38 or updateRuler38, then fetches five strings from
 * Utils.getRullerInfo38 and renders them through setDataInfo. When a scroll ends, onEndScroll runs
 * the reverse path, turning the offset back into centimetres. The fields mmCurrent and scrollType
 * are shared by both paths, holding the last offset and the direction that updateRuler38 branches
 * on.
 */
package com.torberel.lichvansu.thuocloban.fragments;

import static com.torberel.lichvansu.thuocloban.utils.Utils.mmDistance;
import static com.torberel.lichvansu.thuocloban.utils.Utils.mmWidthCircleRuler38;
import static com.torberel.lichvansu.thuocloban.utils.Utils.screenWidth;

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
import android.widget.TextView.OnEditorActionListener;

import androidx.fragment.app.Fragment;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.thuocloban.utils.Utils;
import com.torberel.lichvansu.thuocloban.views.ObservableHorizontalScrollView;
import com.torberel.lichvansu.thuocloban.views.ObservableHorizontalScrollView.OnScrollListener;
import com.torberel.lichvansu.thuocloban.views.Ruler38;
import com.torberel.lichvansu.utils.StringHelper;

import java.text.DecimalFormat;

public class Thuoc38Fragment extends Fragment implements OnScrollListener, Ruler38.IRuler38 {
    public EditText edTextLong;
    public ObservableHorizontalScrollView horizontalScrollView;
    public Ruler38 ruler38View;
    private ImageView imgEmotion;
    private ImageView imgIntroduction;
    private TextView tvZodiac;
    private TextView tvZodiacInfo;
    private TextView tvDetailZodiac;
    private String cungInfo = "";
    private String cungName = "";
    private String khoangInfo = "";
    private String khoangName = "";
    private String khoangType = "";
    /**
     * Pixel offset of the last length shown (centimetres × 10 × mmDistance); a new typed value is
     * compared against it to choose scrollType.
     */
    float mmCurrent = 0;
    int scrollType = 0; //0 right, 1 left
    /**
     * Read by index in setDataInfo: 0 and 1 give the khoang name and info, 2 and 3 the cung name
     * and info, and 4 the type code.
     */
    public String[] zodiacInfomation = new String[5];

    public Thuoc38Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ruller38, container, false);
        findView(root);
        setListener(root);
        // The initial scroll is deferred by 100 ms, because scrollTo on a view that has not been
        // laid out yet can have no effect; half the screen width matches the default length from
        // setValueDefault.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.scrollTo(Utils.screenWidth / 2, 0);
            }
        }, 100);

        return root;
    }

    public void findView(View root) {
        imgEmotion = (ImageView)root.findViewById(R.id.imgEmotion38);
        imgIntroduction = (ImageView) root.findViewById(R.id.imgQuestionTLB38);
        tvZodiac = (TextView) root.findViewById(R.id.tvZodiac38);
        tvZodiacInfo = (TextView) root.findViewById(R.id.tvInfoZodiac38);
        tvDetailZodiac = (TextView) root.findViewById(R.id.tvZodiacDetail38);
        edTextLong = (EditText) root.findViewById(R.id.edLongInfo38);
        // Turns the cursor on when the field is tapped, the counterpart of hiding it on Done.
        edTextLong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == edTextLong.getId()) {
                    edTextLong.setCursorVisible(true);
                }
            }
        });
        horizontalScrollView = (ObservableHorizontalScrollView) root.findViewById(R.id.scrollView38);
        horizontalScrollView.setOnScrollListener(this);

        ruler38View = (Ruler38) root.findViewById(R.id.ruler38);
        // Registers this fragment so the ruler can call resetCurrentPosition.
        ruler38View.setDelegate(this);

        //set value default
        setValueDefault();
    }

    public void setListener(final View root) {
        onActionDoneInput();
        showDialogIntroduction();

    }

    /**
     * Expects at least five entries. The plain detail text is set first; it is kept only when the
     * type code is blank.
     */
    public void setDataInfo(String[] zodiacInfomation) {
        cungInfo = zodiacInfomation[3];
        cungName = zodiacInfomation[2];
        khoangName = zodiacInfomation[0];
        khoangInfo = zodiacInfomation[1];
        khoangType = zodiacInfomation[4];
        tvZodiacInfo.setText("Cung: " + cungName);
        tvZodiac.setText("Khoảng: "+khoangName);
        tvDetailZodiac.setText(cungInfo + "\n" + khoangInfo);

        if (StringHelper.isBlank(khoangType)) {
            return;
        }
        // Only "0" and "1" change the icon. Any other non-blank code leaves the icon unchanged but
        // still takes the red branch below, because that branch tests only for "0".
        if (khoangType.equals("0")) imgEmotion.setBackgroundResource(R.drawable.i_sad);
        else if (khoangType.equals("1")) imgEmotion.setBackgroundResource(R.drawable.i_happy);

        String textInfo = "Độ dài "+edTextLong.getText().toString()+" cm thuộc";
        textInfo+= " Cung";
        String textCat = " - ";
        if (!khoangType.equals("0")) {
            textInfo += " <font color='red'><b>"+cungName.toUpperCase()+"</b></font>";
            textInfo+=" ("+cungInfo+")";
            textInfo += " nằm trong khoảng "+" <font color='red'><b>"+khoangName.toUpperCase()+"</b></font>";
            textInfo += textCat;
            textInfo+= "<font color = 'red'><b>TỐT</b></font>";
        } else {
            textInfo += " <b>"+cungName.toUpperCase()+"</b>";
            textInfo+=" ("+cungInfo+") ";
            textInfo += " nằm trong khoảng <b>"+khoangName.toUpperCase()+"</b>";
            textInfo += textCat;
            textInfo+= "<b>XẤU</b>";
        }


        // Html.fromHtml turns the font and b tags into spans, which replace the plain text set
        // earlier.
        tvDetailZodiac.setText(Html.fromHtml(textInfo), TextView.BufferType.SPANNABLE);
    }

    public void showDialogIntroduction() {
    }

    public void onActionDoneInput() {
        edTextLong.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done is acted on, but true is returned for every action, so no editor
                // action reaches the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    edTextLong.setCursorVisible(false);
                    try {
                        Utils.hideSoftKeyboard(getActivity());
                        // Centimetres become millimetres and are then scaled by mmDistance; for
                        // example, "12.5" gives 125 × mmDistance. Empty or non-numeric text throws
                        // here, before any state changes.
                        float x = Float.parseFloat(edTextLong.getText().toString()) * 10 * mmDistance;
                        int indexStartCircle = ruler38View.getIndexStartCircle();
                        if (x >= mmCurrent) {
                            scrollType = 0;
                        } else {
                            scrollType = 1;
                        }
                        //first
                        if (x < mmWidthCircleRuler38 * indexStartCircle) {
                            resetRuler38(x);
                        }
                        //last
                        else if (x > mmWidthCircleRuler38 * (indexStartCircle + 3)) {
                            resetRuler38(x);
                        } else {
                            //update scroll view
                            float scrollWidth = (x - mmWidthCircleRuler38 * indexStartCircle);
                            updateRuler38(scrollWidth, true);
                        }

                        zodiacInfomation = Utils.getRullerInfo38(x);
                        setDataInfo(zodiacInfomation);
                        mmCurrent = Float.parseFloat(edTextLong.getText().toString()) * 10 * mmDistance;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                return true;
            }
        });
    }

    @Override
    public void onScrollChanged(ObservableHorizontalScrollView view, int l, int t, int old_l, int old_t) {
        // Equal offsets count as rightward movement.
        if (l >= old_l) {
            scrollType = 0;
        } else {
            scrollType = 1;
        }


    }

    @Override
    public void onEndScroll(ObservableHorizontalScrollView view) {
        // Touch stays off until updateRuler38 posts its 300 ms re-enable.
        horizontalScrollView.setIsTouchable(false);
        float position = view.getScrollX();
        // Start position and index are read before updateRuler38 can move the window, so the
        // length below is based on the window as it was when the scroll stopped.
        float startPosition = ruler38View.getIndexStartCircle() * mmWidthCircleRuler38;

        edTextLong.setSelection(edTextLong.getText().length());

        int indexStartCircle = ruler38View.getIndexStartCircle();
        updateRuler38(position, false);

        // When the window starts after circle 0, the scroll positions used elsewhere are offset by
        // half the screen width, so that half is added back here.
        if (indexStartCircle == 0) {
            zodiacInfomation = Utils.getRullerInfo38(position);
        } else {
            zodiacInfomation = Utils.getRullerInfo38(position + screenWidth / 2);
        }
        float length;
        // Example with start 0: position 300 and mmDistance 6 give 300 / 6 / 10 = 5 cm; the
        // "##.##" format keeps at most two decimals.
        if (indexStartCircle == 0) {
            length = ((position + startPosition) / mmDistance) / 10;
            edTextLong.setText(new DecimalFormat("##.##").format(length));
        } else {
            length = ((position + startPosition + screenWidth / 2) / mmDistance) / 10;
            edTextLong.setText(new DecimalFormat("##.##").format(length));
        }
        mmCurrent = length * 10 * mmDistance;
        setDataInfo(zodiacInfomation);
    }

    /**
     * Restarts the window one circle before the circle containing x, or at 0, then scrolls so that
     * x stays in place. Example: x = 4.3 widths gives indexZodiac 4 and a window from circle 3. If
     * x is more than one width negative, indexZodiac is negative and the window is left unchanged.
     */
    public void resetRuler38(float x) {

        int indexZodiac = (int) (x / mmWidthCircleRuler38);
        int indexStartCircle = ruler38View.getIndexStartCircle();
        if (indexZodiac > 0) {
            ruler38View.updateRuler38View(indexZodiac - 1);
        } else if (indexZodiac == 0) {
            ruler38View.updateRuler38View(0);
        }
        if (indexStartCircle == ruler38View.getIndexStartCircle()) {

            // The window did not move, so no half-screen correction is needed, just as when the
            // new start is 0.
            horizontalScrollView.scrollTo((int) (x - ruler38View.getIndexStartCircle() * mmWidthCircleRuler38), 0);
        } else {
            if (ruler38View.getIndexStartCircle() == 0) {

                horizontalScrollView.scrollTo((int) (x - ruler38View.getIndexStartCircle() * mmWidthCircleRuler38), 0);
            } else {

                horizontalScrollView.scrollTo((int) (x - ruler38View.getIndexStartCircle() * mmWidthCircleRuler38 - screenWidth / 2), 0);
            }
        }
    }

    /**
     * position is scrollWidth measured in circle widths. Moving right to 2 or more shifts the
     * window forward. Otherwise, typed input only scrolls, while a finished drag shifts back at 1
     * or less (when the window is not at 0) and forward at 2 or more. Between 1 and 2 nothing is
     * redrawn.
     */
    public void updateRuler38(float scrollWidth, boolean isZodiac) {
        float position = scrollWidth / mmWidthCircleRuler38;
        Log.e("Ruler38View", "1");
        if (scrollType == 0) {
            Log.e("Ruler38View", "2");
            if (position >= 2) {
                Log.e("Ruler38View", "3");
                drawNextZodiac(scrollWidth);
            } else {
                Log.e("Ruler38View", "4");
                if (isZodiac) {
                    Log.e("Ruler38View", "5");
                    if (ruler38View.getIndexStartCircle() == 0) {
                        horizontalScrollView.scrollTo((int) scrollWidth, 0);
                    } else {
                        horizontalScrollView.scrollTo((int) (scrollWidth - screenWidth / 2), 0);
                    }
                } else {
                    Log.e("Ruler38View", "6");
                    if (ruler38View.getIndexStartCircle() > 0) {
                        if (position <= 1) {
                            Log.e("Ruler38View", "7");
                            drawPreviousZodiac(scrollWidth);
                        } else if (position >= 2) {
                            Log.e("Ruler38View", "8");
                            drawNextZodiac(scrollWidth);
                        }


                    } else if (ruler38View.getIndexStartCircle() == 0) {
                        if (position >= 2) {
                            Log.e("Ruler38View", "8");
                            drawNextZodiac(scrollWidth);
                        }
                    }
                }
            }
        } else if (scrollType == 1) {
            Log.e("Ruler38View", "9");
            int currentIndex = ruler38View.getIndexStartCircle();
            // Moving left with the window already at 0, a drag can only shift forward; there is no
            // earlier window.
            if (currentIndex > 0) {
                Log.e("Ruler38View", "10");
                if (isZodiac) {
                    Log.e("Ruler38View", "101");
                    if (ruler38View.getIndexStartCircle() == 0) {
                        horizontalScrollView.scrollTo((int) scrollWidth, 0);
                    } else {
                        horizontalScrollView.scrollTo((int) (scrollWidth - screenWidth / 2), 0);
                    }

                } else {
                    if (position <= 1) {
                        Log.e("Ruler38View", "11");
                        drawPreviousZodiac(scrollWidth);
                    } else if (position >= 2) {
                        Log.e("Ruler38View", "12");
                        drawNextZodiac(scrollWidth);
                    }

                }

            } else if (currentIndex == 0) {
                Log.e("Ruler38View", "13");
                if (isZodiac) {
                    Log.e("Ruler38View", "14");
                    if (ruler38View.getIndexStartCircle() == 0) {
                        horizontalScrollView.scrollTo((int) scrollWidth, 0);
                    } else {
                        horizontalScrollView.scrollTo((int) (scrollWidth - screenWidth / 2), 0);
                    }
                } else {
                    if (ruler38View.getIndexStartCircle() == 0) {
                        if (position >= 2) {
                            Log.e("Ruler38View", "16");
                            drawNextZodiac(scrollWidth);
                        }
                    }

                }
            }
        }


        // Re-enables the touch that onEndScroll disabled, after the redraw has had 300 ms to
        // settle.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.setIsTouchable(true);
            }
        }, 300);
    }

    /**
     * Computes the absolute circle under the scroll point, restarts the window one circle before
     * it, and scrolls back one width so the same content stays under the view. Example: start 1
     * and scrollWidth 2.4 widths give circle 3 and a new start 2, so the scroll goes to 1.4
     * widths.
     */
    private void drawNextZodiac(float scrollWidth) {
        int instartCircle = (int) ((ruler38View.getIndexStartCircle() * mmWidthCircleRuler38 + scrollWidth) / mmWidthCircleRuler38);
        int cur = ruler38View.getIndexStartCircle();
        ruler38View.updateRuler38View(instartCircle - 1);


        // The half-screen offset is subtracted when the window leaves index 0 and added back when
        // it lands on 0, matching the offset used in onEndScroll.
        if (cur == 0) {
            if (cur == ruler38View.getIndexStartCircle()) {
                horizontalScrollView.scrollTo((int) (scrollWidth - mmWidthCircleRuler38), 0);
            } else {
                horizontalScrollView.scrollTo((int) (scrollWidth - mmWidthCircleRuler38 - screenWidth / 2), 0);
            }

        } else {
            if (ruler38View.getIndexStartCircle() == 0) {
                horizontalScrollView.scrollTo((int) (scrollWidth - mmWidthCircleRuler38 + screenWidth / 2), 0);
            } else {
                horizontalScrollView.scrollTo((int) (scrollWidth - mmWidthCircleRuler38), 0);
            }
        }
    }

    /**
     * Same window calculation as drawNextZodiac, but scrolls forward one width. Example: start 2
     * and scrollWidth 0.6 widths give circle 2 and a new start 1, so the scroll goes to 1.6
     * widths.
     */
    private void drawPreviousZodiac(float scrollWidth) {
        int instartCircle = (int) ((ruler38View.getIndexStartCircle() * mmWidthCircleRuler38 + scrollWidth) / mmWidthCircleRuler38);
        int cur = ruler38View.getIndexStartCircle();
        ruler38View.updateRuler38View(instartCircle - 1);


        if (cur == 0) {
            if (cur == ruler38View.getIndexStartCircle()) {
                horizontalScrollView.scrollTo((int) (scrollWidth + mmWidthCircleRuler38), 0);
            } else {
                horizontalScrollView.scrollTo((int) (scrollWidth + mmWidthCircleRuler38 - screenWidth / 2), 0);
            }


        } else {

            if (ruler38View.getIndexStartCircle() == 0) {
                horizontalScrollView.scrollTo((int) (scrollWidth + mmWidthCircleRuler38 + screenWidth / 2), 0);
            } else {

                horizontalScrollView.scrollTo((int) (scrollWidth + mmWidthCircleRuler38), 0);
            }


        }
    }

    @Override
    public void resetCurrentPosition() {
        setValueDefault();
    }

    /**
     * The default length is the one that corresponds to half the screen width, the same offset
     * that onCreateView scrolls to. For example, screenWidth 1080 and mmDistance 6 give 540 / 6 /
     * 10 = 9 cm.
     */
    private void setValueDefault() {
        float length = (screenWidth / 2 / mmDistance) / 10;
        edTextLong.setText(new DecimalFormat("##.##").format(length));
        mmCurrent = length * 10 * mmDistance;
        // Places the cursor after the newly set text.
        edTextLong.setSelection(edTextLong.getText().length());
        zodiacInfomation = Utils.getRullerInfo38(screenWidth / 2);
        setDataInfo(zodiacInfomation);
    }
}
