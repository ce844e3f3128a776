/*
 * Shows a satellite table driven by GPS status events, next to a navigation drawer. onCreate looks
 * up views and builds the six drawer entries, wires item clicks and the drawer toggle, registers
 * for GPS status and location updates, then makes the table visible. That order matters because
 * later steps use views found in the first step. Each status event rebuilds the satellite list
 * from LocationManager into a new MyAdapter on listItem. Drawer clicks open other screens, a
 * dialog, a share chooser or a view intent, chosen by position, and onDestroy unregisters both
 * listeners.
 */
package com.example.vetinh;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.example.menu.AdapterMenu;
import com.example.menu.MenuNavi;
import com.galverix.geopro.SettingsActivity;
import com.galverix.gps.viewe.R;
import com.galridor.model.LocalSetupDTO;
import com.galridor.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registers itself as the GPS status listener in truyCapGPS, so status events arrive in
 * onGpsStatusChanged on this activity.
 */
public class SatelliteTable extends FragmentActivity implements GpsStatus.Listener {
	ListView listItem;
	TableRow tbRow;
	RelativeLayout relativelayout2;
	View dongKe_2;
	/**
	 * Replaced by a new list on each status event rather than cleared and refilled.
	 */
	ArrayList<GpsSatellite> veTinh;
	LocalSetupDTO setup;

	/**
	 * Null until truyCapGPS assigns it; onGpsStatusChanged and onDestroy dereference it.
	 */
	LocationManager locationManager = null;
	LocationListener locationListener;
	MyAdapter myAdapter = null;
	boolean isGPSEnabled = false;
	boolean isEnable = false;
	boolean isLoad = false;

	// listview slider menu
	private String mActivityTitle;
	// khai bao mang hinh anh menu
	int[] mitemHinhAnh = { R.drawable.radar, R.drawable.table_1,
			R.drawable.setting, R.drawable.about, R.drawable.shareapp,
			R.drawable.moreapp };

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	ListView itemRow;
	ArrayList<MenuNavi> listMenuItem;
	AdapterMenu adapterMenu;
	RelativeLayout relativeLayout;
	/**
	 * Obtained in the field initializer and used only for the replacement in chonFragment.
	 */
	FragmentManager fragmentManager = getSupportFragmentManager();
	TableLayout tableLayout;
	ImageView Status;
	ImageView imageView;
	ImageView imgSnrBar;
	Button btnUTM;

