/*
 * Base for server calls run as an AsyncTask. A subclass's doInBackground builds a path and
 * parameters and calls getResult or postResult, which append the stored token, run the HTTP
 * request on the background thread and pass the body to the subclass's analysis. onPostExecute
 * then hands the parsed value to the Callback on the main thread. Any IOException becomes an empty
 * string, so analysis must cope with "".
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.zalvebex.dog.utils.CommonStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 访问服务器的任务基类: 后台请求, 返回的文本交给 analysis 解析, 结果在主线程交给 Callback。
 * 每个请求都带上本地保存的登录 token。
 */
public abstract class BaseTask<T> extends AsyncTask<String, Void, T> {

	/** 服务器地址, 接口路径接在其后 */
	public static String SERVER_URL = "http://api.pets.example";

	private static final Gson gson = new Gson();

	private Callback<T> mCallback;

	public BaseTask(Callback<T> callback) {
		this.mCallback = callback;
	}

	/**
	 * 解析服务器返回的文本; 请求失败时为 ""
	 */
	protected abstract T analysis(String response);

	/** GET 请求 */
	protected T getResult(Context context, String interfaceType) {
		return getResult(context, interfaceType, "");
	}

	/** GET 请求, params 以 "&" 开头接在地址后 */
	protected T getResult(Context context, String interfaceType, String params) {
		// The token always goes last. For example, interfaceType "/list?a=1" with params "&page=2"
		// gives SERVER_URL + "/list?a=1&page=2&token=...", so the path must already carry the "?".
		return analysis(request(SERVER_URL + interfaceType + params + tokenParam(context), null));
	}

	/** POST 请求 */
	protected T postResult(Context context, String interfaceType) {
		return postResult(context, interfaceType, "");
	}

	/** POST 请求, params 以 "&" 开头, 去掉开头的 "&" 作为表单内容发送 */
	protected T postResult(Context context, String interfaceType, String params) {
		// substring(1) drops the leading "&": "&mobile=1&type=2" plus "&token=x" is sent as
		// "mobile=1&type=2&token=x". With no params, the body is just "token=x".
		return analysis(request(SERVER_URL + interfaceType, (params + tokenParam(context)).substring(1)));
	}

	/** 百度接口: 完整地址的 GET 请求 */
	protected T getBaiduResult(String url) {
		return analysis(request(url, null));
	}

	/** json 文本转为对象, 失败时为 null */
	protected <E> E stringToGson(String json, Type type) {
		E bean = null;
		try {
			// Malformed JSON or a mismatched type is caught and logged, so callers must check for
			// null.
			bean = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/** UTF-8 的 URL 编码; null 照旧拼为 "null" */
	protected String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * readString gives "" when no token is saved, which encodes to "", so the parameter is then
	 * "&token=".
	 */
	private String tokenParam(Context context) {
		return "&token=" + encode(CommonStore.readString(context, "token"));
	}

	/**
	 * body 为 null 时 GET, 否则 POST 表单; 返回 UTF-8 文本, 失败时为 ""
	 */
	private String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting may take up to 15 s and each read may wait up to 30 s; a timeout raises
			// an IOException, which becomes "".
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// getInputStream throws an IOException for HTTP error statuses, so a 4xx or 5xx reply
			// also yields "".
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(T result) {
		if (mCallback != null) {
			mCallback.onFinish(result);
		}
	}
}
