/*
 * Checks connectivity in two ways. isNetworkOnline asks ConnectivityManager whether a Wi-Fi or
 * mobile link is connected, with no network traffic. CheckNetworkAvaiable is an AsyncTask that
 * sends an HTTP POST to a fixed URL in the background and yields true only for a 200 reply.
 */
package com.galridor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkUtils 
{
    /**
     * Wi-Fi is checked first. Returns false only when neither Wi-Fi nor mobile data is connected.
     */
    public static boolean isNetworkOnline(Context con) {
        boolean status=true;
        ConnectivityManager cm = (ConnectivityManager) 
                                         con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null when the device lacks that network type, so each lookup
        // is null-checked before isConnected.
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        else {
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(netInfo!=null && netInfo.isConnected())
            {
                status=true;
            }
            else
                status=false;

        }
        return status;
    } 
   


/**
* Checking internet connectivity
*/
public static class CheckNetworkAvaiable extends AsyncTask<String, Void, Boolean> {
	
	/**
	 * This is in milliseconds and covers only connection setup. No socket read timeout is set, so
	 * waiting for the reply is not bounded by it.
	 */
	private static final int CONNECT_TIMEOUT = 30000;
	
	private Context context;
	
	public CheckNetworkAvaiable(Context context){
		this.context = context;
	}
	
	/**
	 * Blocks until the request finishes, so it belongs off the main thread, where doInBackground
	 * runs it. A missing status line leaves the value 1000, which never equals 200. Any exception,
	 * such as a timeout or an unknown host, gives false.
	 */
	public boolean makeRequest(String urlPath) {
		boolean responseCode = false;

		HttpParams httpParameters = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT);

		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httpost = new HttpPost(urlPath);

		try {
			HttpResponse response = httpclient.execute(httpost);

			if(response != null) {
				int statusCode = 1000;
				if (response.getStatusLine() != null)
				{
					statusCode = response.getStatusLine().getStatusCode();
				}
				
				if(statusCode == HttpStatus.SC_OK) {
					responseCode = true;
				}
			}
		} catch (Exception ex) {
			responseCode = false;
		}
		
		return responseCode;
	}
	@Override
	protected Boolean doInBackground(String... params) {
		// The params passed to execute are ignored, and the URL is fixed.
		return makeRequest("http://mp3.zing.vn/bai-hat/Tu-Ky-MTV/ZW69U667.html");
	}
	
	@Override
    protected void onPostExecute(Boolean responseCode) {
	}
}

}
