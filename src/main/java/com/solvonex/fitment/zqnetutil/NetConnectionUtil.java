/*
 * Static helpers that read connectivity state from ConnectivityManager and set up WebViews.
 * initWebView and initWebView2 call isNetConnection once to choose the cache mode, apply the same
 * storage, JavaScript and geolocation settings, and attach a new ZQWebviewClient and
 * ZQWebChromeClient. The two differ only in wide-viewport mode and in initWebView also hiding the
 * horizontal scrollbar and raising drawing-cache quality. No method listens for changes, so each
 * result is a snapshot taken at call time.
 */
package com.solvonex.fitment.zqnetutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solvonex.fitment.manager.ZQWebChromeClient;
import com.solvonex.fitment.manager.ZQWebviewClient;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 该类对网络的判断，只判断是否可以连接网络，不判断服务器是否返回数据
 * 
 *
 */
public class NetConnectionUtil {
	/**
	 * 用来判断是否有网络连接
	 * 
	 * @param context
	 *            上下文,由于本方法为静态方法，所以需要传入界面的context
	 * 
	 * 
	 * @return true有网络，false没有网络
	 */
	public static boolean isNetConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null when the device lacks that network type, so mobile is
		// null-checked first; either connected network gives true, e.g. mobile off with Wi-Fi on
		// returns true.
		if ((mobileNetwork != null && mobileNetwork.isConnected())||wifiNetwork.isConnected()) {

			return true;
		}
		return false;
	}

	/**
	 * 用来初始化WebView的属性，这里添加了ProgressBar
	 * 
	 * @param context
	 *            上下文,由于本方法为静态方法，所以需要传入界面的context
	 * 
	 * 
	 * @param webView
	 *            传入需要设置的WebView控件
	 * 
	 * @param progressBar
	 *            传入进度控件
	 * 
	 * @return WebView初始化过后的WebView控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static WebView initWebView(Context context, WebView webView,
			ProgressBar progressBar) {
		WebSettings webSettings = webView.getSettings();

		String cacheName = "cache";
		// getDir returns app-private directories, creating them if absent; the database path also
		// serves as the geolocation database below.
		String appCacheDir = context.getApplicationContext()
				.getDir(cacheName, Context.MODE_PRIVATE).getPath();

		String dbCacheName = "database";
		String dbPath = context.getApplicationContext()
				.getDir(dbCacheName, Context.MODE_PRIVATE).getPath();
		webSettings.setDefaultTextEncodingName("utf-8");
		// 开启 database storage API 功能
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(dbPath);

		// 开启 DOM storage API 功能
		webSettings.setDomStorageEnabled(true);
		// 100 * 1024 * 1024 = 104857600 bytes, a 100 MiB app cache limit.
		webSettings.setAppCacheMaxSize(100 * 1024 * 1024);

		// JavaScript must be on for the offline pages in Constant, whose retry buttons are script
		// handlers.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);

		webSettings.setAppCachePath(appCacheDir);

		webSettings.setAllowFileAccess(true);
		// 设置是否允许webview使用定位服务
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dbPath);
		// 开启 DOM storage API 功能
		webSettings.setDomStorageEnabled(true);

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLightTouchEnabled(false);

		// Chosen once here: a WebView set up offline keeps LOAD_CACHE_ELSE_NETWORK, using cached
		// pages even when expired, after the network returns, until this method runs again.
		if (!isNetConnection(context)) {
			// 没有网络时优先从缓存中取数据
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			// 有网络时按默认方式加载数据
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}

		// 开启密码保存功能
		webSettings.setSavePassword(true);
		webView.setHorizontalScrollBarEnabled(false);// 隐去水平滚动条

		webView.setVerticalScrollbarOverlay(true);

		webView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		// The progress bar goes only to ZQWebviewClient; this method keeps no reference to it.
		webView.setWebViewClient(new ZQWebviewClient(context, progressBar));
		webView.setWebChromeClient(new ZQWebChromeClient(context));
		// Returns the same WebView that was passed in, now configured, so callers may ignore the
		// return value.
		return webView;
	}

	/**
	 * 用来初始化WebView2的属性
	 * 
	 * @param context
	 *            上下文,由于本方法为静态方法，所以需要传入界面的context
	 * 
	 * 
	 * @param webView
	 *            传入需要设置的WebView控件
	 * 
	 * 
	 * @return WebView初始化过后的WebView控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static WebView initWebView2(Context context, WebView webView,
			ProgressBar progressBar) {
		WebSettings webSettings = webView.getSettings();

		String cacheName = "cache";
		String appCacheDir = context.getApplicationContext()
				.getDir(cacheName, Context.MODE_PRIVATE).getPath();

		String dbCacheName = "database";
		String dbPath = context.getApplicationContext()
				.getDir(dbCacheName, Context.MODE_PRIVATE).getPath();

		webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		// 开启 database storage API 功能
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(dbPath);

		// 开启 DOM storage API 功能
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheMaxSize(100 * 1024 * 1024);

		webSettings.setJavaScriptEnabled(true);

		webSettings.setAppCachePath(appCacheDir);

		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		// 设置是否允许webview使用定位服务
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dbPath);
		// 开启 DOM storage API 功能
		webSettings.setDomStorageEnabled(true);

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// With wide viewport off, the page's viewport meta tag is ignored and layout width follows
		// the WebView's own width.
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLightTouchEnabled(false);

		if (!isNetConnection(context)) {
			// 没有网络时优先从缓存中取数据
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			// 有网络时按默认方式加载数据
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}

		// 开启密码保存功能
		webSettings.setSavePassword(true);

		webView.setVerticalScrollbarOverlay(true);

		webView.setWebViewClient(new ZQWebviewClient(context, progressBar));
		webView.setWebChromeClient(new ZQWebChromeClient(context));

		return webView;
	}

	/**
	 * 判断手机网络是否可用
	 * 
	 * @param context
	 *            上下文,由于本方法为静态方法，所以需要传入界面的context
	 * 
	 * 
	 * @return true可用，false不可用
	 */
	public static boolean isMobileNetConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetwork = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A null result, on a device without a mobile network type, counts as unavailable.
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * 判断手机2g网络是否可用
	 * 
	 * @param context
	 *            上下文,由于本方法为静态方法，所以需要传入界面的context
	 * 
	 * 
	 * @return true可用，false不可用
	 */
	public static boolean is2gMobileNetConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetwork = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// True only when mobile is connected and its extra info equals exactly "3gnet"; calling
		// equals on the literal makes a null extra info give false instead of throwing.
		if (mobileNetwork != null && mobileNetwork.isConnected()&&"3gnet".equals(mobileNetwork.getExtraInfo())) {
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * 判断WIFI网络是否可用
	 * 
	 * @param context
	 *            上下文,由于本方法为静态方法，所以需要传入界面的context
	 * 
	 * 
	 * @return true可用，false不可用
	 */
	public static boolean isWifiNetConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork.isConnected()) {
			return true;
		} else {
			return false;
		}

	}
	/**
	 * 获取手机Ip地址
	 * 
	 * @return 第一个非回环的IPv4地址，没有时返回空字符串
	 */
	private String getPhoneIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
		}
		// Reached when no address matches or when any exception was swallowed above.
		return "";
	}
}
