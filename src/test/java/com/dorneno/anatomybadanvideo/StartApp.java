package com.dorneno.anatomybadanvideo;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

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
        TabLayout tabs = activity.findViewById(R.id.tabs);
        RecyclerView cards = MainActivityTest.selectedCards(activity);
        System.out.println("== " + activity.txt_title.getText());
        for (int t = 0; t < tabs.getTabCount(); t++)
            System.out.println("tab " + t + ": " + tabs.getTabAt(t).getText() + (tabs.getSelectedTabPosition() == t ? "  [selected]" : ""));
        for (int c = 0; c < cards.getChildCount(); c++)
            System.out.println("  card: " + MainActivityTest.text(cards.getChildAt(c), R.id.txt_title)
                    + "  " + MainActivityTest.text(cards.getChildAt(c), R.id.txt_duration));
    }
}
