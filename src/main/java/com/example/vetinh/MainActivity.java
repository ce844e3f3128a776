/*
 * Drives the main GPS status screen: it listens to the location providers, GPS satellite status
 * and the orientation sensor, then redraws a satellite sky view along with the coordinate,
 * altitude, accuracy, speed and bearing fields. Each fix goes through setDuLieuToaDo into
 * setDuLieuToaDoCallBack, which uses the saved local setup to turn WGS84 latitude/longitude into
 * either local X/Y or local degree text. A background thread turns a fix into an address at most
 * once per lookup cool-down. Drawer taps switch screens, open settings or share the app, and a
 * settings result reruns view setup and redraws the current fix. In-app billing sets mIsPremium,
 * which is cached in preferences and decides whether an interstitial is loaded and whether the buy
 * button animates.
 */
package com.example.vetinh;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.menu.AdapterMenu;
import com.example.menu.MenuNavi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galverix.geopro.SettingsActivity;
import com.galverix.geopro.inapp.util.IabHelper;
import com.galverix.geopro.inapp.util.IabResult;
import com.galverix.geopro.inapp.util.Inventory;
import com.galverix.geopro.inapp.util.Purchase;
import com.galverix.gps.viewe.R;
import com.galridor.model.DatumDTO;
import com.galridor.model.ElipsoidDTO;
import com.galridor.model.GocDTO;
import com.galridor.model.LocalSetupDTO;
import com.galridor.model.PointDTO;
import com.galridor.model.PointblhDTO;
import com.galridor.thegioiphunu.utils.AdsControl;
import com.galridor.thegioiphunu.utils.GAApplication;
import com.galridor.utils.CommonUtils;
import com.galridor.utils.ConverterUtils;
import com.galridor.utils.FileUtil;
import com.galridor.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MainActivity extends FragmentActivity implements GpsStatus.Listener, SensorEventListener, View.OnClickListener {
	/**
	 * Public and static, so the flag outlives any one instance of this activity. It starts false,
	 * is loaded from preferences in onCreate, and is then overwritten by the inventory query or a
	 * finished purchase.
	 */
	public static boolean mIsPremium = false;
	/**
	 * Satellite overlay view. veVeTinh gives it the satellite list and onSensorChanged gives it
	 * the heading. khoiTaoGiaTri keeps the existing instance when it runs again.
	 */
	CustomView customView1;
	RelativeLayout relativeLayout, relativelayout2;
	TextView tvInUse, tvInView, tvUsa, tvRussia, tvLongitude, tvLatitude,
			tvAltitude, tvAccuracy, tvSpeed, tvBearing, tvSnrBar, tvUTM,
			tvNumberOfLo, tvNumberOfLa, tvAddress, tvLoad;

	TableRow tbRow;
	ImageView imgSnrBar, imageView, Status;
	private DrawerLayout mDrawerLayout;
	ListView itemRow;
	LocationManager locationManager = null;
	LocationListener locationListener;
	LocalSetupDTO setup;
	TableLayout tableLayout;
	FrameLayout layoutAds;
	List<Address> address;

	Button btnUTM, btnSetting;
	AdapterMenu adapterMenu;

	Animation mAnimation;
	private ActionBarDrawerToggle mDrawerToggle;
	private Tracker mTracker;

	private InterstitialAd interstitial;

	MyAdapter myAdapter = null;

	private SensorManager mSensorManager;

	View dongKe_1, dongKe_2;

	/**
	 * Popup fields. initView(View) repoints them each time taoPopupUTM inflates a new popup, and
	 * loadInfo writes into them.
	 */
	private TextView tvDatum, tvDatum2, tvElipsoid, tvElipsoid2, tvKinhTuyen,
			tvDolech, tvMuichieu, tvDocaomucnuocbien;

	/**
	 * Values of the last fix. Accuracy, altitude, bearing and speed are rounded to four decimals
	 * before display. veTinh is replaced with a fresh list on every GPS status event.
	 */
	private double mLongitude, mLatitude, mAccuracy, mAltitude, mBearing,
			mSpeed;ArrayList<GpsSatellite> veTinh;

	private String mActivityTitle;

	/**
	 * Heading in whole degrees from the orientation sensor. It is passed to the dial views and
	 * returned by getGocXoay.
	 */
	float gocXoay = 0;

	ArrayList<MenuNavi> listMenuItem;

	/**
	 * isGPSEnabled is set once, in truyCapGPS, from the GPS provider state at start.
	 */
	boolean isGPSEnabled = false, isEnable = false, isLoad = false;

	/**
	 * Drawer icons. Index i here matches position i in chonFragment and the i-th menu entry built
	 * in khoiTaoGiaTri.
	 */
	int[] mitemHinhAnh = { R.drawable.radar, R.drawable.table_1, R.drawable.setting,
			R.drawable.about, R.drawable.shareapp, R.drawable.moreapp };

	int size_small = R.dimen.textSize_small;
	int size_lagre = R.dimen.textSize_large;

	FragmentManager fragmentManager = getSupportFragmentManager();

	private static final String LOG_TAG = "BannerAdListener";

	/**
	 * Shows the interstitial only when one was created and has finished loading; otherwise the
	 * call does nothing.
	 */
	public void displayInterstitial() {
		if (interstitial != null) {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}
	}

	/**
	 * Creates the interstitial and starts loading it at once. The listener only logs when the ad
	 * opens, so a failed load leaves the ad unloaded and displayInterstitial just skips it.
	 */
	private void setupInterstitialAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interterial_ad_unit_id));
		
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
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
				Log.d(LOG_TAG, "onAdOpened");

			}

			@Override
			public void onAdLoaded() {

			}

		});

	}

	/**
	 * Guards getAddress. It is true from the start of a lookup until the lookup fails or returns
	 * nothing, or until 15 seconds after a shown result, so only one geocoder thread runs at a
	 * time.
	 */
	boolean busy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run first: it creates hinhTron and tamHinhTron and finds the layout, list and
		// drawer that the next calls use.
		khoiTaoGiaTri();
		// The two dial views are added once here. veVeTinh later removes and re-adds them on each
		// satellite update so they stay beneath the satellite overlay.
		relativeLayout.addView(hinhTron);
		relativeLayout.addView(tamHinhTron);
		// Both calls depend on khoiTaoGiaTri: xuLyNhanMenuNavi needs itemRow and dongMoMenuNavi
		// needs mDrawerLayout.
		xuLyNhanMenuNavi();
		dongMoMenuNavi();
		truyCapGPS();

		// The config files are prepared before theFirstForConfig, which on first launch may look
		// up a datum through FileUtil.
		FileUtil.initFileConfig(this);
		theFirstForConfig(this);
		AdsControl.checkverstion(this);
		// The cached payment status is read now because the ad decision below needs it. The
		// billing query finishes asynchronously and would answer too late.
		getLastPaymentStatus();

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

		// Setup runs asynchronously. Only when it succeeds does it query the owned items, whose
		// result goes to mGotInventoryListener.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					complain("Problem setting up in-app billing: " + result);
					return;
				}

				// Stops here if the helper field has been cleared while setup ran.
				if (mHelper == null)
					return;
				Log.d(TAG, "Setup successful. Querying inventory.");

				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

		// Uses the cached status. If the later inventory result turns mIsPremium true, an ad
		// already requested is not unloaded.
		if (!mIsPremium) {
			setupInterstitialAd();
			if (NetworkUtils.isNetworkOnline(this)) {
				AdsControl.getAds(this, interstitial);

			}

		}

		// The cast requires the application object to be a GAApplication; any other type throws
		// ClassCastException here.
		if (mTracker == null) {
			mTracker = ((GAApplication) getApplication())
					.getTracker(GAApplication.TrackerName.APP_TRACKER);
		}

	}

	@Override
	protected void onStart() {
		// Analytics start and stop follow the activity's visible lifetime.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

		super.onStart();
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}

	/**
	 * Builds the drawer toggle that changes the action bar title: the app name while the drawer is
	 * open, and mActivityTitle padded with spaces once it closes.
	 */
	private void dongMoMenuNavi() {
		// doi botton tu trung Home
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.menu, R.string.drawer_open, R.string.drawer_close) {

			/** tu chuyển bottun home <- x khi đính menu mở */

			public void onDrawerClosed(View view) {

				super.onDrawerClosed(view);

				if (mActivityTitle == null) {

					getActionBar().setTitle(
							"     " + getString(R.string.menuitem0));
				}

				getActionBar().setTitle("     " + mActivityTitle);

			}

			/** tự chuyển bottun home khi menu đính được mở */

			public void onDrawerOpened(View drawerView) {

				super.onDrawerOpened(drawerView);

				getActionBar().setTitle(getString(R.string.app_name));

			}

		};

		// The toggle must be registered as the drawer listener, or its open and close callbacks
		// never run.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		getActionBar().setHomeButtonEnabled(false);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(false);

	}

	/*
	 * The following method uses the Geocoder class to convert location
	 * coordinates to postal addresses.
	 */

	private void getAddress(final Location location) {
		// Returns at once while a lookup or its 15-second cool-down is active, so fixes that
		// arrive faster than that are not geocoded.
		if (busy)
			return;
		busy = true;
		// Geocoder can block on network I/O, so the lookup runs on a new thread. The text view is
		// touched only inside runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Geocoder geocoder = new Geocoder(MainActivity.this, Locale
							.getDefault());
					List<Address> addresses = geocoder.getFromLocation(location
							.getLatitude(), location.getLongitude(), 1);
					// With no result, busy is cleared at once, so the next fix retries without
					// waiting.
					if (addresses == null || addresses.size() == 0) {
						// No result
						busy = false;
					} else {
						Address a = addresses.get(0);
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < a.getMaxAddressLineIndex(); i++) {
							sb.append(a.getAddressLine(i)).append(", ");
						}
						sb.append(a
								.getAddressLine(a.getMaxAddressLineIndex()));
						final String s = sb.toString();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tvAddress.setTextColor(Color.WHITE);
								tvAddress.setText("" + s);
								// The cool-down starts only after an address has been shown.
								resetBusy();
							}

						});
					}
				} catch (Exception e) {
					// Any failure, such as no network, only prints the message and clears busy, so
					// a later fix tries again.
					System.out.println(e.getMessage());
					busy = false;
				}
			}
		}).start();
	}

	/**
	 * new Handler() binds to the calling thread's looper. This method is called only from the
	 * UI-thread runnable in getAddress, so busy is reset on that thread after 15000 ms.
	 */
	private void resetBusy() {
		// Allow the next address lookup after 15 seconds
		new Handler().postDelayed(new Runnable() {
			public void run() {
				busy = false;
			}
		}, 15000);
	}

	/**
	 * Shows the cached GPS fix straight away if there is one, then subscribes. This activity is
	 * also registered as the GPS status listener, which drives onGpsStatusChanged.
	 */
	private void truyCapGPS() {

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationManager.addGpsStatusListener(this);

		Location l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (l != null)
			setDuLieuToaDo(l);
		// Each fix updates the fields and then requests an address. onProviderEnabled replays the
		// last known GPS fix through onLocationChanged, so turning GPS on from the settings alert
		// refreshes the screen.
		locationListener = new LocationListener() {
			public void onLocationChanged(final Location location) {
				setDuLieuToaDo(location);

				getAddress(location);

			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
				Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					onLocationChanged(location);
				}
			}

			public void onProviderDisabled(String provider) {
			}
		};

		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// A disabled GPS only prompts the user. Registration below still goes ahead, so network
		// and passive fixes can still arrive.
		if (!isGPSEnabled) {
			showSettingsAlert();
		}
		// Register on all location providers (GPS, wifi, etc)
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				60000, 50, locationListener);
		// All three providers share one listener with a 60000 ms and 50 m minimum, so whichever
		// reports updates the screen. The passive provider also relays fixes that other apps
		// requested.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 60000, 50, locationListener);
		locationManager.requestLocationUpdates(
				LocationManager.PASSIVE_PROVIDER, 60000, 50, locationListener);

	}

	/**
	 * Latitude and longitude are stored before setDuLieuToaDoCallBack runs, because that method
	 * reads mLatitude and mLongitude.
	 */
	private void setDuLieuToaDo(Location location) {
		mLongitude = location.getLongitude();
		mLatitude = location.getLatitude();
		tvNumberOfLa.setTextColor(Color.WHITE);
		tvNumberOfLo.setTextColor(Color.WHITE);

		setDuLieuToaDoCallBack();

		mAccuracy = location.getAccuracy();
		// Rounds to four decimals: 12.345678 × 10000 = 123456.78, which rounds to 123457 and
		// divides back to 12.3457.
		mAccuracy = (double) Math.round(mAccuracy * 10000) / 10000;

		mAltitude = location.getAltitude();
		mAltitude = (double) Math.round(mAltitude * 10000) / 10000;

		mBearing = location.getBearing();
		mBearing = (double) Math.round(mBearing * 10000) / 10000;

		mSpeed = location.getSpeed();
		mSpeed = (double) Math.round(mSpeed * 10000) / 10000;

		tvAltitude.setText(" " + mAltitude + " (m)");
		tvAccuracy.setText("\u00B1 " + mAccuracy + " (m)");

		tvBearing.setText(mBearing + "\u00B0");
		tvSpeed.setText(mSpeed + " (m/s)");
	}

	private void setDuLieuToaDoCallBack() {
		// The setup is reloaded on every fix, so a change saved in settings applies to the next
		// fix. The input point always has height 0.
		LocalSetupDTO localsetup = CommonUtils.loadLocalSetup(this);

		PointblhDTO p = new PointblhDTO(mLatitude, mLongitude, 0d);

		// In X/Y mode the fix is converted to local X/Y and shown rounded to whole numbers, and
		// the bracketed decimal-degree views are hidden.
		if (localsetup != null && localsetup.isCoordiXY()) {
			tvNumberOfLo.setVisibility(View.GONE);
			tvNumberOfLa.setVisibility(View.GONE);
			PointDTO p_xy = ConverterUtils.convertWGS84BL_to_LocalXY(
					localsetup, p);
			tvLongitude.setText("" + Math.round(p_xy.getX()));
			tvLatitude.setText("" + Math.round(p_xy.getY()));
			tvUTM.setText(getString(R.string.utmcoord));
		} else {

			// The converter works in radians: degrees are converted before the call, and the
			// returned local B and L are converted back to decimal degrees.
			PointblhDTO p_bl = ConverterUtils.convertWGS84BLtoLocalBL(localsetup,
					new PointblhDTO(ConverterUtils.convertdegree_to_radian(p.getB()),
							ConverterUtils.convertdegree_to_radian(p.getL()), 0d));
			p_bl.setB(ConverterUtils.convertRadianToDegreeDecimal(p_bl.getB()));
			p_bl.setL(ConverterUtils.convertRadianToDegreeDecimal(p_bl.getL()));

			tvNumberOfLo.setVisibility(View.VISIBLE);
			tvNumberOfLa.setVisibility(View.VISIBLE);
			// Rounds to six decimals inside brackets; for example, 21.0285123 becomes (21.028512).
			tvNumberOfLo.setText("(" + (double) Math.round(p_bl.getB() * 1000000) / 1000000 + ")");
			tvNumberOfLa.setText("(" + (double) Math.round(p_bl.getL() * 1000000) / 1000000 + ")");

			// The main fields show the same B and L values in the degree-minute-second text of
			// GocDTO.
			tvLongitude.setText("" + chuyenDoiDuLieu(p_bl.getB()));
			tvLatitude.setText("" + chuyenDoiDuLieu(p_bl.getL()));

			tvUTM.setText(getString(R.string.geocoord));

		}

	}

	/**
	 * Settings opens the system location-source screen. Cancel shows a toast and closes the dialog
	 * without asking again.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				MainActivity.this);
		// Setting Dialog Title
		alertDialog.setTitle(getString(R.string.app_name));

		// Setting Dialog Message
		alertDialog.setMessage(getString(R.string.gpserror2));

		// On pressing Settings button
		alertDialog.setPositiveButton(getString(R.string.gpssetting),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});

		// On pressing cancel button
		alertDialog.setNegativeButton(getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(MainActivity.this,
								"Couldn't Find GPS Signal!",
								Toast.LENGTH_LONG).show();

						dialog.cancel();
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Dial views shared by the layout and by onSensorChanged. They are created once and keep their
	 * identity across reruns of khoiTaoGiaTri.
	 */
	HinhTron hinhTron;
	TamHinhTron tamHinhTron;
	ThongSo thongSo;

	/**
	 * Finds the views, builds the drawer menu and resets the coordinate text. onActivityResult
	 * calls it again through initView(), so each step here must still work on a second run.
	 */
	private void khoiTaoGiaTri() {

		getActionBar().setTitle(getString(R.string.menuitem0));
		// The dial views are made once, so a rerun after settings keeps those in the layout.
		if (hinhTron == null) {
			hinhTron = new HinhTron(this);
		}
		if (tamHinhTron == null) {
			tamHinhTron = new TamHinhTron(this);
		}
		if (customView1 == null) {
			customView1 = new CustomView(this);
		}
		// Unlike the dial views, thongSo is rebuilt on every call.
		thongSo = new ThongSo(this);

		getActionBar().setIcon(R.drawable.ic_drawer);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(android.R.color.black)));

		getActionBar().setTitle(getString(R.string.menuitem0));

		// khoi taoj cam bien
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		/* Init va add hinh ve to chuc */
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

		/* dien du lieu ds tren man hinh */

		tvInUse = (TextView) findViewById(R.id.tvInUse);
		tvInView = (TextView) findViewById(R.id.tvInView);
		imageView = (ImageView) findViewById(R.id.snrBar);
		tvUsa = (TextView) findViewById(R.id.tvUsa);
		tvRussia = (TextView) findViewById(R.id.tvRussia);

		tvLongitude = (TextView) findViewById(R.id.tvLongitude);
		tvLatitude = (TextView) findViewById(R.id.tvLatitude);
		tvAltitude = (TextView) findViewById(R.id.tvAltitude);
		tvAccuracy = (TextView) findViewById(R.id.tvAccuracy);

		tvSpeed = (TextView) findViewById(R.id.tvSpeed);
		tvBearing = (TextView) findViewById(R.id.tvBearing);

		// Placeholder shown until the first fix arrives.
		tvLatitude.setText("0" + (char) 0x00B0 + "0'00\"");
		tvLongitude.setText("0" + (char) 0x00B0 + "0'00\"");
		tvSnrBar = (TextView) findViewById(R.id.tvSnrBar);
		imgSnrBar = (ImageView) findViewById(R.id.snrBar);

		tvLongitude.setTextColor(Color.WHITE);
		tvLatitude.setTextColor(Color.WHITE);
		tvAltitude.setTextColor(Color.WHITE);
		tvAccuracy.setTextColor(Color.WHITE);
		tvBearing.setTextColor(Color.WHITE);
		tvSpeed.setTextColor(Color.WHITE);

		// iniatal item menu
		listMenuItem = new ArrayList<MenuNavi>();
		MenuNavi item = new MenuNavi();
		item.setmNoiDung(getString(R.string.menuitem0));
		item.setMhinhAnh(mitemHinhAnh[0]);
		listMenuItem.add(item);

		MenuNavi item1 = new MenuNavi();
		item1.setmNoiDung(getString(R.string.menuitem1));
		item1.setMhinhAnh(mitemHinhAnh[1]);
		listMenuItem.add(item1);

		MenuNavi item2 = new MenuNavi();
		item2.setmNoiDung(getString(R.string.menuitem2));
		item2.setMhinhAnh(mitemHinhAnh[2]);
		listMenuItem.add(item2);

		MenuNavi item3 = new MenuNavi();
		item3.setmNoiDung(getString(R.string.menuitem3));
		item3.setMhinhAnh(mitemHinhAnh[3]);
		listMenuItem.add(item3);

		MenuNavi item4 = new MenuNavi();
		item4.setmNoiDung(getString(R.string.menuitem4));
		item4.setMhinhAnh(mitemHinhAnh[4]);
		listMenuItem.add(item4);

		MenuNavi item5 = new MenuNavi();
		item5.setmNoiDung(getString(R.string.menuitem5));
		item5.setMhinhAnh(mitemHinhAnh[5]);
		listMenuItem.add(item5);

		itemRow = (ListView) findViewById(R.id.listItemRow);

		adapterMenu = new AdapterMenu(this, R.layout.item_row, listMenuItem);
		itemRow.setAdapter(adapterMenu);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		tableLayout = (TableLayout) findViewById(R.id.tableLayout);

		tvNumberOfLo = (TextView) findViewById(R.id.tvNumberOfLo);
		tvNumberOfLa = (TextView) findViewById(R.id.tvNumberOfLa);

		tvAddress = (TextView) findViewById(R.id.tvAddress);

		btnUTM = (Button) findViewById(R.id.btnUTM);
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		btnUTM.startAnimation(mAnimation);

		// The button and the tvUTM label below both open the same coordinate-system popup.
		btnUTM.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				taoPopupUTM();
			}
		});

		tvUTM = (TextView) findViewById(R.id.tvUTM);
		tvUTM.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				taoPopupUTM();
			}
		});

	}

	private void xuLyNhanMenuNavi() {

		// Sets the default title used by the drawer's close callback and sends each tap position
		// to chonFragment.
		mActivityTitle = getString(R.string.menuitem0);
		itemRow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				chonFragment(position);

			}
		});

	}

	/**
	 * Each call inflates a new popup view. initView(view) must run before loadInfo, because
	 * loadInfo writes into the fields found in that view.
	 */
	public void taoPopupUTM() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_utm, null);

		initView(view);

		alertDialog.setNegativeButton(getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		// Opens settings for a result, which onActivityResult handles by redrawing with the new
		// setup.
		alertDialog.setPositiveButton(getString(R.string.localsetup),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						openSetting();

					}
				});
		loadInfo();

		alertDialog.setView(view);

		alertDialog.show();
	}

	/**
	 * Repoints the popup fields at the given view. It overloads the no-argument initView, which
	 * instead reruns khoiTaoGiaTri.
	 */
	private void initView(View v) {
		tvDatum = (TextView) v.findViewById(R.id.tvDatum);
		tvDatum2 = (TextView) v.findViewById(R.id.tvDatum2);
		tvElipsoid = (TextView) v.findViewById(R.id.tvElipsoid);
		tvElipsoid2 = (TextView) v.findViewById(R.id.tvElipsoid2);
		tvKinhTuyen = (TextView) v.findViewById(R.id.tvKinhTuyen_truc);
		tvDolech = (TextView) v.findViewById(R.id.tvDoLech);
		tvMuichieu = (TextView) v.findViewById(R.id.tvMuiChieu);
		tvDocaomucnuocbien = (TextView) v
				.findViewById(R.id.tvDoCaoMucNuocBien);

	}

	private void openSetting() {
		Intent settingsActivity = new Intent(this, SettingsActivity.class);
		startActivityForResult(settingsActivity, SettingsActivity.REQUEST_CODE);
	}

	public void loadInfo() {
		// Fills the popup from the saved setup: the datum name and its seven parameters joined
		// with ":", the ellipsoid a and f cast to float (so fewer digits show), the central
		// meridian as degrees, minutes and seconds, the X/Y offsets, the zone and the sea-level
		// height.
		setup = CommonUtils.loadLocalSetup(this);

		tvDatum.setText(setup.getHequychieuNguoidung().getDatum().getname());
		String datum2 = "(dx:dy:dz:wx:wy:wz:m)=(";
		datum2 += Double.toString(setup.getHequychieuNguoidung().getDatum()
				.getdx())
				+ ":";
		datum2 += Double.toString(setup.getHequychieuNguoidung().getDatum()
				.getdy())
				+ ":";
		datum2 += Double.toString(setup.getHequychieuNguoidung().getDatum()
				.getdz())
				+ ":";
		datum2 += Double.toString(setup.getHequychieuNguoidung().getDatum()
				.getwx())
				+ ":";
		datum2 += Double.toString(setup.getHequychieuNguoidung().getDatum()
				.getwy())
				+ ":";
		datum2 += Double.toString(setup.getHequychieuNguoidung().getDatum()
				.getwz())
				+ ":";
		datum2 += Double.toString(setup.getHequychieuNguoidung().getDatum()
				.getm()) + ")";
		tvDatum2.setText(datum2);

		tvElipsoid.setText(setup.getHequychieuNguoidung().getElipsoid().getname());
		String elipsoid2 = "(a:f)=(";
		elipsoid2 += Float.toString((float) setup.getHequychieuNguoidung()
				.getElipsoid().geta())
				+ ":";
		elipsoid2 += Float.toString((float) setup.getHequychieuNguoidung()
				.getElipsoid().getf()) + ")";
		tvElipsoid2.setText(elipsoid2);

		String symbalDo = getString(R.string.symbolDo);
		tvKinhTuyen.setText(Integer.toString(setup.getKinhtuyentruc().getDoGoc()) + symbalDo + " "
						+ Integer.toString(setup.getKinhtuyentruc().getPhut()) + "' "
						+ Double.toString(setup.getKinhtuyentruc().getGiay()) + "''");

		String dolech = "(X:Y)=(";

		dolech += Double.toString(setup.getDolechX()) + ":";
		dolech += Double.toString(setup.getDolechY()) + ")";

		tvDolech.setText(dolech);

		String muichieu = setup.getMuichieu();
		// Only the zone values "3" and "6" get the degree symbol appended; any other value is
		// shown as stored.
		if ("3".equals(muichieu) || "6".equals(muichieu))
			muichieu += getString(R.string.symbolDo);
		tvMuichieu.setText(muichieu);

		tvDocaomucnuocbien.setText(Double.toString(setup.getDocaomucnuocbien()));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the settings request code is handled: the setup is reloaded, the views are set up
		// again and the current fix is redrawn with the new setup.
		if (requestCode == SettingsActivity.REQUEST_CODE) {
			setup = CommonUtils.loadLocalSetup(this);

			// Calls the no-argument overload, which reruns khoiTaoGiaTri, not the popup version.
			initView();
			setDuLieuToaDoCallBack();
		}
	}

	private void initView() {
		khoiTaoGiaTri();

	}

	/**
	 * Positions 0 and 1 restart this screen or open the satellite table, and both finish this
	 * activity. Position 2 opens settings for a result, 3 shows About, 4 shares a text with a
	 * store link built from the package name, and 5 calls getMore.
	 */
	public void chonFragment(int position) {

		switch (position) {
		case 0:

			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case 1:
			Intent intent2 = new Intent(this, SatelliteTable.class);
			startActivity(intent2);
			this.finish();

			break;
		case 2:
			Intent settingsActivity = new Intent(this,
					SettingsActivity.class);
			startActivityForResult(settingsActivity, SettingsActivity.REQUEST_CODE);
			
			break;
		case 3:
			showDialog();
			break;
		case 4:

			final String packageName = getPackageName();

			final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			final String shareBody = "Hi. I'd like to share GPS status with you. \n"
					+ "It is an excellent GPS for surveyor, you can get this app free for your android phone at:  "
					+ "https://play.google.com/store/apps/details?id="
					+ packageName;
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					"GPS status and Surveyor tools");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));

			break;
		case 5:
			getMore(this);
			break;
		default:
			break;
		}

		// update selected item and title, then close the drawer

		if (position != 3) {

			// The title changes only for positions 0 to 2. Position 3 skips this block, and 4 and
			// 5 fall to the default branch, which keeps the current title.
			switch (position) {
			case 0:

				mActivityTitle = getString(R.string.menuitem0);
				break;
			case 1:

				mActivityTitle = getString(R.string.menuitem1);

				break;
			case 2:

				mActivityTitle = getString(R.string.menuitem2);

				break;
			default:
				break;
			}

		}

		// The drawer is closed for every position, including those that have already finished this
		// activity.
		mDrawerLayout.closeDrawer(itemRow);
	}

	public String chuyenDoiDuLieu(double toado) {
		// Converts decimal degrees to a GocDTO and returns its text form.
		GocDTO text = ConverterUtils.convertDecimalToGoc(toado);
		return text.toString();
	}

	@Override
	public void onGpsStatusChanged(int event) {

		// Every status event, of any type, recounts all satellites and redraws. Passing null lets
		// the manager allocate a new status object each time.
		GpsStatus gpsStatus = locationManager.getGpsStatus(null);
		if (gpsStatus != null) {
			Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
			Iterator<GpsSatellite> sat = satellites.iterator();
			// The list is replaced, not cleared, so a list already handed to customView1 is left
			// unchanged.
			veTinh = new ArrayList<GpsSatellite>();

			int numberOfUsaSat = 0, numberOfInView = 0, numberOfRusSat = 0, numberOfInUse = 0;

			while (sat.hasNext()) {
				GpsSatellite satellite = sat.next();
				veTinh.add(satellite);

				numberOfInView++;

				// A PRN of 65 or above counts toward the tvRussia total and anything lower toward
				// tvUsa; for example, PRNs 5, 12 and 70 give 2 and 1, with 3 in view.
				if (satellite.getPrn() >= 65)
					numberOfRusSat++;
				else
					numberOfUsaSat++;
				if (satellite.usedInFix())
					numberOfInUse++;

			}

			InThongSo(numberOfInView, numberOfInUse, numberOfUsaSat,
					numberOfRusSat);
			veVeTinh(veTinh);
		}
	}

	public void veVeTinh(ArrayList<GpsSatellite> veTinh) {

		// Removing and re-adding each view keeps the stacking order hinhTron, tamHinhTron,
		// customView1, so the satellites are drawn on top. customView1 is first added here, on the
		// first status event.
		relativeLayout.removeView(hinhTron);
		relativeLayout.addView(hinhTron);
		relativeLayout.removeView(tamHinhTron);
		relativeLayout.addView(tamHinhTron);
		relativeLayout.removeView(customView1);

		customView1.setVeTinh(veTinh);
		relativeLayout.addView(customView1);

	}

	private void InThongSo(int numberOfInView, int numberOfInUse,
			int numberOfUsaSat, int numberOfRusSat) {

		// In-use counts only satellites marked usedInFix, so it is never larger than the in-view
		// count.
		tvInUse.setText(getString(R.string.tvinuse) + " " + numberOfInUse);
		tvInView.setText(getString(R.string.tvinview) + " " + numberOfInView);
		tvUsa.setText(" " + numberOfUsaSat);
		tvRussia.setText(" " + numberOfRusSat);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Orientation updates run only between resume and pause at UI rate. The location and GPS
		// status listeners stay registered until onDestroy, so fixes keep arriving while the
		// screen is paused.
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_UI);

	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Removes every listener registered in onResume and truyCapGPS, so no callbacks reach this
		// activity's views after it is destroyed.
		mSensorManager.unregisterListener(this);
		locationManager.removeGpsStatusListener(this);
		locationManager.removeUpdates(locationListener);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		/*
		 * The action bar home/up action should open or close the drawer.
		 * mDrawerToggle will take care of this.
		 */
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;

		}

		// action_settings is consumed without any action.
		if (item.getItemId() == R.id.action_settings) {
			return true;

		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// values[0] is the azimuth in degrees, rounded to a whole degree (123.6 gives 124). Both
		// the dial and the satellite overlay rotate by it.
		gocXoay = Math.round(event.values[0]);

		hinhTron.setDirection(gocXoay);

		customView1.setDirection(gocXoay);

	}

	public float getGocXoay() {
		return gocXoay;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Shows the About layout in a dialog that has no buttons of its own.
	 */
	public void showDialog() {
		AlertDialog mAlertDialog;
		mAlertDialog = new AlertDialog.Builder(MainActivity.this).create();

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.about, null);
		mAlertDialog.setView(view);
		mAlertDialog.show();

	}

	private void theFirstForConfig(final Context con) {
		// The body runs only on the first launch, tracked by keyfirsttime in MyPrefsFile.
		// pushFeedback below runs on every launch.
		SharedPreferences setting = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		boolean isTheFirst = setting.getBoolean("keyfirsttime", true);
		if (isTheFirst) {
			String local = getString(R.string.quangcao_lang);

			// When the language resource is "VN", the datum named VN 2000 and a matching ellipsoid
			// are saved and the coordinate type is set to true; otherwise it is set to false.
			if ("VN".equals(local)) {
				DatumDTO vn2000_datum = FileUtil.findOldDatumByName(MainActivity.this, "VN 2000");
				ElipsoidDTO vn2000_elipsoid = new ElipsoidDTO("VN 2000", 6378135, 298.2572326660156);
				
				CommonUtils.saveDatum(this, vn2000_datum);
				CommonUtils.saveElipsoid(this, vn2000_elipsoid);
				CommonUtils.setCoordType(this, true);

			} else {
				CommonUtils.setCoordType(this, false);
			}
			// The dialog does not block, so the code below runs at once, before the user answers.
			new AlertDialog.Builder(this)
					.setTitle(R.string.app_name)
					.setIcon(R.drawable.setting_small)
					.setMessage(getString(R.string.firstConfig))
					.setNegativeButton(getString(android.R.string.no),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
					.setPositiveButton(getString(R.string.localsetup),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									Intent i = new Intent(con,
											SettingsActivity.class);
									startActivity(i);

								}
							}).show();

			LocalSetupDTO localsetup = CommonUtils.loadLocalSetup(con);

			// A central meridian of 0 degrees 0 minutes counts as unset and is replaced with the
			// longitude of the newest cached fix, converted by convertDecimalToGoc. With no cached
			// fix it stays at zero.
			if (localsetup != null
					&& localsetup.getKinhtuyentruc() != null
					&& localsetup.getKinhtuyentruc().getDoGoc() == 0
					&& localsetup.getKinhtuyentruc().getPhut() == 0) {
				if (CommonUtils.loadLocalSetup(con) != null) {
					Location lastLocation = getLastBestLocation();

					if (lastLocation != null) {
						localsetup.setKinhtuyentruc(ConverterUtils
								.convertDecimalToGoc((lastLocation.getLongitude())));
						CommonUtils.saveLocalSetup(con, localsetup);
					}
				}
			}

			// dat lai thanh false
			SharedPreferences.Editor edit = setting.edit();
			// The flag is cleared only after the work above, so if that work throws, it repeats on
			// the next launch.
			edit.putBoolean("keyfirsttime", false);
			edit.commit();

		}

		pushFeedback(con, "keyfirsttime");

	}

	private void pushFeedback(Context con, String prefName) {
		// Counts launches made while online in the preferences file named prefName. The count
		// rises from 0 to 5; at 5 it opens FeedbackActivity once and stores -1, which stops all
		// further counting. For example, the sixth online launch reads 5 and shows it, and offline
		// launches are not counted.
		String KEY_COUNT = "KEY_COUNT";

		if (NetworkUtils.isNetworkOnline(con)) {

			SharedPreferences setting = getSharedPreferences(prefName, MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();

			int count = setting.getInt(KEY_COUNT, 0);

			if (count == 5) {
				Intent myIntent = new Intent(con, FeedbackActivity.class);
				con.startActivity(myIntent);
				editor.putInt(KEY_COUNT, -1);
				editor.commit();
			} else if (count != -1) {

				editor.putInt(KEY_COUNT, ++count);
				editor.commit();
			}

		}

	}

	private Location getLastBestLocation() {
		// Returns the newer of the cached GPS and network fixes, with a missing fix counted as
		// time 0. On a tie, including both missing, the network fix is returned, which may be
		// null.
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Location locationGPS = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location locationNet = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		long GPSLocationTime = 0;
		if (null != locationGPS) {
			GPSLocationTime = locationGPS.getTime();
		}

		long NetLocationTime = 0;

		if (null != locationNet) {
			NetLocationTime = locationNet.getTime();
		}

		if (0 < GPSLocationTime - NetLocationTime) {
			return locationGPS;
		} else {
			return locationNet;
		}
	}

	/** Giao dich Thu cung trong thanh toan */

	// Debug tag, for logging
	static final String TAG = "GPSstatus";

	// SKUs for our products: the premium upgrade (upgrade to removee quang cao)
	static final String SKU_PREMIUM = "gpsstatus_6usd";

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	// The helper object
	IabHelper mHelper;

	// Listener that's called when we finish querying the items and subscriptions
	// we own
	// cho danh sach lay ve thuc hien xong
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// On failure, falls back to the cached payment status. On success, premium is true only
		// when the purchase for SKU_PREMIUM is owned and passes verifyDeveloperPayload.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			// Thanh toan bao loi
			if (result.isFailure()) {
				Toast.makeText(MainActivity.this,getApplicationContext().getString(R.string.alertcheckpayment), Toast.LENGTH_LONG).show();
				//lay gia tri mac dinh tu may
				getLastPaymentStatus();

				// updateUi also writes the status back, so this path saves the same cached value
				// again.
				updateUi();
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Check for premium purchase

			Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
			mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
			Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

			updateUi();
			setWaitScreen(false);
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");

			// Users who are not premium and whose language resource is "VN" get an upgrade popup,
			// which is given callUpgrade.
			if (!mIsPremium && "VN".equals(getString(R.string.quangcao_lang)))
				FileUtil.getPopupAdv(
						MainActivity.this,
						getApplicationContext().getString(R.string.btnDangKy),
						getApplicationContext().getString(R.string.btnDangKyVn),
						callUpgrade);
		}
	};

	/**
	 * Any message delivered here starts the purchase flow, whatever its content. The handler is
	 * bound to the looper of the thread that constructs the activity.
	 */
	Handler callUpgrade = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			onUpgradeAppButtonClicked(null);
			return false;
		}
	});

	// User clicked the "Upgrade to Premium" button.
	public void onUpgradeAppButtonClicked(View arg0) {
		Log.d(TAG,"Upgrade button clicked; launching purchase flow for upgrade.");
		setWaitScreen(true);

		String payload = "";

		// Launched as a subscription purchase under RC_REQUEST with an empty payload. The outcome
		// arrives in mPurchaseFinishedListener.
		mHelper.launchSubscriptionPurchaseFlow(this, SKU_PREMIUM, RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Failures and purchases that fail verification end in an error dialog. Only a purchase
		// whose SKU equals SKU_PREMIUM sets premium and saves it through updateUi.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "+ purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				setWaitScreen(false);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				setWaitScreen(false);
				return;
			}

			Log.d(TAG, "Purchase successful.");
			

			if (purchase.getSku().equals(SKU_PREMIUM)) {
				// bought the premium upgrade!
				Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
				alert("Thank you for upgrading to premium!");
				mIsPremium = true;
				updateUi();
				setWaitScreen(false);
			}
		}
	};

	void setWaitScreen(boolean set) {
	}

	@Override
	public void onClick(View v) {
		// Only btn_premium is handled. It shows the payment popup, which is given callUpgrade to
		// start the purchase.
		switch (v.getId()) {
		case R.id.btn_premium:
			FileUtil.showPopupPayment(this, callUpgrade);
			break;
		default:
			break;
		}
	}

	void complain(String message) {
		alert("Error: " + message);
	}

	/**
	 * Plain dialog with an OK button that only dismisses it. The message is also logged under TAG.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/*
	 * Verifies the developer payload of a purchase. The payload is not
	 * checked; every purchase is accepted.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		return true;
	}

	// Shows the premium icon or the animated buy-now button and stores the
	// payment status
	public void updateUi() {
		// Looked up on each call. In the premium state a static icon is shown; otherwise
		// buy_now_list must be an AnimationDrawable, or the cast below throws.
		ImageView pro = (ImageView)findViewById(R.id.btn_premium);
		
		
		if (mIsPremium){
			pro.setImageResource(R.drawable.premium_icon_48);
		} else {
			pro.setImageResource(R.drawable.buy_now_list);
			AnimationDrawable frameAnimation = (AnimationDrawable) pro.getDrawable();
			        frameAnimation.setCallback(pro);
		
			        frameAnimation.setVisible(true, true);
			        frameAnimation.start();
			        
			        
			        // Only the non-premium branch installs the click listener, and a listener set
			        // earlier stays after a switch to premium.
			        pro.setOnClickListener(this);
		}
		// The status is saved on every refresh, so getLastPaymentStatus can restore it on the next
		// launch or after a failed query.
		SharedPreferences setting = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		/** danh dau da tra tien */
		SharedPreferences.Editor edit = setting.edit();
		edit.putBoolean("KEY_PAYMENT_STATUS", mIsPremium);
		edit.commit();
	}

	private void getLastPaymentStatus() {
		SharedPreferences setting = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// Defaults to false when nothing has been saved yet.
		mIsPremium = setting.getBoolean("KEY_PAYMENT_STATUS", false);
		
	}

	/** hien thi quang cao full screen truoc khi back */
	boolean isTheFirst = true;
	@Override
    public void onBackPressed() {
        // interstitial != null holds once setupInterstitialAd has run, even if no ad has loaded,
        // so the first press is held back with nothing shown. Users who were premium at start have
        // no ad object and leave at once. Any exception falls back to the normal back action.
        try {
        	displayInterstitial();
        	// Only a first press that has an ad to show is held back.
        	if(isTheFirst && interstitial != null){
        		isTheFirst = false;
        	}else{
        		super.onBackPressed();
        	}
            
    } catch (Exception e) {
   	 super.onBackPressed();
    }
  }
	private void getMore(Context context) {
		String url ="";
	
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		// Nothing opens when no app handles the address.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
		
	}

}
