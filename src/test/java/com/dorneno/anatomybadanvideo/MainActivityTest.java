/*
 * Drives MainActivity under Robolectric against the local content server. It covers tabs built
 * from the category list, the header icon per selected tab, each tab's cards, the retry dialog
 * without a network, a failed category fetch, a video fetch that finishes after its page is
 * removed, the popup menu, and back. Most tests start through App, which runs the looper until
 * tabs appear and records every image address in App.loads. selectedCards and text are shared with
 * DetailActivityTest and StartApp.
 */
package com.dorneno.anatomybadanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsOneTabPerCategoryLastFirstWithTheFirstSelected() throws Exception {
        MainActivity activity = App.start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Three categories come from the server's list. As the test's name says, they show last
        // first, so position 2 is the first category and is the selected tab.
        assertEquals(3, tabs.getTabCount());
        assertEquals("مغز", tabs.getTabAt(0).getText());
        assertEquals("قلب", tabs.getTabAt(1).getText());
        assertEquals("اسکلت", tabs.getTabAt(2).getText());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(activity.getString(R.string.app_name), activity.txt_title.getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.avdProgress.isShown());

        // Picasso loads asynchronously, so the check waits for the header to have a drawable
        // before reading lastIcon.
        App.waitFor(() -> activity.header.getDrawable() != null);
        assertEquals(App.ICON + "1.png", App.lastIcon());
    }

    @Test
    public void selectingATabLoadsItsCategoryIcon() throws Exception {
        MainActivity activity = App.start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Selecting a tab only posts the page change, so the check waits until the pager's current
        // item follows.
        tabs.getTabAt(1).select();
        App.waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        assertEquals(App.ICON + "2.png", App.lastIcon());
        tabs.getTabAt(0).select();
        App.waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem() == 0);
        // Tab position p shows icon cat(3-p).png: position 2 gives 1, position 1 gives 2, and
        // position 0 gives 3.
        assertEquals(App.ICON + "3.png", App.lastIcon());
    }

    /** The selected tab's list, once its cards show. */
    static RecyclerView selectedCards(MainActivity activity) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The adapter hands back the fragment at the current position. The wait lasts until that
        // fragment's video fetch has filled its RecyclerView with child views.
        TabFragment page = (TabFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        App.waitFor(() -> page.recyclerView.getChildCount() > 0);
        return page.recyclerView;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theSelectedTabListsItsCategorysVideosAsCards() throws Exception {
        RecyclerView cards = selectedCards(App.start());
        // The selected category has two videos in the server data, and both are bound as visible
        // children.
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals(2, cards.getChildCount());
        assertEquals("جمجمه", text(cards.getChildAt(0), R.id.txt_title));
        assertEquals("04:20", text(cards.getChildAt(0), R.id.txt_duration));
        assertEquals("ستون فقرات", text(cards.getChildAt(1), R.id.txt_title));
        assertEquals("06:05", text(cards.getChildAt(1), R.id.txt_duration));
        assertTrue(App.loads.contains("http://127.0.0.1:18089/img/v102.png"));
    }

    @Test
    public void withoutANetworkTheRetryDialogShowsUntilOneIsThere() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network stands for no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = App.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog can't be cancelled, so only its button leaves it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.txt_error_connection), text(dialog.getWindow().getDecorView(), android.R.id.message));

        // With still no network, the button brings up a new dialog instance rather than keeping
        // the old one.
        App.click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once Wi-Fi is connected, the same button lets the categories load, and the dialog is
        // gone by the time three tabs show.
        App.click(again.getButton(AlertDialog.BUTTON_NEGATIVE));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        App.waitFor(() -> tabs.getTabCount() == 3);
        assertFalse(again.isShowing());
    }

    @Test
    public void aFailedCategoryFetchShowsTheRetryDialogAgain() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = App.launch();
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        // parseCategory is an inner class, so it is built through the activity. Its address names
        // a path that the server has no handler for, so the fetch fails and a newer dialog is
        // awaited.
        MainActivity.parseCategory fetch = activity.new parseCategory();
        fetch.urlCategory = "http://127.0.0.1:18089/none";
        fetch.execute();
        App.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPageLeftBeforeItsFetchRunsStillGetsItsList() throws Exception {
        MainActivity activity = App.start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Position 2 is the page selected at start. selectedCards first waits for its first list,
        // whose adapter is kept for comparison.
        TabFragment page = (TabFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(2);
        RecyclerView.Adapter<?> shown = selectedCards(activity).getAdapter();
        TabFragment.parseVideo fetch = page.new parseVideo();
        // commitNow removes the fragment synchronously, so the page is already gone before the new
        // fetch starts. The wait passes once the fetch has put a different adapter on the page's
        // list.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        fetch.execute();
        App.waitFor(() -> page.recyclerView.getAdapter() != shown);
    }

    @Test
    public void theMenuOpensTheAppListTheSourceAndExits() throws Exception {
        MainActivity activity = App.start();
        App.click(activity.img_menu);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        // The video list item stays hidden in this menu.
        assertEquals(View.GONE, menu.findViewById(R.id.mText_videoList).getVisibility());

        App.click(menu.findViewById(R.id.mText_appList));
        assertFalse(popup.isShowing());

        // The menu is opened again because the previous item tap closed the popup.
        App.click(activity.img_menu);
        menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        App.click(menu.findViewById(R.id.mText_source));
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.activity_info), text(source.getWindow().getDecorView(), android.R.id.message));
        assertEquals(activity.getString(R.string.back), source.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        App.click(source.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(source.isShowing());

        // menu still refers to the second popup's content.
        App.click(menu.findViewById(R.id.mText_exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheHomeScreen() throws Exception {
        MainActivity activity = App.start();
        // onBackPressed is called directly, not through a key event.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
