/*
 * Runs the real start-up under Robolectric against a local ad server and prints the resulting view
 * tree for inspection rather than asserting on the game's screen. The manifest's application has
 * already run before the test body, so its Parse setup is checked first; the server is then
 * started and given the felad and banner bodies before FirstPage is built, because FirstPage's
 * requests go to it. The hand-over can take a while, so the test polls for the started intent,
 * then builds AppActivity from that same intent.
 */
package com.solbelor.econquer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.parse.Parse;
import com.parse.ParsePush;
import com.solbelor.adserver.AdServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the application from the manifest, the launcher page, then the game's activity it
 * hands over to, as Android runs them; prints the activity that is up and its views.
 * Run alone: mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() throws Exception {
        // The application must have initialised Parse with this id and subscribed to the channel
        // named by an empty string.
        assertEquals("YOUR_PARSE_APPLICATION_ID", Parse.applicationId);
        assertTrue(ParsePush.subscribedChannels.contains(""));

        // start returns at once if the server is already up in this JVM.
        AdServer.start();
        // Both bodies are in place before FirstPage is built; the banners body gives probability 0
        // and no banners.
        AdServer.serve("/ads-server/felad", "1;1;1\n\n1:start-admob-id\n1;1;1\n\n1;0;0\n0\n".getBytes("UTF-8"));
        AdServer.serve("/ads-server/banners", "{\"probability\":0,\"banners\":[]}".getBytes("UTF-8"));

        FirstPage firstPage = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, firstPage.getRequestedOrientation());
        Intent next = null;
        // Each round sleeps 50 ms in real time, then advances the main looper by 100 ms so delayed
        // tasks run, and checks for a started activity; after 10 s it gives up and the
        // assertNotNull reports it.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(firstPage).getNextStartedActivity();
        }
        assertNotNull("FirstPage did not start the game", next);
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // FirstPage must finish itself once it has started the game.
        assertTrue(firstPage.isFinishing());

        // Passing the intent FirstPage started gives AppActivity the same extras Android would.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        System.out.println("Up: " + game.getClass().getName());
        print(game.getWindow().getDecorView(), "  ");
    }

    /**
     * Prints depth-first, two more spaces per level: the decor view at two spaces, its children at
     * four. A view shows its resource id name when it has one and (hidden) when it is INVISIBLE or
     * GONE.
     */
    private static void print(View view, String indent) {
        // An id with no resource entry would make getResourceEntryName throw
        // Resources.NotFoundException.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
