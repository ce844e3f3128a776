/*
 * Lets the user pick a rating from five radio options and acts on the choice: the first three open
 * an email composer through a chooser, and the last two open the app's store page. onCreate must
 * run before sendFeedbackHandler, which reads the RadioGroup looked up there. callfinish closes
 * the screen.
 */
package com.example.vetinh;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.galverix.gps.viewe.R;

public class FeedbackActivity extends Activity{
	 RadioGroup rg; 
	 LinearLayout ll;
	 int nen=0;
	 /**
	  * Fixed at false, so voteApp always builds the market URI from the package name.
	  */
	 private final boolean APPOTA_STORE = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		rg =(RadioGroup) findViewById(R.id.rg);
	}
	/**
	 * Public with a View parameter, the signature layout onClick handlers use. With nothing
	 * checked the id is -1, which matches no case, so nothing happens.
	 */
	public void sendFeedbackHandler(View v){
		int diemso=rg.getCheckedRadioButtonId();
		switch (diemso) {
		case R.id.option1:
			sendMail();
			break;
		case R.id.option2:
			sendMail();
			break;
		case R.id.option3:
			sendMail();
			break;
			
		case R.id.option4:
			voteApp();
			break;
		case R.id.option5:
			voteApp();
			break;

		default:
			break;
		}

	}

	private void sendMail() {

		Intent emailIntent2 = new Intent(android.content.Intent.ACTION_SEND);
		String[] recipients2 = new String[] { "feedback@mail.example", "" };
		emailIntent2.putExtra(android.content.Intent.EXTRA_EMAIL, recipients2);
		// The subject is the bracketed prefix followed by the app_name string.
		emailIntent2.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"[Remarks]" + getResources().getString(R.string.app_name));
		emailIntent2.putExtra(
				android.content.Intent.EXTRA_TEXT,
				Html.fromHtml("<b><i>"
						+ "to: Example Co., Ltd" + "</i></b>" + "<br><br>"
						+ "<b><i>" + "..." + "</i></b>" + "<br>"));
		// Declared as text/html, and the chooser lets the user pick which app sends it.
		emailIntent2.setType("text/html");
		startActivity(Intent.createChooser(emailIntent2,"Send mail client :"));
		
	}

	private void voteApp() {
		String url;
		if (APPOTA_STORE) {
			url = "appstore://ota.vn";
		} else {
			String appPackageName = getApplicationContext().getPackageName();
			url = "market://details?id=" + appPackageName;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// When nothing handles the URI, for instance on a device with no store app, the store's
		// web page opens instead.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}

	}
	public void callfinish(View v) {
		finish();
	}
}
