package com.dorneno.anatomybadanvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.squareup.picasso.Picasso;

import contentservice.ContentServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as its user starts it, against the stand-in web service, and what Picasso is asked for.
 */
class App {
    static final String ICON = "http://127.0.0.1:18089/img/cat";
    /** Every address that the app hands to Picasso, in order. */
    static final List<String> loads = new CopyOnWriteArrayList<>();
    private static boolean picassoSet;

    /** MainActivity started, with its categories shown. */
    static MainActivity start() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount() > 0);
        return activity;
    }

    static MainActivity launch() throws Exception {
        ContentServer.start();
        if (!picassoSet) {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .requestTransformer(request -> {
                        loads.add(request.uri.toString());
                        return request;
                    }).build());
            picassoSet = true;
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A tap on view, and what it posts to the main looper. */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, AsyncTasks and Picasso until done holds, for 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    /** The last category icon that the app loaded into the header. */
    static String lastIcon() {
        String last = null;
        for (String uri : loads) if (uri.startsWith(ICON)) last = uri;
        return last;
    }
}
