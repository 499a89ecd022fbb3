package com.dorneno.anatomybadanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsOneTabPerCategoryLastFirstWithTheFirstSelected() throws Exception {
        MainActivity activity = App.start();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("مغز", tabs.getTabAt(0).getText());
        assertEquals("قلب", tabs.getTabAt(1).getText());
        assertEquals("اسکلت", tabs.getTabAt(2).getText());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(activity.getString(R.string.app_name), activity.txt_title.getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.avdProgress.isShown());

        App.waitFor(() -> activity.header.getDrawable() != null);
        assertEquals(App.ICON + "1.png", App.lastIcon());
    }

    @Test
    public void selectingATabLoadsItsCategoryIcon() throws Exception {
        MainActivity activity = App.start();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        App.waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        assertEquals(App.ICON + "2.png", App.lastIcon());
    }
}