	int size = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_table);
		// Must run first: it assigns itemRow, mDrawerLayout and the table views that the following
		// calls dereference.
		khoiTaoGiaTri();
		xuLyNhanMenuNavi();
		dongMoMenuNavi();
		// Listener registration comes after the view lookup because status callbacks set adapters
		// on listItem.
		truyCapGPS();
		HienBangDS();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from settings, opened from the drawer, reloads the setup and rebuilds the views.
		if (requestCode == SettingsActivity.REQUEST_CODE) {
			setup = CommonUtils.loadLocalSetup(this);
			// initView re-runs khoiTaoGiaTri, which hides the table and builds a new menu list and
			// adapter on the same ListView, so its item click listener is kept. HienBangDS then
			// shows the table again.
			initView();
			HienBangDS();
		}
	}

	private void initView() {
		khoiTaoGiaTri();
	}

	@Override
	protected void onDestroy() {
		// The listeners registered in truyCapGPS go with the screen.
		locationManager.removeGpsStatusListener(this);
		// removeUpdates detaches locationListener from all three providers it was registered with
		// in truyCapGPS.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	private void dongMoMenuNavi() {
		// Builds the toggle against mDrawerLayout, so khoiTaoGiaTri must have run. The toggle is
		// then installed as the drawer listener to swap titles on open and close.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */R.drawable.list, /* nav
																		 * drawer
																		 * icon
																		 * to
																		 * replace
																		 * 'Up'
																		 * caret
																		 */
		R.string.drawer_open, /* "open drawer" description */
		R.string.drawer_close /* "close drawer" description */
		) {
			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// mActivityTitle is not assigned anywhere in this class, so the closed title is
				// menuitem1, the same title khoiTaoGiaTri sets.
				if (mActivityTitle == null) {
					getActionBar().setTitle(getString(R.string.menuitem1));
				} else {
					getActionBar().setTitle(mActivityTitle);
				}
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				getActionBar().setTitle("Chon Menu");
			}
		};
		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Of the two calls, the later one, false, is the setting left in place.
		getActionBar().setDisplayHomeAsUpEnabled(false);
	}

	private void truyCapGPS() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationManager.addGpsStatusListener(this);
		locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
				locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			}

			public void onProviderDisabled(String provider) {
			}
		};
		// getting GPS status
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// The dialog only prompts; show() does not block, so the requests below are made whether
		// or not the user goes to settings.
		if (!isGPSEnabled) {
			showSettingsAlert();
		}
		locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		// A zero minimum time and distance ask for every update. One listener serves the GPS,
		// network and passive providers, and its callbacks do not use the fixes.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				0L, 0.0f, locationListener);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				0L, 0.0f, locationListener);
		locationManager.requestLocationUpdates(
				LocationManager.PASSIVE_PROVIDER, 0L, 0.0f, locationListener);

	}

	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("GPS is settings");

		// Setting Dialog Message
		alertDialog
				.setMessage("GPS is not enabled. Do you want to go to settings menu?");

		// On pressing Settings button
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens the system location-source settings; nothing here re-checks the
						// provider on return.
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);

					}
				});
		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	private void HienBangDS() {
		// Reverses the INVISIBLE state that khoiTaoGiaTri puts these three views in.
		listItem.setVisibility(View.VISIBLE);
		tbRow.setVisibility(View.VISIBLE);
		dongKe_2.setVisibility(View.VISIBLE);

	}

	private void khoiTaoGiaTri() {
		// Each call rebuilds the menu list and adapter from scratch; it runs at creation and again
		// after settings return.
		getActionBar().setIcon(R.drawable.ic_drawer);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(android.R.color.black)));
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

		listItem = (ListView) findViewById(R.id.listItem);
		listItem.setVisibility(View.INVISIBLE);
		tbRow = (TableRow) findViewById(R.id.tbRow);
		tbRow.setVisibility(View.INVISIBLE);
		dongKe_2 = findViewById(R.id.dongKe_2);
		dongKe_2.setVisibility(View.INVISIBLE);

		// listview slider menu
		// khoi tao gia tri cho listviewMenu
		listMenuItem = new ArrayList<MenuNavi>();
		// Entry i takes string menuitem i and icon mitemHinhAnh[i], so list position i (0 to 5) is
		// the position chonFragment switches on.
		MenuNavi item = new MenuNavi();
		item.setmNoiDung(getString(R.string.menuitem0));
		item.setMhinhAnh(mitemHinhAnh[0]);
		listMenuItem.add(item);

		item = new MenuNavi();
		item.setmNoiDung(getString(R.string.menuitem1));
		item.setMhinhAnh(mitemHinhAnh[1]);
		listMenuItem.add(item);

		item = new MenuNavi();
		item.setmNoiDung(getString(R.string.menuitem2));
		item.setMhinhAnh(mitemHinhAnh[2]);
		listMenuItem.add(item);

		item = new MenuNavi();
		item.setmNoiDung(getString(R.string.menuitem3));
		item.setMhinhAnh(mitemHinhAnh[3]);
		listMenuItem.add(item);

		item = new MenuNavi();
		item.setmNoiDung(getString(R.string.menuitem4));
		item.setMhinhAnh(mitemHinhAnh[4]);
		listMenuItem.add(item);

		item = new MenuNavi();
		item.setmNoiDung(getString(R.string.menuitem5));
		item.setMhinhAnh(mitemHinhAnh[5]);
		listMenuItem.add(item);
		// khoi tao adapter menu
		itemRow = (ListView) findViewById(R.id.listItemRow);

		// item_row must hold the imgMenu and tvMenu views that AdapterMenu.getView looks up.
		adapterMenu = new AdapterMenu(this, R.layout.item_row, listMenuItem);
		itemRow.setAdapter(adapterMenu);

		// Looked up here because dongMoMenuNavi builds the toggle against it and chonFragment
		// closes it.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		tableLayout = (TableLayout) findViewById(R.id.tableLayout);

		getActionBar().setTitle(getString(R.string.menuitem1));
	}

	private void xuLyNhanMenuNavi() {

		Fragment fragmentRemember = null;
		itemRow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// position is the clicked row index in the six-entry drawer list.
				chonFragment(position, fragmentRemember);
			}
		});
	}

	// Tao ham chon fragment
	public void chonFragment(int position, Fragment fragmentRemember) {

		// Positions outside 0 to 5 match no case and only close the drawer.
		Fragment mFragment = null;
		boolean fragmentChosen = false;
		switch (position) {
		case 0:
			// Hands over to MainActivity and finishes this screen.
			Intent intent2 = new Intent(this, MainActivity.class);
			startActivity(intent2);
			finish();
			break;
		case 1:
			// Starts a new instance of this same activity in place of the current one.
			Intent intent = new Intent(this, SatelliteTable.class);
			startActivity(intent);
			HienBangDS();
			finish();

			break;
		case 2:
			// The result comes back to onActivityResult, which matches on this same request code.
			startActivityForResult(new Intent(this, SettingsActivity.class),
					SettingsActivity.REQUEST_CODE);
			break;
		case 3:
			showDialog();
			break;
		case 4:
			String packageName = getPackageName();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// The package name is appended to the store link, so package com.example.app ends the
			// link with ?id=com.example.app.
			String shareBody = "Hi. I'd like to share GPS status with you. \nIt is an excellent GPS for surveyor, you can get this app free for your android phone at:  https://play.google.com/store/apps/details?id="
					+ packageName;
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					"GPS status and Surveyor tools");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			break;
		case 5:
			getMore(this);
			break;
		}
		// No case sets fragmentChosen, so the fragment replacement below is not run.
		if (fragmentChosen) {
			FragmentTransaction mFragmentTransaction = fragmentManager
					.beginTransaction();
			mFragmentTransaction.replace(R.id.relativeLayout, mFragment)
					.commit();
			// truot vao nhom Fragment
			itemRow.setItemChecked(position, true);
			// xac dinh trang thai vi tri
			itemRow.setSelection(position);
		}
		// Runs for every position, including 0 and 1 after finish() has already been called.
		mDrawerLayout.closeDrawer(itemRow);

	}

	public void showDialog() {

		final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
		 LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		 // The about layout is inflated without a parent and shown in a dialog with no buttons.
		 View view = inflater.inflate(R.layout.about, null);
		 mAlertDialog.setView(view);
		mAlertDialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Gives the drawer toggle the first chance at a home icon tap, which opens or closes the
		// drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle your other action bar items...
		if (item.getItemId() == R.id.action_settings) {
			// setting click
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onGpsStatusChanged(int event) {
		// Called with null, so a new GpsStatus is returned on each event. The event type is not
		// checked, so every event rebuilds the list.
		GpsStatus gpsStatus = locationManager.getGpsStatus(null);
		if (gpsStatus != null) {
			Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
			Iterator<GpsSatellite> sat = satellites.iterator();
			// A fresh list per event holds only the satellites reported in this snapshot.
			veTinh = new ArrayList<GpsSatellite>();
			while (sat.hasNext()) {
				GpsSatellite satellite = sat.next();
				veTinh.add(satellite);
			}
			// A new adapter is made per event over the fresh list and set on the listItem found in
			// khoiTaoGiaTri.
			myAdapter = new MyAdapter(this, R.layout.list_item, veTinh);

			listItem.setAdapter(myAdapter);

			myAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called from case 5 with the activity itself as context.
	 */
	private void getMore(Context context) {
		// An empty URI is parsed, so starting the activity depends on some app handling it; with
		// none, nothing opens.
		String url = "";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
