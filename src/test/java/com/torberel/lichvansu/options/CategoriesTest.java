/*
 * Checks that a function in the server's function list, shown in the categories tab, starts the
 * activity for its screen with the function's id, fee flag and name as extras. setUp clears Global
 * and resets hasGetFunctionList, so the test can wait for the list to be fetched again.
 */
package com.torberel.lichvansu.options;

import static com.torberel.lichvansu.options.OptionsActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The function list of the server, in the categories tab: a function opens the screen of its viewPath. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Before
    public void setUp() throws Exception {
        DatabaseSingletons.forget();
        ApiStandIn.start();
        Global.clean();
        // Reset here because the test waits for this flag to turn true once Categories has loaded
        // the server's list.
        Global.hasGetFunctionList = false;
    }

    @Test
    public void aFunctionOfTheListOpensItsScreenWithItsCharging() throws Exception {
        CategoriesTabActivity tabs = Robolectric.buildActivity(CategoriesTabActivity.class).setup().get();
        TabHost host = tabs.getTabHost();
        // Waits until the tab host has a tab tagged "tab" plus the categories string.
        await(() -> shadowOf(host).getSpecByTag("tab" + tabs.getString(R.string.categories)) != null);
        // no account saved yet: the account tab is in front
        assertEquals(1, host.getCurrentTab());
        // The categories tab takes an intent as its content; Categories is built from that intent
        // on its own.
        Intent tab = shadowOf(shadowOf(host).getSpecByTag("tab" + tabs.getString(R.string.categories))).getContentAsIntent();

        Categories categories = Robolectric.buildActivity(Categories.class, tab).setup().get();
        await(() -> Global.hasGetFunctionList);
        // Child 1 of the grid layout is the second function group, whose title must be the one
        // asserted.
        View group = ((LinearLayout) categories.findViewById(R.id.llAllFunctionsGrid)).getChildAt(1);
        assertEquals("Phong thủy", ((TextView) group.findViewById(R.id.txtTitleFunctionGroup)).getText().toString());
        GridView grid = group.findViewById(R.id.gridFunction);
        // getView with no view to reuse builds the view of grid item 1, the function clicked
        // below.
        assertEquals("Tuổi xây nhà", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.txtDetailCategories)).getText().toString());

        shadowOf(grid).performItemClick(1);
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(TuoiXayNha.class.getName(), next.getComponent().getClassName());
        // The extras carry the function's id 22, its fee flag and its name.
        assertEquals(22, next.getIntExtra("functionId", 0));
        // the server's list has replaced the bundled fee flag (0): a charged function
        assertEquals(1, next.getIntExtra("feeFlagId", 0));
        assertEquals("Tuổi xây nhà", next.getStringExtra("functionName"));
    }
}
