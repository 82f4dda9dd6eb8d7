/*
 * Shows a single store's page in a WebView titled with the store name, and logs a store-detail
 * analytics event on open. Page script uses the JsToJava bridge to open photos, promotions, large
 * images, route planning, chat and login, and to record follow changes in Constant.changes.
 * Leaving through the back key or the top-bar button goes through finishCurrent, which hands the
 * accumulated changes back to the caller as a result. Returning from login reloads the page, and a
 * Constant flag set elsewhere forces one reload on resume.
 */
package com.solvonex.fitment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solvonex.R;
import com.solvonex.fitment.gmap.route.RouteActivity;
import com.solvonex.fitment.zqnetutil.Constant;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;

import io.rong.imkit.RongIM;

import java.util.HashMap;

public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the intent; used for the title and analytics, and forwarded to the route and
	 * promotion screens.
	 */
	private String storeName = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zq_public_page);
		context = this;
		addActivity(this);

		initData();
	}

	private void initData() {
		// 获取页面传值
		Intent intent = getIntent();
		if (intent != null) {
			storeName = intent.getStringExtra("storeName");
			storeUri = intent.getStringExtra("storeUri");
		}
		
		ProgressBar bar = (ProgressBar) findViewById(R.id.zq_proBar);
		webview = (WebView) findViewById(R.id.zq_webview);
		webview = NetConnectionUtil.initWebView(context, webview, bar);
		webview.addJavascriptInterface(new JsToJava(), "stub");
		
		findViewById(R.id.zq_topbar2_back).setOnClickListener(this);

		TextView zq_text = (TextView) findViewById(R.id.zq_topbar2_content);
		// TextView shows null as empty text, so a missing extra leaves a blank title.
		zq_text.setText(storeName);
		
		// storeUri is appended straight to the host, so it must start with a slash.
		webview.loadUrl("https://g.solvonex.com" + storeUri);
		
		
		//友盟统计  店铺详情页
		MobclickAgent.onEvent(context, "storedetail");
		// The event is sent twice: once bare and once with store_name attached as an attribute.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("store_name", storeName);
		MobclickAgent.onEvent(context, "storedetail",map);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared once used, so one request causes exactly one reload.
		if(Constant.shouldRefreshStoreDetailActivity){
			webview.loadUrl("https://g.solvonex.com" + storeUri);
			Constant.shouldRefreshStoreDetailActivity = false;
		}

	}
	
	/**
	 * 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {//响应返回键
			if (!NetConnectionUtil.isNetConnection(context)) {
				finish();
			}
			// Back walks page history; from the first page it leaves through finishCurrent, so the
			// caller still receives the changes.
			if (webview.canGoBack()) {
				webview.goBack(); // goBack()表示返回WebView的上一页面
			} else 
			{
				finishCurrent();
			}
			return true;
		}
		
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.zq_topbar2_back:
				// The top-bar button skips page history and leaves at once, still returning the
				// changes.
				finishCurrent();
				break;

			default:
				break;
		}
	}

    public Location getGPSLocation() {
        // 获取地理位置管理器
        LocationManager locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        String locationProvider;
        Location location;
        // 通过GPS获取位置
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {  
            locationProvider = LocationManager.GPS_PROVIDER;
            // 获取上一次已知位置
            location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                return location;
            }
        } else {
            LocationListener locationListener = new LocationListener() {  
                // 位置变化时被调用
                @Override  
                public void onLocationChanged(Location location) {
                }  
                // provider被用户关闭后调用  
                @Override  
                public void onProviderDisabled(String provider) {  
                    Toast.makeText(context, "onProviderDisabled", Toast.LENGTH_SHORT).show();
                }  
                // provider被用户开启后调用
                @Override  
                public void onProviderEnabled(String provider) {
                    Toast.makeText(context, "onProviderEnabled", Toast.LENGTH_SHORT).show();
                }
                // provider状态变化时被调用
                @Override  
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Toast.makeText(context, "onStatusChanged", Toast.LENGTH_SHORT).show();
              }
            };   
            // 在指定条件下获得指定位置提供器的位置更新
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            locationProvider = LocationManager.NETWORK_PROVIDER;
            location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                return location;
            }
        } 
        return null;
    }

	private class JsToJava {
		Intent intent;

		@SuppressWarnings("unused")
		public void toStorePhotoActivity(String storeUri) {
			Log.e(JsToJava.class.getSimpleName(), "-----------" + storeUri);
			intent = new Intent(context, StorePhotoActivity.class);
			intent.putExtra("storeUri", storeUri);
			startActivity(intent);
		}

		@SuppressWarnings("unused")
		public void toPromotionDetails(String storeUri) {
			Log.e(JsToJava.class.getSimpleName(), "---toPromotionDetails--------" + storeUri);
			intent = new Intent(context, PromotionDetails.class);
			// Forwards this screen's store name rather than a value from the page, so the route
			// button there can label the destination.
			intent.putExtra("storeName", storeName);
			intent.putExtra("storeUri", storeUri);
			startActivityForResult(intent, 4);
		}

		@SuppressWarnings("unused")
		public void toBrowseLargerActivity(String storeUri) {
			Log.e(JsToJava.class.getSimpleName(), "-----------" + storeUri);
			intent = new Intent(context, BrowseLargerActivity.class);
			intent.putExtra("storeUri", storeUri);
			startActivity(intent);
		}

		@SuppressWarnings("unused")
		public void ActivityDetails(String storeUri) {
			Log.e("CDH", "-----------" + storeUri);
			intent = new Intent(context, ActivityDetails.class);
			intent.putExtra("storeUri", storeUri);
			startActivity(intent);
		}

		@SuppressWarnings("unused")
		public void toRouteActivity(String latitude, String longitude, String address) {
			Log.e("ActivityDetails","latitude : " + latitude + "  longitude : " + longitude);
			intent = new Intent(context, RouteActivity.class);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("storeName", storeName);
			intent.putExtra("address", address);
			startActivity(intent);
		}
		
		
		/**
		 *  进入聊天界面
		 * @param sid
		 * @param shoperName 
		 */
		@SuppressWarnings("unused")
		public void toChatActivity(String sid, String shoperName) {
			Log.e("StoreDetailActivity", "toChatActivity ： " + sid
					+ "   shoperName : " + shoperName);
			MobclickAgent.onEvent(context, "chatwith");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("store_name", storeName);
			// Like the open event, chat is logged once bare and once with the store name.
			MobclickAgent.onEvent(context, "chatwith",map);
			
			RongIM.getInstance().startPrivateChat(StoreDetailActivity.this, sid,
					shoperName);
		}
		
		/**
		 * 跳转到登录页面
		 */
		@SuppressWarnings("unused")
		public void toLoginActivity(){
			Intent intent = new Intent(context,LoginActivity.class);
			// The page reloads only if LoginActivity finishes with result code LOGIN_CODE;
			// onActivityResult does not check the request code.
			startActivityForResult(intent, Constant.LOGIN_CODE);
		}
		
		/**
		 * 记录状态变化
		 * @param id
		 * @param choice 
		 */
		@SuppressWarnings("unused")
		public void changeBoxroomStatus(String id, String choice) {
			// 状态改变过的实例
			Constant.changes.put(id, choice);
			// 返回时刷新
			Constant.shouldReLoadPersonalActivity = true;
			// Constant.changes keeps entries across screens; finishCurrent returns their text, and
			// PersonalActivity's page reloads on its next online resume.
			Log.e("id : " + id, "choice : " + choice);
		}
	}

	/**
	 * Sends every change recorded so far as text in the changes extra, with STOREDETAIL_CODE as
	 * the result code. Constant.changes is not cleared here, so later screens see the same
	 * entries.
	 */
	private void finishCurrent() {
		Intent data = new Intent();
		data.putExtra("changes", Constant.changes.toString());
		setResult(Constant.STOREDETAIL_CODE, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is compared, so any child returning LOGIN_CODE triggers the reload
		// and toast.
		if(Constant.LOGIN_CODE == resultCode){
			webview.loadUrl("https://g.solvonex.com" + storeUri);
			Toast.makeText(context, "重新加载", Toast.LENGTH_SHORT).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
