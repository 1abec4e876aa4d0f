/*
 * Checks WebActivity on a page served by the test backend. It covers the title taken from the
 * intent, the first load, the progress bar shown between page start and finish, keeping links
 * inside the WebView, and the back button stepping through history before closing the activity.
 */
package lib.live.module.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import lib.live.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTest {

    @Test
    public void showsTitleAndProgressKeepsLinksInsideAndGoesBackThroughHistory() throws Exception {
        String page = backend.url() + "help.html";
        String link = backend.url() + "help2.html";
        Activity activity = Robolectric.buildActivity(WebActivity.class,
                WebActivity.newIntent(RuntimeEnvironment.getApplication(), "帮助", page)).setup().get();
        // An empty wait only lets pending work run.
        waitFor(() -> true);
        assertEquals("帮助", ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.webView);
        View progress = activity.findViewById(R.id.progress_bar);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());

        WebViewClient client = shadow.getWebViewClient();
        // The client's callbacks are called directly, so the progress bar can be checked at each
        // step.
        client.onPageStarted(web, page, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, page);
        assertEquals(View.GONE, progress.getVisibility());
        // Returning true and loading the link itself keeps navigation inside this WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadow.getLastLoadedUrl());

        // With two history entries, the first back goes back in the WebView and keeps the activity
        // open. The second back finishes it.
        shadow.pushEntryToHistory(page);
        shadow.pushEntryToHistory(link);
        activity.findViewById(R.id.fl_title_left).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.fl_title_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
