/*
 * Sends blocking HTTP requests with Apache HttpClient and always answers with a String, either the
 * response body or one of the Constant.HTTPSTATE_* values. Each call builds its own client with
 * 30-second connection and read timeouts. A 200 status yields the body, any other status
 * HTTPSTATE_NONET, the timeout exceptions HTTPSTATE_TIMEOUT and every other caught failure
 * HTTPSTATE_ERROR. Because both methods block the calling thread, they must run off the Android
 * main thread.
 */
package com.solvonex.fitment.zqnetutil;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 该类是创建以httpget方法链接服务器
 * 
 *
 */
public class HttpServer {

	/**
	 * 创建http链接到服务器的方法(post方法)
	 * 
	 * @param httpUrl
	 *            服务器地址
	 * 
	 * @param json_data
	 *            数据内容
	 * 
	 * @return 服务器返回的数据内容
	 */
	public static String requestByHttpPost(String httpUrl, String json_data) {
		// Built outside the try, so an invalid URL string throws from this constructor to the
		// caller instead of becoming HTTPSTATE_ERROR.
		HttpPost request = new HttpPost(httpUrl);
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The whole payload travels as one form field named json_data, URL-encoded as UTF-8;
			// e.g. "{}" is sent as json_data=%7B%7D.
			params.add(new BasicNameValuePair("json_data",
					json_data));
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// 30秒超时
			int TIMEOUT_CONNECTION = 30000;
			int TIMEOUT_SOCKET = 30000;
			HttpParams httpParams = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_CONNECTION);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_SOCKET);
			// Also limits the wait for a pooled connection to 30000 ms; requestByHttpGet doesn't
			// set this limit.
			ConnManagerParams.setTimeout(httpParams, TIMEOUT_CONNECTION);
			HttpClient client = new DefaultHttpClient(httpParams);
			HttpResponse response = client.execute(request);
			// Only exactly 200 counts as success; 201 and 404 alike return HTTPSTATE_NONET.
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
				request.abort();
				return strResult;
			}
			request.abort();
			return Constant.HTTPSTATE_NONET;
		} catch (UnsupportedEncodingException e) {
			Log.e("token", "UnsupportedEncodingException");
		} catch (ClientProtocolException e) {
			Log.e("token", "ClientProtocolException");
		} catch (ConnectionPoolTimeoutException e) {
			return Constant.HTTPSTATE_TIMEOUT;
		} catch (SocketTimeoutException e) {
			return Constant.HTTPSTATE_TIMEOUT;
		} catch (ConnectTimeoutException e) {
			return Constant.HTTPSTATE_TIMEOUT;
		} catch (IOException e) {
			Log.e("token", "IOException");
		} catch (Exception e) {
			Log.e("token", "Exception : " + e.toString());
		}finally {
			if (request != null) {
				request.abort();
			}
		}
		return Constant.HTTPSTATE_ERROR;
	}

	/**
	 * 创建http链接到服务器的方法(get方法)
	 * 
	 * @param Url
	 *            服务器地址
	 * 
	 * @return 服务器返回的数据内容
	 */
	public static String requestByHttpGet(String Url) {
		HttpGet httpRequest = new HttpGet(Url);
		try {
			HttpParams httpParams = new BasicHttpParams();
			// 30秒超时
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				httpRequest.abort();
				return strResult;
			} else {
				httpRequest.abort();
				return Constant.HTTPSTATE_NONET;
			}
		} catch (ConnectionPoolTimeoutException e) {
			return Constant.HTTPSTATE_TIMEOUT;
		} catch (SocketTimeoutException e) {
			return Constant.HTTPSTATE_TIMEOUT;
		} catch (ConnectTimeoutException e) {
			return Constant.HTTPSTATE_TIMEOUT;
		} catch (UnsupportedEncodingException e) {
			return Constant.HTTPSTATE_ERROR;
		} catch (ClientProtocolException e) {
			return Constant.HTTPSTATE_ERROR;
		} catch (IOException e) {
			return Constant.HTTPSTATE_ERROR;
		} catch (Exception e) {
			return Constant.HTTPSTATE_ERROR;
		} finally {
			if (httpRequest != null) {
				httpRequest.abort();
			}
		}
	}

}
