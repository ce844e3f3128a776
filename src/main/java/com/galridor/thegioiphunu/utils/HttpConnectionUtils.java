package com.galridor.thegioiphunu.utils;

import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.List;

public class HttpConnectionUtils {

	/**
	 * The setting that holds the address of the ad/version service; by default it is this machine.
	 */
	public static final String SERVICE_URL_SETTING = "ads.service.url";

	/**
	 * Posts the form to url, or to the ad/version service when url is null, and always sends the
	 * handler one Message: obj is the reply's JSONObject, or null when the request or the parse
	 * fails.
	 */
	public static void postToURL(List<NameValuePair> params, Handler handler, String url) {
		// Obtained before the try so the handler is sent a message on failure as well.
		Message msg = handler.obtainMessage();
		try {
			// The setting is read on each call, so a change applies to the next post.
			HttpPost post = new HttpPost(url != null ? url
					: System.getProperty(SERVICE_URL_SETTING, "http://localhost:8765/service"));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// This blocks until the reply comes; on the main thread Android refuses it and the
			// handler gets null.
			HttpResponse response = new DefaultHttpClient().execute(post);
			msg.obj = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			msg.obj = null;
		}
		handler.sendMessage(msg);
	}

	/**
	 * The thread is already started; the caller may join it.
	 */
	public static Thread performOnBackgroundThread(Runnable runnable) {
		Thread t = new Thread(runnable);
		t.start();
		return t;
	}
}
