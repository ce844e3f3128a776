/*
 * Builds the form parameters for the two remote-service requests and runs each post on a
 * background thread through HttpConnectionUtils, handing over the caller's handler. Both methods
 * return the Thread that performOnBackgroundThread gives back.
 */
package com.galridor.thegioiphunu.utils;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServiceDelegate {
	public static final String	PARAM_COMMANDE  = "commande";
	public static final String	PARAM_COMMANDE_GETADS = "getads";
	public static final String	PARAM_COMMANDE_VERSTION = "checkverstion";
	public static final String 	PARAM_VERSTION_APPID = "appid";
	public static final String 	PARAM_VERSTION_ADSID = "adsid";


	/**
	 * Sends commande=checkverstion with appid set to codeApp, which AdsControl fills with the
	 * project_name string.
	 */
	public static Thread  checkversion(final Handler handler,String codeApp) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(PARAM_COMMANDE, PARAM_COMMANDE_VERSTION));
		params.add(new BasicNameValuePair(PARAM_VERSTION_APPID, codeApp));
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				HttpConnectionUtils.postToURL(params, handler, null);
			}
		};
		return HttpConnectionUtils.performOnBackgroundThread(runnable);
	}
	
	/**
	 * Sends commande=getads with adsid set to codeApp; AdsControl passes its APP_CODE of "14".
	 */
	public static Thread  getAds(final Handler handler,String codeApp) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(PARAM_COMMANDE, PARAM_COMMANDE_GETADS));
		params.add(new BasicNameValuePair(PARAM_VERSTION_ADSID, codeApp));
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				HttpConnectionUtils.postToURL(params, handler, null);
			}
		};
		return HttpConnectionUtils.performOnBackgroundThread(runnable);
	}
}
