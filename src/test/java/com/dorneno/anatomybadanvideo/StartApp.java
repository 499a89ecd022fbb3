package com.dorneno.anatomybadanvideo;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the stand-in web service and prints its home screen:
 * mvn -B test -Dtest=StartApp (the name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = App.start();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        TabFragment page = (TabFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        App.waitFor(() -> page.recyclerView.getChildCount() > 0);

        System.out.println("== " + activity.txt_title.getText());
        for (int t = 0; t < tabs.getTabCount(); t++)
            System.out.println("tab " + t + ": " + tabs.getTabAt(t).getText() + (tabs.getSelectedTabPosition() == t ? "  [selected]" : ""));
        RecyclerView cards = page.recyclerView;
        for (int c = 0; c < cards.getChildCount(); c++)
            System.out.println("  card: " + ((TextView) cards.getChildAt(c).findViewById(R.id.txt_title)).getText()
                    + "  " + ((TextView) cards.getChildAt(c).findViewById(R.id.txt_duration)).getText());
    }
}
