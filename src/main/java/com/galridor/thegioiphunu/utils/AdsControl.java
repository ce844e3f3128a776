/*
 * Fetches an ad decision and an app-version record from a remote service and acts on each reply on
 * the UI side. getAds and checkverstion store the caller's context in the shared static mContext
 * and start a ServiceDelegate request, each with its own handler. Each handler reads a JSONObject
 * from the message and then loads an interstitial, opens AdsDialog or shows an update prompt.
 * voteApp opens a store page for both the update prompt and AdsDialog.
 */
package com.galridor.thegioiphunu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galverix.gps.viewe.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class AdsControl {

	/**
	 * Shared by both handlers and setupInterstitialAd; every call to getAds or checkverstion
	 * overwrites it, so a reply uses whichever context was stored last.
	 */
	static Context mContext = null;

	/**
	 * Set by getAds, then replaced by a new instance whenever setupInterstitialAd runs.
	 */
	public static InterstitialAd ads;

	public static String APP_CODE = "14";
	
	public static final String TAG_PRODUCTS = "products";
	public static final String TAG_SUCCESS = "success";
	public static final String	TAG_LINKAPP = "linkapp";
	public static final String	TAG_PACKAGE = "url_store";
	
	/**
	 * Holds "admob", an image URL or a version string, depending on which request answered.
	 */
	public static final String	TAG_PRODUCT = "product";
	public static final String	TAG_SLOGAN = "slogan";


	/**
	 * Created when the class is initialised, so it is bound to that thread's looper. With success
	 * 1, a product of "admob" loads an interstitial, and a product longer than five characters,
	 * say a 30-character image URL, opens AdsDialog. Success 0 does nothing, while a missing key,
	 * a non-JSON obj or any other exception falls back to an interstitial.
	 */
	private static Handler getAdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				JSONObject json = (JSONObject) msg.obj;
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				String urlImageDb = json.getString(TAG_PRODUCT);
				// Read before the branch, so a reply without url_store throws and ends in the
				// interstitial fallback even when success is 1.
				String packageName = json.getString(TAG_PACKAGE);
				
				if (success == 1 && urlImageDb != null && "admob".equals(urlImageDb)) {
					setupInterstitialAd();
				} else if (success == 1 && urlImageDb != null && urlImageDb.length() > 5){
					AdsDialog.showDialogFirst(mContext, urlImageDb, packageName);
				}
			} catch (Exception e) {
				setupInterstitialAd();
			}

		}
	};
	
	public static void getAds(Context context, InterstitialAd interstitialAd) {
		ads = interstitialAd;
		mContext = context;
		ServiceDelegate.getAds(getAdHandler, APP_CODE);
	}

	/**
	 * Needs mContext set first; the ad is shown as soon as onAdLoaded fires, and the other
	 * callbacks do nothing.
	 */
	public static void setupInterstitialAd() {

		ads = new InterstitialAd(mContext);
		ads.setAdUnitId(mContext.getString(R.string.interterial_ad_unit_id));

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		ads.loadAd(adRequest);

		
		ads.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				
			}

			@Override
			public void onAdLeftApplication() {
				
			}

			@Override
			public void onAdOpened() {
					
			}

			@Override
			public void onAdLoaded() {
				
				if (ads.isLoaded())
					ads.show();
				
			}

		});
	}
	
	/**
	 * Returns null when an IOException is thrown; the stream is closed only on the path without
	 * one.
	 */
	public static Bitmap loadImage(String URL, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			if (in != null) {
				in.close();
			}
		} catch (IOException e1) {
		}
		return bitmap;
	}

	/**
	 * Yields null for any response code other than 200 or when connecting fails, including a URL
	 * whose connection is not an HttpURLConnection; a malformed URL or a failing openConnection is
	 * thrown to the caller.
	 */
	private static InputStream OpenHttpConnection(String strURL)
			throws IOException {
		InputStream inputStream = null;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();

		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setRequestMethod("GET");
			httpConn.connect();

			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();
			}
		} catch (Exception ex) {
		}
		return inputStream;
	}
	
	/**
	 * Prompts whenever the server's version string differs in any way from StringUtils.getVersion,
	 * newer or older; every error is swallowed, so a bad reply shows nothing.
	 */
	private static Handler checkhandler_version = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				JSONObject json = (JSONObject) msg.obj;
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				String verstion = json.getString(TAG_PRODUCT);
				if (success == 1) {
					Log.i("verstion", "checked" + verstion);
					if (!verstion.equals(StringUtils.getVersion(mContext))) {
						// Read only once the versions differ; a missing linkapp key ends the
						// handler before the dialog is built.
						final String linkapp = json.getString(TAG_LINKAPP);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext);
						builder.setIcon(R.drawable.software_update);
						String header_version_name = mContext
								.getString(R.string.version_header)
								+ " version: " + verstion;
						builder.setTitle(header_version_name);
						builder.setMessage(R.string.version_messge);
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										voteApp(mContext,linkapp);
										dialog.cancel();
									}
								});
						builder.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						builder.show();
					}
				}
			} catch (Exception e) {

			}

		}
	};
	
	public static void checkverstion(Context context) {
		mContext  = context;
		ServiceDelegate.checkversion(checkhandler_version, mContext.getString(R.string.project_name));
	}
	public static void voteApp(Context context,String pPackageName) {

		// Null or empty falls back to this app's own package.
		final String appPackageName = (pPackageName==null || "".equals(pPackageName))
				? context.getPackageName() : pPackageName;
		try {
			// If no app handles market URIs, the store's web page is opened instead.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
			context.startActivity(intent);
		} catch (Exception e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
}
