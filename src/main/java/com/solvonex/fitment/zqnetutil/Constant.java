/*
 * Holds app-wide values: the result strings HttpServer returns, the request codes JsToNative uses,
 * HTML for offline pages, refresh flags, Chinese display words and setting keys with their boolean
 * values. The maps, flags and connectRonghttpUrl are ordinary mutable statics, so any class can
 * change them and a change lasts for the whole process.
 */
package com.solvonex.fitment.zqnetutil;

import java.util.HashMap;

public class Constant {

	/**
	 * Int codes kept apart from the string HTTPSTATE_* values; HttpServer returns the strings, not
	 * these numbers.
	 */
	public static final int HTTP_TIMEOUT = 1111;
	public static final int HTTP_ERROR = 2222;
	public static final int HTTP_NONET = 3333;
	public static final int HTTPSTATE_SUCCESS = 4444;

	public static final String URL_HEAD = "http://g.homeapp.example";
	/**
	 * HttpServer returns one of these strings in place of a response body, so a caller has to
	 * compare its result against them before treating it as server data.
	 */
	public final static String HTTPSTATE_TIMEOUT = "http_state_timeout";
	public final static String HTTPSTATE_ERROR = "http_state_error";
	public final static String HTTPSTATE_NONET = "http_state_nonet";

	/**
	 * Request codes for startActivityForResult; each must stay distinct so onActivityResult can
	 * tell the screens apart, and LOGIN_CODE also serves as the result code in
	 * JsToNative.finishActivity().
	 */
	public final static int PERSONAL_CODE = 1;

	public final static int EVALUATION_CODE = 2;

	public final static int LOGIN_CODE = 3;

	public final static int STOREDETAIL_CODE = 4;

	public final static String CREATXML_ERRO = "create_data_false";

	/**
	 * Complete offline page whose retry button calls window.stub.toReload(), so it only works in a
	 * WebView that exposes a Java object under the name stub; its image loads from the app's
	 * assets.
	 */
	public final static String DISCONNECTED_HEAD = "<!DOCTYPE HTML><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1,maximum-scale=1\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title>筛选</title><style type=\"text/css\">.body{background-color:#f9f6f1;}.zq_disconnected{text-align:center;margin-top:40%;}zq_disconnected img{width:8%;margin-bottom:20px;}.zq_disconnected p{margin-bottom:20px;}.zq_disconnected .retry{display:inline-block;height:30px;line-height:30px;text-align:center;color:black;text-decoration:none;background:-webkit-gradient(linear,0 0,0 100%,from(#ff868F),to(#fe4e5b));box-shadow: 0px 1px 1px #888888,0px 1px 0px #e2e4ea inset;border-radius:2px;color:white;width:30%;}</style></head><body><section class=\"zq_disconnected\" id=\"jobs_disconnected\"><img src=\"file:///android_asset/disconnected.png\"/><p class=\"text\">网络不可用，请连接网络后重试</p><a class=\"retry\" href=\"javascript:void(0);\" id=\"retry\">重试</a></section><script>var btn=document.getElementById('retry');btn.onclick=function(){window.stub.toReload();}</script></body></html>";

	/**
	 * First half of an offline page whose retry button navigates to a URL: the caller builds
	 * DISCONNECTED_HEAD1 + url + DISCONNECTED_HEAD2, so with url x the script ends
	 * window.location.href="x";}. The URL is inserted as is, so a double quote inside it would end
	 * the script string early.
	 */
	public final static String DISCONNECTED_HEAD1 = "<!DOCTYPE HTML><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1,maximum-scale=1\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title>筛选</title><style type=\"text/css\">.body{background-color:#f9f6f1;}.zq_disconnected{text-align:center;margin-top:40%;}zq_disconnected img{width:8%;margin-bottom:20px;}.zq_disconnected p{margin-bottom:20px;}.zq_disconnected .retry{display:inline-block;height:30px;line-height:30px;text-align:center;color:black;text-decoration:none;background:-webkit-gradient(linear,0 0,0 100%,from(#ff868F),to(#fe4e5b));box-shadow: 0px 1px 1px #888888,0px 1px 0px #e2e4ea inset;border-radius:2px;color:white;width:30%;}</style></head><body><section class=\"zq_disconnected\" id=\"jobs_disconnected\"><img src=\"file:///android_asset/disconnected.png\"/><p class=\"text\">网络不可用，请连接网络后重试</p><a class=\"retry\" href=\"javascript:void(0);\" id=\"retry\">重试</a></section><script>var btn=document.getElementById('retry');btn.onclick=function(){window.location.href=\"";

	public final static String DISCONNECTED_HEAD2 = "\";}</script></body></html>";

	/**
	 * Only created empty here; being static, every class shares the same two maps.
	 */
	public static HashMap<String, String> changes = new HashMap<String, String>();

	public static HashMap<String, String> mystorechanges = new HashMap<String, String>();
	
	/**
	 * All four flags start false and live only in memory, so a process restart resets them.
	 */
	public static boolean shouldRefreshZQMapActivity = false;// 标识是否需要刷新ZQMapActivity

	
	public static boolean shouldRefreshPersonalActivity = false;// 标识是否需要刷新个人中心
	
	public static boolean shouldReLoadPersonalActivity = false;// 标识是否需要重新加载个人中心
	
	public static boolean shouldRefreshStoreDetailActivity = false;// 标识是否需要刷新商铺详情界面
	/**
	 * Fixed Chinese display words whose field names give their English sense, e.g. Meter and
	 * Kilometer hold the words for metre and kilometre.
	 */
	public static final String type = "类别";
	public static final String address = "地址";
	public static final String To = "去往";
	public static final String Zhan = "站";
	public static final String cross = "交叉路口";
	public static final String StartPlace = "出发地";
	public static final String TargetPlace = "目的地";
	public static final String NextStep = "下一步";
	public static final String PrevStep = "上一步";
	public static final String Meter = "米";
	public static final String Kilometer = "公里";
	public static final String Direction = "方向";
	public static final String Arrive = "到达";
	
	public static final String ByBus = "乘车";
	public static final String ByFoot = "步行";
	public static final String Gong = "公交";
	public static final String Station = "车站";
	public static final String GetOn = "上车";
	public static final String GetOff = "下车";
	public static final String About = "大约";
	/**
	 * Keys for on/off settings; the boolean constants below give the values to compare against.
	 */
	public static final String CAMERA = "camerabroadcast";
	public static final String TRAFFIC = "trafficbroadcast";
	public static final String DAY_NIGHT_MODE = "daynightmode";
	public static final String THEME = "theme";
	public static final String DEVIATION = "deviationrecalculation";
	public static final String JAM = "jamrecalculation";
	public static final String SCREEN = "screenon";
	/**
	 * Values overlap: OPEN_MODE, NIGHT_MODE and YES_MODE are all true and CLOSE_MODE, DAY_MODE and
	 * NO_MODE are all false, so a true read for DAY_NIGHT_MODE matches NIGHT_MODE.
	 */
	public static final boolean OPEN_MODE = true;
	public static final boolean CLOSE_MODE = false;
	public static final boolean DAY_MODE = false;
	public static final boolean NIGHT_MODE = true;
	public static final boolean YES_MODE = true;
	public static final boolean NO_MODE = false;
	
	// 融云接口地址
	public static String connectRonghttpUrl = "http://e.homeapp.example/message/im/";
	/**
	 * Final, unlike connectRonghttpUrl above, which can be reassigned at run time.
	 */
	public static final String LOGIN_URL = "http://m.homeapp.example/shop/login";

}
