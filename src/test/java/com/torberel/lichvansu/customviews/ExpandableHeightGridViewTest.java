package com.torberel.lichvansu.customviews;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableHeightGridViewTest {

    @Test
    public void expandedGridTakesTheHeightOfAllItsRows() {
        ExpandableHeightGridView grid = new ExpandableHeightGridView(RuntimeEnvironment.getApplication());
        grid.setLayoutParams(new LinearLayout.LayoutParams(700, 100));
        grid.setNumColumns(7);
        // A month grid: 42 cells of 50 px, six rows.
        grid.setAdapter(new ArrayAdapter<Integer>(RuntimeEnvironment.getApplication(), 0, new Integer[42]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(100, 50));
                return cell;
            }
        });
        int width = View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST);

        grid.measure(width, height);
        assertEquals(100, grid.getMeasuredHeight());

        grid.setExpanded(true);
        grid.measure(width, height);
        assertEquals(300, grid.getMeasuredHeight());
        assertEquals(300, grid.getLayoutParams().height);
    }
}
