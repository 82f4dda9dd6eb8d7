/*
 * Checks the app's small helpers directly against Robolectric's application, its shadows or a
 * local server. Covered are the HTTP client's results for success, error status, refused
 * connection and timeout, and the Rong JSON writer and token parser. Also covered are the
 * network-type checks, MD5, toasts and the first back press, activity exit and the offline-map
 * cache directory.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Gravity;

import com.solvonex.R;
import com.solvonex.fitment.apputil.ExitUtil;
import com.solvonex.fitment.apputil.MD5DescodeUtil;
import com.solvonex.fitment.apputil.ToastUtil;
import com.solvonex.fitment.gmap.route.OffLineMapUtils;
import com.solvonex.fitment.manager.MyActivityManager;
import com.solvonex.fitment.zqnetutil.HttpServer;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;
import com.solvonex.fitment.zqnetutil.RongEntity;
import com.solvonex.fitment.zqnetutil.RongUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * Serves as an address where connecting fails: nothing is expected to listen on port 9 of the
	 * loopback address.
	 */
	private static final String CLOSED = "http://127.0.0.1:9/";

	@Test
	public void httpPostAndGetGiveTheBodyOn200AndAStatusStringOtherwise() throws Exception {
		try (LocalServer ok = new LocalServer(200, "hello"); LocalServer missing = new LocalServer(404, "nope")) {
			assertEquals("hello", HttpServer.requestByHttpPost(ok.url("/im/"), "{\"a\":1}"));
			// POST sends the JSON URL-encoded as the form field json_data.
			assertEquals("POST /im/ json_data=%7B%22a%22%3A1%7D", ok.take());
			assertEquals("hello", HttpServer.requestByHttpGet(ok.url("/g?x=1")));
			// A GET has an empty body, hence the trailing space in the recorded request.
			assertEquals("GET /g?x=1 ", ok.take());
			// Any non-200 status, such as 404, comes back as the nonet string rather than the
			// body.
			assertEquals("http_state_nonet", HttpServer.requestByHttpPost(missing.url("/"), "x"));
			assertEquals("http_state_nonet", HttpServer.requestByHttpGet(missing.url("/")));
		}
		assertEquals("http_state_error", HttpServer.requestByHttpPost(CLOSED, "x"));
		assertEquals("http_state_error", HttpServer.requestByHttpGet(CLOSED));
		// Backlog 1 and no accept: the connection completes but no reply ever comes, so the client
		// must give up on its own read timeout.
		try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) { // takes no request
			String url = "http://127.0.0.1:" + stalled.getLocalPort() + "/";
			// Run on another thread so the test can bound the wait at 60 seconds instead of
			// hanging if no timeout fires.
			Future<String> get = Executors.newSingleThreadExecutor().submit(() -> HttpServer.requestByHttpGet(url));
			assertEquals("http_state_timeout", get.get(60, TimeUnit.SECONDS));
		}
	}

	@Test
	public void rongJsonIsWrittenWithBlanksForMissingFieldsAndTheTokenReadOnlyForStatus1() {
		// Key order is user_id, account_type, device_id, and each unset field becomes an empty
		// string.
		assertEquals("{\"user_id\":\"\",\"account_type\":\"\",\"device_id\":\"\"}", RongUtil.createRongJson(new RongEntity()));
		// The token comes back only when status is "1" and data also holds rong_uid; a wrong
		// status, a missing rong_uid, empty text, the HTTP client's error strings and a JSON array
		// all give null.
		assertEquals("t-1", RongUtil.parseRong("{\"status\":\"1\",\"data\":{\"rong_uid\":\"r\",\"token\":\"t-1\"}}"));
		assertNull(RongUtil.parseRong("{\"status\":\"0\",\"data\":{\"rong_uid\":\"r\",\"token\":\"t-1\"}}"));
		assertNull(RongUtil.parseRong("{\"status\":\"1\",\"data\":{\"token\":\"t-1\"}}"));
		assertNull(RongUtil.parseRong(""));
		assertNull(RongUtil.parseRong("http_state_nonet"));
		assertNull(RongUtil.parseRong("[\"t-1\"]"));
	}

	@Test
	public void networkChecksReadTheMobileAndWifiNetworks() {
		Application app = RuntimeEnvironment.getApplication();
		// The first flag drives the mobile network and the second wifi, as the assertions below
		// show.
		Phone.network(true, false);
		assertTrue(NetConnectionUtil.isNetConnection(app) && NetConnectionUtil.isMobileNetConnection(app));
		assertFalse(NetConnectionUtil.isWifiNetConnection(app));
		NetworkInfo mobile = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		assertFalse(NetConnectionUtil.is2gMobileNetConnection(app));
		// A fresh String instance, not the interned literal, so the check passes only if it
		// compares contents.
		shadowOf(mobile).setExtraInfo(new String("3gnet")); // as the system hands it over
		assertTrue(NetConnectionUtil.is2gMobileNetConnection(app));
		Phone.network(false, false);
		assertFalse(NetConnectionUtil.isNetConnection(app));
		Phone.wifiOnly(true);
		assertTrue(NetConnectionUtil.isNetConnection(app));
		assertFalse(NetConnectionUtil.isMobileNetConnection(app) || NetConnectionUtil.is2gMobileNetConnection(app));
	}

	@Test
	public void md5IsLowerCaseHexWithLeadingZeros() {
		// The standard test vector for "abc"; its digest holds a byte below 0x10, so a dropped
		// leading zero would show.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5DescodeUtil.Md5("abc"));
	}

	@Test
	public void toastsAndTheFirstBackPressWarn() {
		Application app = RuntimeEnvironment.getApplication();
		ToastUtil.show(app, R.string.zq_login);
		assertEquals("登录", ShadowToast.getTextOfLatestToast());
		// ToastUtil centres its toasts and accepts either a string resource or plain text.
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		ToastUtil.show(app, "v1.0");
		assertEquals("v1.0", ShadowToast.getTextOfLatestToast());
		ExitUtil.exitByDoubleClick(app);
		assertEquals("再按一次返回键退出程序！", ShadowToast.getTextOfLatestToast());
		Phone.forgetBackPresses();
	}

	@Test
	public void exitFinishesEveryActivityAdded() {
		// Starting each screen adds it to MyActivityManager, which is how exit reaches both.
		Activity first = Phone.start(BrowseLargerActivity.class, new Intent());
		Activity second = Phone.start(StorePhotoActivity.class, new Intent());
		MyActivityManager.getInstance().exit();
		assertTrue(first.isFinishing() && second.isFinishing());
	}

	@Test
	public void theOfflineMapCacheIsOnTheSdCardWhenOneIsMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String dir = OffLineMapUtils.getSdCacheDir(RuntimeEnvironment.getApplication());
		// When storage is mounted the path is a fixed subdirectory of external storage with a
		// trailing slash, and the directory is created.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "amapsdk/offlineMap") + "/", dir);
		assertTrue(new File(dir).isDirectory());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Without mounted storage the helper returns an empty string.
		assertEquals("", OffLineMapUtils.getSdCacheDir(RuntimeEnvironment.getApplication()));
	}
}
