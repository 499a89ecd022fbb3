/*
 * Checks the path from a tapped card to DetailActivity, and from there to ShowVideoLand and the
 * share chooser. It also checks the toast a bound card shows when its tap cannot start the detail,
 * and the player's orientation, load and pause. Each test drives the real activities under
 * Robolectric. The first two start the app through App against the local content server.
 */
package com.dorneno.anatomybadanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Test
    public void aTapOnACardShowsThatVideosDetailAndItsButtonsPlayAndShare() throws Exception {
        MainActivity main = App.start();
        RecyclerView cards = MainActivityTest.selectedCards(main);
        // Child 1 is the second card of the tab that is selected at start.
        App.click(cards.getChildAt(1));
        // The shadow gives back the intent that the tap asked to start without running it, so the
        // test builds DetailActivity itself from that intent.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ستون فقرات", detail.getStringExtra("_title"));
        assertEquals("http://127.0.0.1:18089/play/102-480.mp4", detail.getStringExtra("url1"));
        // This video has a single link, so url2 and url3 are absent. That is why btn_url2 and
        // btn_url3 are checked as GONE below.
        assertNull(detail.getStringExtra("url2"));
        assertNull(detail.getStringExtra("url3"));

        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals("مهره‌ها و دیسک‌های ستون فقرات", MainActivityTest.text(activity.getWindow().getDecorView(), R.id.txt_desc));
        assertEquals("480p", MainActivityTest.text(activity.getWindow().getDecorView(), R.id.txt_resolution));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_url1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_url2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_url3).getVisibility());

        // btn_play carries _fullUrl, which ends in /play/102 with no quality suffix, unlike url1's
        // /play/102-480.mp4.
        App.click(activity.findViewById(R.id.btn_play));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowVideoLand.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18089/play/102", play.getStringExtra("url"));
        App.click(activity.findViewById(R.id.btn_url1));
        assertEquals(detail.getStringExtra("url1"), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        App.click(activity.findViewById(R.id.btn_share));
        // The share goes through Intent.createChooser, so the started intent is the chooser, and
        // the SEND intent rides in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("http://127.0.0.1:18089/share/102", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCardThatCannotStartTheDetailShowsTheToast() throws Exception {
        MainActivity main = App.start();
        Video video = new Video();
        // A bare Video with every field left null or zero, bound by hand into a single holder
        // instead of through a RecyclerView.
        ListAdapter adapter = new ListAdapter(Arrays.asList("x"), new ArrayList<>(Arrays.asList(video)), main.getApplication());
        ListAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(main), 0);
        adapter.onBindViewHolder(holder, 0);
        App.click(holder.itemView);
        // The check reads the most recent toast shown.
        assertEquals("خطا در ارتباط با سرور، لطفا بعدا امتحان کنید!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePlayerLoadsItsUrlInLandscapeAndBlanksOnPause() {
        // No server is needed here: the shadow WebView only records the address it was asked to
        // load.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:18089/play/101");
        ActivityController<ShowVideoLand> player = Robolectric.buildActivity(ShowVideoLand.class, intent).setup();
        WebView web = player.get().findViewById(R.id.web_view);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.get().getRequestedOrientation());
        assertEquals("http://127.0.0.1:18089/play/101", shadowOf(web).getLastLoadedUrl());
        // After pause, the last address loaded into the WebView is expected to be empty.
        player.pause();
        assertEquals("", shadowOf(web).getLastLoadedUrl());
    }
}
