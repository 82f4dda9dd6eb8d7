/*
 * Uses BrowseLargerActivity as the sample page and calls its WebViewClient and WebChromeClient
 * directly, since Robolectric's WebView does no loading of its own. One test walks a load through
 * start, finish and failure, then follows a link; the other builds pages with the network up and
 * down to compare their cache mode, and answers a geolocation prompt.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvonex.R;
import com.solvonex.fitment.zqnetutil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** what every page's WebView does: progress, the offline page, links kept inside, the cache when offline */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	private static Activity page() {
		// Each call runs freshProcess, which resets statics but not the network state set by
		// Phone.network.
		return Phone.start(BrowseLargerActivity.class, new Intent().putExtra("storeUri", "/img/1.jpg"));
	}

	@Test
	public void progressShowsWhileLoadingAndAFailedLoadShowsTheOfflinePage() throws Exception {
		Activity page = page();
		WebView webview = Phone.webview(page);
		View progress = page.findViewById(R.id.zq_proBar);
		// The client the page installed; calling its callbacks stands in for the WebView's own
		// events.
		WebViewClient client = shadowOf(webview).getWebViewClient();
		String url = "http://g.decor.example/img/1.jpg";

		client.onPageStarted(webview, url, null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(webview, url);
		assertEquals(View.GONE, progress.getVisibility());

		// A host lookup failure: the page replaces the failed content with the offline HTML.
		client.onReceivedError(webview, WebViewClient.ERROR_HOST_LOOKUP, "no network", url);
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(webview).getLastLoadDataWithBaseURL();
		// The offline HTML is the two constant halves with the failed URL between them.
		assertEquals(Constant.DISCONNECTED_HEAD1 + url + Constant.DISCONNECTED_HEAD2, shown.data);
		// The asset base URL lets the HTML reach the app's assets by relative name; the next line
		// checks disconnected.png is packaged there.
		assertEquals("file:///android_asset/", shown.baseUrl);
		assertTrue(page.getAssets().open("disconnected.png").read() >= 0);

		// true means the link is not handed to another app; the page loads it into the same view
		// itself.
		assertTrue(client.shouldOverrideUrlLoading(webview, "http://g.decor.example/img/2.jpg"));
		assertEquals("http://g.decor.example/img/2.jpg", Phone.lastUrl(page));
	}

	@Test
	public void offlinePagesReadTheCacheFirstAndPagesMayLocateThePhone() {
		// With the default network state the cache mode is LOAD_DEFAULT.
		assertEquals(WebSettings.LOAD_DEFAULT, Phone.webview(page()).getSettings().getCacheMode());
		// Both networks down; the page reads this state when it is created, so a new page is
		// needed to see the change.
		Phone.network(false, false);
		WebView offline = Phone.webview(page());
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, offline.getSettings().getCacheMode());

		// A one-slot array so the anonymous callback can record its answer.
		boolean[] granted = { false };
		shadowOf(offline).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://g.decor.example",
				new GeolocationPermissions.Callback() {
					@Override
					public void invoke(String origin, boolean allow, boolean retain) {
						granted[0] = allow;
					}
				});
		// The prompt is answered with allow set to true; retain is not checked.
		assertTrue(granted[0]);
	}
}
