/*
 * Test that the website tab of MainActivity, reached through WelcomeActivity, shows the site page
 * under server.base. The welcome screen runs on the app's clock until MainActivity is on top; then
 * the ServerFragment's title is read and the WebView under its lin container is found by a
 * depth-first search to read the last URL Robolectric recorded.
 */
package com.sollevel.concertapp.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollevel.concertapp.AppTest;
import com.sollevel.concertapp.MainActivity;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.login.WelcomeActivity;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServerFragmentTest extends AppTest {
    /**
     * Depth-first in child order, returning the first WebView or null; for a view that is not a
     * group the loop ends at once.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theWebsiteTabShowsTheSiteTheServerSet() {
        loggedIn("13912000190");
        Host.start(WelcomeActivity.class);
        // Two steps of 1000 and 3500 ms, each followed by a settle, so work posted with a delay
        // during the first step can still run in the second.
        Host.await(1000);
        Host.await(3500);
        assertTrue(Host.top() instanceof MainActivity);
        for (Fragment fragment : ((FragmentActivity) Host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServerFragment) {
                assertEquals("官网", ((TextView) fragment.getView().findViewById(R.id.top_title)).getText().toString());
                // If the lin container holds no WebView, web returns null and shadowOf fails.
                assertEquals(server.base + "files/site.html", shadowOf(web(fragment.getView().findViewById(R.id.lin))).getLastLoadedUrl());
                // Only the first ServerFragment is checked; without one the test fails below.
                return;
            }
        }
        throw new AssertionError("no website tab");
    }
}
