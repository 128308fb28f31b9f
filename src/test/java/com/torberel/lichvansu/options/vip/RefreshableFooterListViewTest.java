package com.torberel.lichvansu.options.vip;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list with a pull-up footer: it is built with its footer. */
@RunWith(RobolectricTestRunner.class)
public class RefreshableFooterListViewTest {
    @Test
    public void theListIsBuiltWithItsFooter() {
        RefreshableFooterListView list = new RefreshableFooterListView(RuntimeEnvironment.getApplication());
        assertEquals(1, list.getFooterViewsCount());
    }
}
