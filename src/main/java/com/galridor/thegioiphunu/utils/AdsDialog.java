/*
 * Shows a house ad for another app, or loads an AdMob interstitial instead when that app is
 * already installed. showDialogFirst loads the ad image with Universal Image Loader and opens the
 * dialog only after the image arrives, keeping the bitmap and package in public statics.
 * showDialogLast builds the same layout from a given bitmap and reports each click to a caller's
 * handler. Both methods cast the context to Activity, so they need an Activity context.
 */
package com.galridor.thegioiphunu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galverix.gps.viewe.R;

public class AdsDialog {
	/**
	 * Shared by both methods; each call replaces it, and the click listeners dismiss whichever
	 * dialog it holds at click time.
	 */
	private static Dialog mDialog;
	public static Bitmap mBitmap;
	public static String mpackageName;
	public static boolean isloaded = false; 
	/**
	 * True only when the package has a launch intent, so an installed app with no launcher entry
	 * counts as absent.
	 */
	public static boolean getAppExist(Context con, String packageName) {
		PackageManager pm = con.getApplicationContext().getPackageManager();
		Intent appStartIntent = pm.getLaunchIntentForPackage(packageName);
		if (null != appStartIntent) {
			return true;
		}
		return false;
	}

	public static void showDialogFirst(final Context context, final String url,
			final String packageName) {
		// When the advertised app is already installed, no house ad is shown and an interstitial
		// is loaded instead.
		if (getAppExist(context, packageName)) {
			AdsControl.setupInterstitialAd();
		} else {
			mDialog = new Dialog(context);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.ads_dialog_layout);
			mDialog.setCancelable(true);
			mDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			ImageView img = (ImageView) mDialog.findViewById(R.id.img_ads);
			ImageView img_close = (ImageView) mDialog
					.findViewById(R.id.img_close);
			mpackageName = packageName;
			OnClickListener mListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.img_ads:
						AdsControl.voteApp(context, packageName);
						mDialog.dismiss();
						break;
					case R.id.img_close:
						mDialog.dismiss();
						break;
					default:
						break;
					}

				}
			};

			img.setOnClickListener(mListener);
			img_close.setOnClickListener(mListener);

			@SuppressWarnings("deprecation")
			ImageLoaderConfiguration config = ImageLoaderConfiguration
					.createDefault(context);
			ImageLoader ImgDisplay = ImageLoader.getInstance();
			ImgDisplay.init(config);
			ImgDisplay.displayImage(url, img, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// Kept so showDialogLast can show the image again without loading it; the
					// dialog is skipped if the activity is finishing.
					mBitmap = loadedImage;
					isloaded = true; 
					if (!((Activity) context).isFinishing()){
						mDialog.show();
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
	}

	/**
	 * Unlike showDialogFirst, the dialog is shown before its listeners are attached and uses the
	 * stored mpackageName; a click on either image sends the same message to hl after the dialog
	 * is dismissed.
	 */
	public static void showDialogLast(Bitmap bitmap, final Context context,final Handler hl) {
		final Message ms = new Message(); 
		// NOI DUNG////////////////////
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.ads_dialog_layout);
		mDialog.setCancelable(true);
		mDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		ImageView img = (ImageView) mDialog.findViewById(R.id.img_ads);
		ImageView img_close = (ImageView) mDialog.findViewById(R.id.img_close);
		img.setImageBitmap(bitmap);
		if (!((Activity) context).isFinishing()){
			mDialog.show();
		}

		OnClickListener mListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_ads:
					AdsControl.voteApp(context,mpackageName);
					mDialog.dismiss();
					break;
				case R.id.img_close:
					mDialog.dismiss();
					break;
				default:
					break;
				}
				hl.sendMessage(ms);
			}
		};
		img.setOnClickListener(mListener);
		img_close.setOnClickListener(mListener);
	}
}
