/*
 * Static helpers for a GPS surveying screen set: they turn a platform Location into a PointblhDTO
 * and store or restore the user's local setup, datum and ellipsoid. They also check and filter
 * typed numbers, fit lists of points into a drawing frame, show confirm and input dialogs, and
 * build number formatters. Every persisted value lives in the one private SharedPreferences file
 * "MyPrefsFile", so a key written by one method is read back by another, as with saveLocalSetup
 * and loadLocalSetup, or setCoordType and the XY display flag. The dialog helpers return nothing:
 * the user's choice arrives later as a Message on the Handler passed in. To fit points into a
 * frame, callers take the extent from getSizeMap, shift the points by getMinMap through
 * tinhtienList, then pass both to scaleList.
 */
package com.galridor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TabHost;

import com.galverix.gps.viewe.R;
import com.galridor.model.DatumDTO;
import com.galridor.model.ElipsoidDTO;
import com.galridor.model.GocDTO;
import com.galridor.model.HequychieuNguoidungDTO;
import com.galridor.model.KinhTuyenTrucDTO;
import com.galridor.model.ListCalcSDTO;
import com.galridor.model.ListItems;
import com.galridor.model.ListMocDTO;
import com.galridor.model.LocalSetupDTO;
import com.galridor.model.PointDTO;
import com.galridor.model.PointblhDTO;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

	/**
	 * Returns null for a null location; otherwise copies latitude, longitude, altitude and
	 * accuracy into a new point, so callers must check for null before use.
	 */
	public static PointblhDTO updateWithNewLocation(Location location) {
		PointblhDTO rt = null;
		if (location != null) {
			double lat = location.getLatitude();
			double lon = location.getLongitude();
			double alt = location.getAltitude();
			rt = new PointblhDTO(lat, lon, alt);
			rt.setAccuracy(location.getAccuracy());
		}
		return rt;
	}

	/**
	 * lay ve trang thai ket noi GPS
	 * 
	 * @param stt
	 *            -> vi tri ( tu 0 den 2 )
	 * @return -> Xau trang thai
	 */
	public static String getStatusGPS(int stt) {
		// Only 0 maps to "OK" and 1 to "..."; every other value, including negatives, gives "OFF".
		return (stt == 0) ? "OK" : (stt == 1) ? "..." : "OFF";
	}

	/**
	 * luu cac thiet lap vao bo nho he thong
	 * 
	 * @param obj
	 *            -> doi tuong de luu
	 * @param context
	 *            -> Environtment
	 */
	public static void saveLocalSetup(Context context, LocalSetupDTO obj) {
		// The same private file is opened by every persistence helper here, so keys must stay
		// unique across all of them.
		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		//luu moc can tim
		if (obj.getMoccantim() != null) {
			// Stored as floats, so X, Y, B and L come back from loadLocalSetup narrowed to float
			// precision; when no target point is set these keys keep their last values.
			editor.putFloat("moccantimX", (float) obj.getMoccantim().getX());
			editor.putFloat("moccantimY", (float) obj.getMoccantim().getY());
			editor.putFloat("moccantimB", (float) obj.getMoccantim().getB());
			editor.putFloat("moccantimL", (float) obj.getMoccantim().getL());
		}
		//luu kinh tuyen truc
		editor.putString("kinhtuyentrucDo", String.valueOf(obj.getKinhtuyentruc().getDoGoc()));
		editor.putString("kinhtuyentrucPhut", String.valueOf(obj.getKinhtuyentruc().getPhut()));
		editor.putString("kinhtuyentrucGiay", String.valueOf(obj.getKinhtuyentruc().getGiay()));
		editor.putString("muichieu", obj.getMuichieu());
		editor.putFloat("dolechx", obj.getDolechX());
		editor.putFloat("dolechy", obj.getDolechY());
		editor.putBoolean("kieuhhienthiXY", obj.isCoordiXY());
		editor.putFloat("docaomuocnuocbien", obj.getDocaomucnuocbien());
		//luu he quy chieu
		saveDatum(context, obj.getHequychieuNguoidung().getDatum());
		saveElipsoid(context, obj.getHequychieuNguoidung().getElipsoid());
		//luu cac unit
		editor.putString("unitgocname", obj.getUnitGName());
		editor.putString("unitdainame", obj.getUnitDaiName());
		editor.putFloat("unitgocvalue", (float) obj.getUnitGVal());
		editor.putFloat("unitdaivalue", (float) obj.getUnitDaiVal());
		//luu he so ty le
		editor.putFloat("scalefactor", (float) obj.getScaleFactor());
		editor.putString("projcsname", obj.getNamePROJCS());
		// Nothing written above is persisted until this commit runs.
		editor.commit();
	}

	/**
	 * lay ve cac local setup
	 * 
	 * @param context
	 *            -> Environtment
	 * @return -> gia tri trong shareperferences
	 */
	public static LocalSetupDTO loadLocalSetup(Context context) {
		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		//lay moc can tim
		double x1 = settings.getFloat("moccantimX", 0);
		double y1 = settings.getFloat("moccantimY", 0);
		double b1 = settings.getFloat("moccantimB", 0);
		double l1 = settings.getFloat("moccantimL", 0);
		PointDTO moccantim = new PointDTO(x1, y1, 0, "", b1, l1);
		//lay kinh tuyen truc
		int doGoc = Integer.parseInt(settings.getString("kinhtuyentrucDo", "0"));
		int phut = Integer.parseInt(settings.getString("kinhtuyentrucPhut", "0"));
		double giay = Double.parseDouble(settings.getString("kinhtuyentrucGiay", "0"));
		GocDTO kinhtuyentruc = new GocDTO(doGoc, phut, giay);
		String muichieu = settings.getString("muichieu", "3");
		float dolechX = settings.getFloat("dolechx", 0);
		// Defaults for a first run: a false easting of 500000 for Y, 0 for X, and "3" for the
		// projection zone.
		float dolechY = settings.getFloat("dolechy", 500000);
		boolean coordiXY = settings.getBoolean("kieuhhienthiXY", false);
		float docaomucnuocbien = settings.getFloat("docaomuocnuocbien", 0);
		HequychieuNguoidungDTO hqcnguoidung = loadHequychieuNguoidung(context);
		// The reference system is read through loadHequychieuNguoidung, so it picks up the WGS84
		// defaults when no datum or ellipsoid was saved.
		LocalSetupDTO rt = new LocalSetupDTO(moccantim, kinhtuyentruc, muichieu, docaomucnuocbien, dolechX, dolechY,
				coordiXY, hqcnguoidung);
		//lay cac unit
		rt.setUnitGName(settings.getString("unitgocname", "-"));
		rt.setUnitDaiName(settings.getString("unitdainame", "m"));
		//lay projcs
		rt.setNamePROJCS(settings.getString("projcsname", "-"));
		//lay he so ty le
		rt.setScaleFactor(settings.getFloat("scalefactor", 0));
		//lay gia tri cua unit
		rt.setUnitGVal(settings.getFloat("unitgocvalue", 1));
		rt.setUnitDaiVal(settings.getFloat("unitdaivalue", 1));
		return rt;
	}

	/**
	 * lay he quy chieu nguoi dung từ bo nho
	 * 
	 * @param context
	 *            -> Environtment
	 * @return -> hequychieu
	 */
	public static HequychieuNguoidungDTO loadHequychieuNguoidung(Context context) {
		return new HequychieuNguoidungDTO(loadElipsoid(context), loadDatum(context));
	}


	/**
	 * save datum vao bo nho
	 * 
	 * @param context
	 *            -> Environtment
	 * @param datum
	 */

	public static void saveDatum(Context context, DatumDTO datum) {
		// A null datum is skipped entirely and leaves any earlier saved values in place.
		if (datum != null) {
			try {
				SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("hequychieudatum", datum.getname());
				// Double.toString and Double.parseDouble in loadDatum round-trip a double exactly,
				// unlike the float keys used in saveLocalSetup.
				editor.putString("configdatumdx", Double.toString(datum.getdx()));
				editor.putString("configdatumdy", Double.toString(datum.getdy()));
				editor.putString("configdatumdz", Double.toString(datum.getdz()));
				editor.putString("configdatumwx", Double.toString(datum.getwx()));
				editor.putString("configdatumwy", Double.toString(datum.getwy()));
				editor.putString("configdatumwz", Double.toString(datum.getwz()));
				editor.putString("configdatumm", Double.toString(datum.getm()));

				editor.commit();
			} catch (Exception e) {
				// Any failure while writing is reported with the generic data-entry error dialog
				// rather than thrown to the caller.
				alertNhapSoLieu(context);
			}
		}
	}

	/**
	 * save gia tri hieu chinh vao bo nho
	 * 
	 * @param context
	 *            -> Environtment
	 * @param cali
	 */

	public static void saveCali(Context context, int cali) {
		// Stored as an int under "configcalibrated"; shiftAzimuth is the helper that applies such
		// an offset to a heading.
		try {
			SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("configcalibrated", cali);
			editor.commit();
		} catch (Exception e) {
			alertNhapSoLieu(context);
		}
	}

	/**
	 * Writes the boolean under "configstatellite"; no reader of this key is in this class.
	 */
	public static void saveMapType(Context context, boolean type) {
		try {
			SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("configstatellite", type);
			editor.commit();
		} catch (Exception e) {
			alertNhapSoLieu(context);
		}
	}


	/**
	 * load tu bo nho vao datum
	 * 
	 * @param context
	 *            -> Environtment
	 */

	public static DatumDTO loadDatum(Context context) {

		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		// Missing datum values default to 0 for all shift and rotation terms, the scale m to 1
		// (no change of scale), and the name to WGS84.
		double dx = Double.parseDouble(settings.getString("configdatumdx", "0"));
		double dy = Double.parseDouble(settings.getString("configdatumdy", "0"));
		double dz = Double.parseDouble(settings.getString("configdatumdz", "0"));
		double wx = Double.parseDouble(settings.getString("configdatumwx", "0"));
		double wy = Double.parseDouble(settings.getString("configdatumwy", "0"));
		double wz = Double.parseDouble(settings.getString("configdatumwz", "0"));
		double m = Double.parseDouble(settings.getString("configdatumm", "1"));
		String hequychieuDatum = settings.getString("hequychieudatum", "WGS84");
		return new DatumDTO(hequychieuDatum, dx, dy, dz, wx, wy, wz, m);
	}

	/**
	 * load tu bo nho vao Ellipsoid
	 * 
	 * @param context
	 *            -> Environtment
	 */
	public static ElipsoidDTO loadElipsoid(Context context) {

		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		// Double.parseDouble accepts a trailing f suffix, so these defaults parse to 6378137.0 and
		// 298.257223563; values written by saveElipsoid never carry the suffix.
		double a = Double.parseDouble(settings.getString("configelipsoida", "6378137.0f"));
		double f = Double.parseDouble(settings.getString("configelipsoidf", "298.257223563f"));
		String hequychieuElipsoid = settings.getString("hequychieuelipsoid", "WGS84");
		return new ElipsoidDTO(hequychieuElipsoid, a, f);
	}

	/**
	 * save Elipsoid vao bo nho
	 * 
	 * @param context
	 *            -> Environtment
	 * @param elipsoid
	 */
	public static void saveElipsoid(Context context, ElipsoidDTO elipsoid) {
		if (elipsoid != null) {
			try {
				SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("hequychieuelipsoid", elipsoid.getname());
				editor.putString("configelipsoida", Double.toString(elipsoid.geta()));
				editor.putString("configelipsoidf", Double.toString(elipsoid.getf()));
				editor.commit();
			} catch (Exception e) {
				// Same message as alertNhapSoLieu, shown directly instead of through that helper.
				FileUtil.alertbox(context.getString(R.string.errTitle),
						context.getString(R.string.smsLoiNhapDuLieu), context);
			}
		}
	}

	/**
	 * hienthi thong bao loi neu co bat ky loi nao xay ra khi ghi doc dl trong
	 * bo nho
	 * 
	 * @param context
	 */
	public static void alertNhapSoLieu(Context context) {
		FileUtil.alertbox(context.getString(R.string.errTitle), context
				.getString(R.string.smsLoiNhapDuLieu), context);
	}

	/**
	 * show loi khi nhap so lieu ko dung pham vi
	 */
	public static void alertNhapSoLieuPhamVi(Context context) {
		FileUtil.alertbox(context.getString(R.string.errTitle), context
				.getString(R.string.smsLoiNhapDuLieuPhamVi), context);
	}

	/**
	 * kiem tra nhap kinh tuyen truc khong dung pham vi
	 * 
	 */
	public static boolean alertNhapSoLieuPhamViKTT(int mDo, int mPhut, double mGiay, Context context) {
		boolean valid = false;
		// Accepts degrees -180 to 180 inclusive, whole minutes 0 to 59 and seconds in [0, 60); for
		// example 105° 30' 60.0" fails on the seconds and shows the range alert. The alert is
		// shown on each failure and the method returns false.
		if (mDo >= -180 && mDo <= 180) {
			if (mPhut >= 0 && mPhut < 60) {
				if (mGiay < 0 || mGiay >= 60) {
					alertNhapSoLieuPhamVi(context);
				} else {
					valid = true;
				}
			} else {
				alertNhapSoLieuPhamVi(context);
			}
		} else {
			alertNhapSoLieuPhamVi(context);
		}
		return valid;
	}

	/**
	 * kiem tra nhap moc BL khong dung pham vi
	 * 
	 */
	public static boolean alertNhapSoLieuPhamViMocBL(int mDo, int mPhut, double mGiay, Context context) {
		boolean valid = false;
		// Applies the same ranges as alertNhapSoLieuPhamViKTT to a B or L value given in degrees,
		// minutes and seconds.
		if (mDo >= -180 && mDo <= 180) {
			if (mPhut >= 0 && mPhut < 60) {
				if (mGiay < 0 || mGiay >= 60) {
					alertNhapSoLieuPhamVi(context);
				} else {
					valid = true;
				}
			} else {
				alertNhapSoLieuPhamVi(context);
			}
		} else {
			alertNhapSoLieuPhamVi(context);
		}
		return valid;
	}

	/**
	 * get size map
	 * 
	 * @param listItems
	 * @return
	 */
	public static PointDTO getSizeMap(List<PointDTO> listItems) {
		// Returns the width and height of the bounding box, not a corner: points (1,5) and (4,2)
		// give (3,3). A null or empty list gives null.
		PointDTO rt = null;
		if (listItems != null && listItems.size() > 0) {
			double minx = listItems.get(0).getX();
			double maxx = listItems.get(0).getX();
			double miny = listItems.get(0).getY();
			double maxy = listItems.get(0).getY();
			for (int i = 0; i < listItems.size(); i++) {
				if (listItems.get(i).getX() < minx) {
					minx = listItems.get(i).getX();
				}
				if (listItems.get(i).getY() < miny) {
					miny = listItems.get(i).getY();
				}
				if (listItems.get(i).getX() > maxx) {
					maxx = listItems.get(i).getX();
				}
				if (listItems.get(i).getY() > maxy) {
					maxy = listItems.get(i).getY();
				}
			}
			rt = new PointDTO(maxx - minx, maxy - miny, 0, "");
		}
		return rt;
	}

	/**
	 * get size map
	 * 
	 * @param listItems
	 * @return
	 */
	public static double getSizeMapFromListBL(List<PointblhDTO> listItems) {
		double rt = 0;
		if (listItems != null && listItems.size() > 0) {
			// Tracks the bounding box in B and L, seeded from the first element.
			double minb = listItems.get(0).getB();
			double maxb = listItems.get(0).getB();
			double minl = listItems.get(0).getL();
			double maxl = listItems.get(0).getL();
			for (int i = 0; i < listItems.size(); i++) {
				if (listItems.get(i).getB() < minb) {
					minb = listItems.get(i).getB();
				}
				if (listItems.get(i).getL() < minl) {
					minl = listItems.get(i).getL();
				}
				if (listItems.get(i).getB() > maxb) {
					maxb = listItems.get(i).getB();
				}
				if (listItems.get(i).getL() > maxl) {
					maxl = listItems.get(i).getL();
				}
			}
			// Arguments are passed as min B, max B, min L, max L, so the result is the distance
			// across the box's diagonal as ConverterUtils computes it; a null or empty list gives
			// 0.
			rt = ConverterUtils.getDistanceInMetre(minb, maxb, minl, maxl);
		}
		return rt;
	}

	/**
	 * get min map
	 * 
	 * @param listItems
	 * @return
	 */
	public static PointDTO getMinMap(List<PointDTO> listItems) {
		PointDTO rt = null;
		if (listItems != null && listItems.size() > 0) {
			// Returns the lower-left corner (smallest X and smallest Y, possibly from different
			// points), or null for an empty list.
			double minx = listItems.get(0).getX();
			double miny = listItems.get(0).getY();
			for (int i = 0; i < listItems.size(); i++) {
				if (listItems.get(i).getX() < minx) {
					minx = listItems.get(i).getX();
				}
				if (listItems.get(i).getY() < miny) {
					miny = listItems.get(i).getY();
				}
			}
			rt = new PointDTO(minx, miny, 0, "");
		}
		return rt;
	}

	/**
	 * tinh tien cac diem theo diem max
	 * 
	 * @param listItems
	 * @return
	 */
	public static List<PointDTO> tinhtienList(List<PointDTO> listItems, PointDTO max) {
		// Builds new points and leaves the input list unchanged. With the result of getMinMap as
		// the offset, every shifted point has X and Y of at least 0, which scaleList expects.
		// Names and heights are not carried over.
		List<PointDTO> rt = new ArrayList<PointDTO>();
		for (PointDTO pointDTO : listItems) {
			rt.add(new PointDTO(pointDTO.getX() - max.getX(), pointDTO.getY() - max.getY(), 0, ""));
		}
		return rt;
	}
	
	/**
	 * scale cac diem vao khung w x h (le 15)
	 * 
	 * @param listItems
	 * @return
	 */
	public static List<PointDTO> scaleList(List<PointDTO> listItems, PointDTO max, int w, int h) {
		double scale = 0;
		// Keeps a 15-unit margin on every side and takes the smaller of the two ratios so the
		// whole extent fits without distortion. For w=330, h=230 and an extent of (100,50): scale1
		// = 3, scale2 = 4, so scale = 3, and point (100,50) maps to (315,165). A null extent or a
		// zero width or height leaves scale at 0, so every point lands on (15,15).
		if(max!= null && max.getX() > 0 && max.getY() > 0){
			double scale1 = (w - 15 - 15) / max.getX();
			double scale2 = (h - 15 - 15) / max.getY();
			if(scale1 < scale2){
				scale = scale1;
			}else{
				scale = scale2;
			}
		}
		List<PointDTO> rt = new ArrayList<PointDTO>();
		for (PointDTO pointDTO : listItems) {
			// Maps 0..max into 15..w-15 and 15..h-15 only for points already shifted to start at
			// the origin.
			rt.add(new PointDTO(pointDTO.getX() * scale + 15, pointDTO.getY() * scale + 15, 0, ""));
		}
		return rt;
	}


	/**
	 * show popup xoa ktt
	 * 
	 * @param context
	 * @param deleteHandler
	 */
	public static void callRemoveKtt(final KinhTuyenTrucDTO ktt, final Context context, final Handler deleteHandler,
			final List<KinhTuyenTrucDTO> items) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(context.getString(R.string.app_name));
		alert.setMessage(context.getString(R.string.deletePointConfirm));
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Message msg = new Message();
				// The index is looked up when OK is pressed, using equals; an item no longer in
				// the list yields -1, and the handler receives that value as is.
				int position = items.indexOf(ktt);
				msg.arg1 = position;
				deleteHandler.sendMessage(msg);
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.show();
	}

	/**
	 * lay so luong ve tinh dang ket noi va dung de tim vi tri
	 * 
	 * @param mlocManager
	 * @return number
	 */
	public static int getNumberSatellite(LocationManager mlocManager) {
		// Passing null makes the LocationManager return a new GpsStatus instead of filling an
		// existing one.
		GpsStatus gpsstat = mlocManager.getGpsStatus(null);
		Iterable<GpsSatellite> sats = gpsstat.getSatellites();
		Iterator<GpsSatellite> satI = sats.iterator();
		int count = 0;
		while (satI.hasNext()) {
			GpsSatellite gpssatellite = satI.next();
			// Only satellites used in the current fix are counted, not every satellite in view.
			if (gpssatellite.usedInFix()) {
				count++;
			}

		}
		return count;
	}

	/**
	 * Each InputFilter below returns "" to drop the whole inserted chunk if any one character is
	 * outside its allowed set, and null to accept it unchanged. Only the inserted characters are
	 * checked, not where they go in the field or how often they occur, so the parsed value still
	 * needs its own range check.
	 */
	public static final InputFilter filterIntNoSigne = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!"0123456789".contains(String.valueOf(source.charAt(i)))) {
					return "";
				}
			}
			return null;
		}
	};
	public static final InputFilter filterIntSigne = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!"0123456789-".contains(String.valueOf(source.charAt(i)))) {
					return "";
				}
			}
			return null;
		}
	};
	public static final InputFilter filterDoubleSigne = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!"0123456789-.".contains(String.valueOf(source.charAt(i)))) {
					return "";
				}
			}
			return null;
		}
	};
	/**
	 * Same set as filterDoubleSigne plus a space character.
	 */
	public static final InputFilter filterDoubleSigneBL = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!"0123456789-. ".contains(String.valueOf(source.charAt(i)))) {
					return "";
				}
			}
			return null;
		}
	};
	public static final InputFilter filterDoubleNoSigne = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!"0123456789.".contains(String.valueOf(source.charAt(i)))) {
					return "";
				}
			}
			return null;
		}
	};

	/**
	 * Allows ASCII digits, letters, underscore and space; accented letters and other punctuation
	 * are rejected.
	 */
	public static final InputFilter filterName = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!"0123456789_qwertyuiopasdfghjklzxcvbnm QWERTYUIOPASDFGHJKLZXCVBNM".contains(String
						.valueOf(source.charAt(i)))) {
					return "";
				}
			}
			return null;
		}
	};

	/**
	 * kiem tra xem co inrenet dang ket noi khong
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean haveInternet(Context ctx) {

		// No active network, or one that is not connected, counts as offline.
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();

		if (info == null || !info.isConnected()) {
			return false;
		}
		if (info.isRoaming()) {
			// khong dung internet khi dang roaming
			return false;
		}
		return true;
	}

	public static void setTabColor(TabHost tabhost) {

		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {

			// Every tab is painted grey first, then the current one is highlighted; doing it in
			// the other order would overwrite the highlight.
			tabhost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#808080")); // unselected

		}

		tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#B43104")); // selected
	}

	/**
	 * reload activity
	 * 
	 * @param act
	 */
	public static void reload(Activity act) {
		// Relaunches the same activity by reusing its own intent. The zero transitions before and
		// after finish, plus FLAG_ACTIVITY_NO_ANIMATION, make the restart show no animation.
		Intent intent = act.getIntent();
		act.overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		act.finish();
		act.overridePendingTransition(0, 0);
		act.startActivity(intent);
	}

	/**
	 * check distance < 0.01
	 * 
	 * @param distanceInMetre
	 * @param distanceInMetre2
	 * @return
	 */
	public static boolean isEqualApporoximate(double distanceInMetre, double distanceInMetre2) {
		// Strict comparison: values exactly 0.01 apart are not treated as equal.
		return (Math.abs(distanceInMetre - distanceInMetre2) < 0.01);
	}

	public static boolean isEqualApporoximate(PointDTO distanceInMetre, PointDTO distanceInMetre2) {
		// Points count as equal when ConverterUtils.khoangcac2diem gives less than 0.5 between
		// them, in whatever units that method uses.
		return (ConverterUtils.khoangcac2diem(distanceInMetre, distanceInMetre2) < 0.5);
	}

	public static int getZoomLevel(double distance) {
		int kk = 1;
		// Picks the first i where 61·2^i reaches the distance and returns 20 - i. For 500: 122,
		// 244, 488, then 976 at i = 4, giving 16. Distances up to 122 give 19, the last step (i =
		// 21) gives -1, and anything above 61·2^21 leaves the initial 1.
		for (int i = 1; i <= 21; i++) {
			if (61 * Math.pow(2, i) >= distance) {
				kk = 20 - i;
				break;
			}
		}
		return kk;
	}

	public static String convertDoubleToString(double distance) {
		String rt = Double.toString(distance);
		// Strips a trailing ".0" so whole numbers print without a decimal: 10.0 becomes "10",
		// while 2.5 stays "2.5".
		if (rt.endsWith(".0")) {
			rt = rt.replace(".0", "");
		}
		return rt;
	}

	/**
	 * Format number (7 so nguyen)
	 * 
	 * @return nf
	 */
	public static final DecimalFormat nf_numberXY() {
		// Every formatter here is built with Locale.US symbols so the decimal separator is always
		// '.', whatever the device locale. Each call returns a fresh instance, so callers never
		// share one DecimalFormat, which is not thread-safe. This one pads to at least seven
		// digits and rounds to a whole number: 123.4 gives "0000123".
		DecimalFormat nf = new DecimalFormat("0000000");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
		nf.setDecimalFormatSymbols(dfs);
		return nf;
	}

	/**
	 * Format number (1 so sau dau phay)
	 * 
	 * @return nf
	 */
	public static final DecimalFormat nf_numberGiay() {
		// One decimal place: 12.34 gives "12.3".
		DecimalFormat nf = new DecimalFormat("0.0");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
		nf.setDecimalFormatSymbols(dfs);
		return nf;
	}

	/**
	 * Format number (2 so sau dau phay)
	 * 
	 * @return nf
	 */
	public static final DecimalFormat nf_numberDoubleBL() {
		// Two decimal places, always shown: 3.5 gives "3.50".
		DecimalFormat nf = new DecimalFormat("0.00");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
		nf.setDecimalFormatSymbols(dfs);
		return nf;
	}

	/**
	 * Format number (so thap phan)
	 * 
	 * @return nf
	 */
	public static final DecimalFormat nf_numberDoubleBL_Decimal() {
		// Seven decimal places, always shown: 21.0285 gives "21.0285000".
		DecimalFormat nf = new DecimalFormat("0.0000000");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
		nf.setDecimalFormatSymbols(dfs);
		return nf;
	}

	/**
	 * Format number (phan thuc 3 so, nguyen 7 so)
	 * 
	 * @return nf
	 */
	public static final DecimalFormat nf_numberDoubleXY() {
		// At least seven integer digits and exactly three decimals: 1234.5 gives "0001234.500".
		DecimalFormat nf = new DecimalFormat("0000000.000");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
		nf.setDecimalFormatSymbols(dfs);
		return nf;
	}

	/**
	 * kieu hien bl
	 * 
	 * @param context
	 * @return
	 */
	public static int loadTypeDegree(Context context) {
		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// Returns 0 when the key was never written; nothing in this class writes it.
		return settings.getInt("kieuhhienthiDegree", 0);
	}

	/**
	 * kiem tra (x, y) va (x1, y1) lech nhau khong qua appo theo ca hai truc
	 * 
	 * @param x
	 * @param y
	 * @param x1
	 * @param y1
	 * @param appo
	 * @return
	 */
	public static boolean isEqualApporoximate(float x, float y, float x1, float y1, float appo) {
		// Inclusive on both axes: each difference may equal appo and still count as equal.
		return (Math.abs(x - x1) <= appo) && (Math.abs(y - y1) <= appo);
	}

	/**
	 * get popup title va file name
	 * 
	 * @param context
	 * @param titlePopup
	 * @param infoPopup
	 * @param object
	 */
	public static void getPopupTitleAndFileName(final Context context, String titlePopup, String infoPopup,
			final ListItems object, final int type, final Handler hl) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(titlePopup);
		alert.setMessage(infoPopup);
		final EditText input = new EditText(context);
		input.setFilters(new InputFilter[] { filterName });
		// The field is empty here, so this only puts the cursor at position 0.
		input.setSelection(input.getText().length());
		alert.setView(input);
		alert.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Blank or whitespace-only input does nothing and sends no message. Type 0 sets
				// only the title and notifies no one; any other type sets the file name and then
				// sends an empty Message so the handler can continue.
				if (input.getText() != null && !"".equals(input.getText().toString().trim())) {
					if (type == 0) {
						object.setTitle(input.getText().toString().trim());
					} else {
						object.setFileName(input.getText().toString().trim());
						Message msg = new Message();
						hl.sendMessage(msg);
					}
				}
			}
		});
		alert.show();
	}
	
	/**
	 * get values tu popup
	 * 
	 * @param context
	 * @param titlePopup
	 * @param infoPopup
	 * @param hl
	 */
		public static void getValuesFromPopup(final Context context, String titlePopup, String infoPopup,
				 final Handler hl, final InputFilter inputFilter) {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle(titlePopup);
			alert.setMessage(infoPopup);
			final EditText input = new EditText(context);
			input.setFilters(new InputFilter[] { inputFilter });
			input.setSelection(input.getText().length());
			alert.setView(input);
			alert.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Trimmed text travels in msg.obj.
					if (input.getText() != null && !"".equals(input.getText().toString().trim())) {
							Message msg = new Message();
							msg.obj = input.getText().toString().trim();
							hl.sendMessage(msg);
					}else{
						// Blank input still notifies the handler, with obj left null, so the
						// handler tells cancel-by-blank apart from a value by checking obj.
						hl.sendMessage(new Message());
					}
				}
			});
			alert.show();
		}

	/**
	 * popup sua ten diem
	 * 
	 * @param context
	 * @param titlePopup
	 * @param infoPopup
	 * @param index
	 * @param total
	 * @param hl
	 * @param oldText
	 */
	public static void getEditNamePointInList(final Context context, String titlePopup, String infoPopup,
			final int index, final int total, final Handler hl, String oldText) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(titlePopup);
		alert.setMessage(infoPopup);
		final EditText input = new EditText(context);
		input.setFilters(new InputFilter[] { filterName });
		// setText runs through the filters too, so an old name containing a character filterName
		// rejects is dropped entirely and the field starts empty.
		input.setText(oldText);
		input.setSelection(input.getText().length());
		alert.setView(input);
		alert.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (input.getText() != null && !"".equals(input.getText().toString().trim())) {
					Message msg = new Message();
					msg.obj = input.getText().toString().trim();
					msg.arg1 = index;
					msg.arg2 = total;
					hl.sendMessage(msg);
				}
			}
		});
		alert.show();
	}

	/**
	 * show popup xoa ListMocDTO
	 * 
	 * @param context
	 * @param deleteHandler
	 */
	public static void callRemoveListMoc(final ListMocDTO ktt, final Context context, final Handler deleteHandler,
			final List<ListMocDTO> items) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(context.getString(R.string.app_name));
		alert.setMessage(context.getString(R.string.deletePointConfirm));
		alert.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Message msg = new Message();
				// As in callRemoveKtt, the position is resolved on OK with indexOf and may be -1.
				int position = items.indexOf(ktt);
				msg.arg1 = position;
				deleteHandler.sendMessage(msg);
			}
		});
		alert.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.show();
	}

	/**
	 * show popup xoa ListCalcSDTO
	 * 
	 * @param context
	 * @param deleteHandler
	 */
	public static void callRemoveItem(final ListCalcSDTO ktt, final Context context, final Handler deleteHandler,
			final List<ListCalcSDTO> items) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(context.getString(R.string.app_name));
		alert.setMessage(context.getString(R.string.deletePointConfirm));
		alert.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Message msg = new Message();
				int position = items.indexOf(ktt);
				msg.arg1 = position;
				deleteHandler.sendMessage(msg);
			}
		});
		alert.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.show();
	}

	/**
	 * set hs
	 * 
	 * @param context
	 * @param listItems
	 * @return
	 */
	public static Hashtable<Integer, PointblhDTO> getHs(Context context, List<PointDTO> listItems) {
		Hashtable<Integer, PointblhDTO> hs = new Hashtable<Integer, PointblhDTO>();
		if (listItems != null) {
			for (int i = 0; i < listItems.size(); i++) {
				PointDTO item = listItems.get(i);
				// A point with both WGS84 values exactly 0 is treated as not yet converted; its
				// local XY is converted and the result is written back into the caller's point.
				if(item.getB_wgs84() == 0 && item.getL_wgs84() == 0){
					// The local setup is reloaded from preferences for each point that needs
					// converting.
					PointblhDTO pointBL_wgs84 = ConverterUtils.convertLocalXYtoWgs84BL(CommonUtils.loadLocalSetup(context), item);
					item.setB_wgs84(pointBL_wgs84.getB());
					item.setL_wgs84(pointBL_wgs84.getL());
				}
				// Keys are list positions, so the table matches the list order; a null list yields
				// an empty table.
				hs.put(i, new PointblhDTO(item.getB_wgs84(), item.getL_wgs84(), item.getName()));
			}
			return hs;
		}
		return hs;
	}

	/**
	 * canh vi tri goc azimuth
	 * 
	 * @param oldValue
	 * @param cali
	 * @return
	 */
	public static float shiftAzimuth(float oldValue, int cali) {
		// Wraps only once: 350 + 20 gives 10 and -350 - 20 gives -10. Results stay within one turn
		// only when oldValue already does, and exactly 360 or -360 becomes 0.
		float rt = oldValue + cali;
		if (rt >= 360) {
			rt -= 360;
		} else if (rt <= -360) {
			rt += 360;
		}
		return rt;
	}

	/**
	 * go to url
	 * 
	 * @param context
	 * @param id
	 */
	public static void gotoYoutube(Context context, String id) {
		// The string is parsed as a whole URI and opened with ACTION_VIEW, so callers pass a full
		// address rather than a bare id.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(id)));
	}

	/**
	 * show popup quang cao
	 * 
	 * @param context
	 * @param titlePopup
	 * @param infoPopup
	 */
		public static void getPopupAdv(final Context context, String titlePopup, String infoPopup) {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle(titlePopup);
			alert.setMessage(infoPopup);
			alert.setPositiveButton(context.getString(R.string.getofficielversion),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The fixed market: URI is handed to whatever app handles ACTION_VIEW
							// for it.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galridor"));
							context.startActivity(intent);
						}
					});
			alert.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			alert.show();
		}

	/**
	 * kieu hien thi XY
	 * 
	 * @param con
	 * @param b
	 */
	public static void setCoordType(Context con, boolean b) {
		// Writes the same "kieuhhienthiXY" key that saveLocalSetup stores and loadLocalSetup reads
		// as the XY display flag.
		con.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("kieuhhienthiXY", b).commit();
	}
}
