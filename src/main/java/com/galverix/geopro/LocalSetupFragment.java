/*
 * Edits the local coordinate settings kept in the "MyPrefsFile" SharedPreferences: central
 * meridian, zone, datum, ellipsoid, two offsets, height and coordinate display type. initView
 * fills the views from the saved values, and radio changes and list choices are written as soon as
 * they happen. The three number fields are saved only when the fragment stops. Meridian, custom
 * zone and "-Other-" datum or ellipsoid edits are handed to other activities started through the
 * host activity, and onActivityResult applies what they return. When the activity was started with
 * "for_import" true, an extra button returns that intent as RESULT_OK and finishes the activity.
 */
package com.galverix.geopro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galverix.gps.viewe.R;
import com.galridor.activity.HequychieuNguoidungDatumActivity;
import com.galridor.activity.HequychieuNguoidungElipsoidActivity;
import com.galridor.activity.InputSimpleActivity;
import com.galridor.activity.KinhTuyenTrucTabsActivity;
import com.galridor.model.Constants;
import com.galridor.model.DatumDTO;
import com.galridor.model.ElipsoidDTO;
import com.galridor.utils.CommonUtils;
import com.galridor.utils.FileUtil;

import java.io.File;
import java.util.List;

public class LocalSetupFragment extends Fragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Holds the custom zone value. It is loaded when the saved "muichieu" is neither "3" nor "6",
	 * sent to InputSimpleActivity, and replaced by that activity's result.
	 */
	private float zone;
	private TextView txt_meridian, txt_datum, txt_elipsoid;
	private EditText txt_offsetx, txt_offsety, txt_height;
	private RadioGroup opt_zone, opt_coord;
	/**
	 * Names of the current datum and ellipsoid, used to preselect the matching row when a choice
	 * list opens.
	 */
	private String cdatum, celip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_localsetup, container,
				false);
		initView(v);
		return v;
	}

	private void initView(View v) {
		txt_meridian = (TextView) v.findViewById(R.id.central_meridian_val);
		txt_meridian.setOnClickListener(this);
		txt_datum = (TextView) v.findViewById(R.id.datum_val);
		txt_datum.setOnClickListener(this);
		txt_elipsoid = (TextView) v.findViewById(R.id.elipsoid_val);
		txt_elipsoid.setOnClickListener(this);
		opt_zone = (RadioGroup) v.findViewById(R.id.optgroup_zone);
		opt_zone.setOnCheckedChangeListener(this);
		opt_coord = (RadioGroup) v.findViewById(R.id.optgroup_coord);
		opt_coord.setOnCheckedChangeListener(this);

		RadioButton opt_other = (RadioButton) v
				.findViewById(R.id.optotherdegree);
		opt_other.setOnClickListener(this);
		txt_offsetx = (EditText) v.findViewById(R.id.offset_1);
		txt_offsety = (EditText) v.findViewById(R.id.offset_2);
		txt_height = (EditText) v.findViewById(R.id.height_water);
		// Saved values load after the listeners are attached, so the setChecked calls fire
		// onCheckedChanged and write the same values back, for example saveZone("3") when "3" was
		// already stored.
		loadSavedConfig();
		Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
		boolean fip = getActivity().getIntent().getBooleanExtra("for_import",
				false);
		if (!fip) {
			btn_ok.setVisibility(View.GONE);
		} else {
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(getString(R.string.import_m));
			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The activity's own incoming intent is sent back unchanged as the result
					// data.
					Intent i = getActivity().getIntent();
					getActivity().setResult(Activity.RESULT_OK, i);
					getActivity().finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicking this button opens the input screen even when it is already checked; its
		// checked-state change alone saves nothing, because onCheckedChanged has no branch for it.
		case R.id.optotherdegree:
			gotoInputSimple();
			break;
		case R.id.central_meridian_val:
			// The request goes through the activity, so the result reaches onActivityResult here
			// only if the host activity passes it on; on RESULT_OK the meridian text is
			// reread from preferences.
			getActivity().startActivityForResult(
					new Intent(getActivity(), KinhTuyenTrucTabsActivity.class),
					Constants.REQUEST_CODE_KINHTUYEN_TRUC);
			break;
		case R.id.datum_val:
			selectDatum();
			break;
		case R.id.elipsoid_val:
			selectElipsoid();
			break;
		default:
			break;
		}

	}

	private void selectDatum() {
		// The list is read from listdatum.txt in the main_dir folder on external storage, and
		// nothing opens if the read returns null.
		String selectedPath = Environment.getExternalStorageDirectory()
				.getPath() + getString(R.string.main_dir) + File.separator
				+ "listdatum.txt";
		final List<DatumDTO> datums = FileUtil.getListDatumFromFile(
				selectedPath, getActivity());
		if (datums == null)
			return;
		// Stays -1, meaning no row is preselected, when the saved name is missing from the file;
		// with duplicate names, the last match wins.
		int currentItem = -1;
		CharSequence[] items = new CharSequence[datums.size()];
		for (int i = 0; i < datums.size(); i++) {
			items[i] = datums.get(i).getname();
			if (items[i] != null && items[i].equals(cdatum)) {
				currentItem = i;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.chondatum));
		builder.setSingleChoiceItems(items, currentItem,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
							int item) {
						if (item >= 0) {

							DatumDTO d = datums.get(item);
							// "-Other-" opens the user-defined datum screen instead of saving; on
							// RESULT_OK only the label changes to "-Other-".
							if ("-Other-".equals(d.getname())) {
								Intent i = new Intent(getActivity(),
										HequychieuNguoidungDatumActivity.class);
								getActivity().startActivityForResult(i,
										Constants.REQUEST_CODE_HEQUYCHIEU_KHAC_DATUM);
							} else {
								// Updating cdatum as well as saving keeps the next list opening
								// preselected on this choice.
								cdatum = d.getname();
								txt_datum.setText(cdatum);
								CommonUtils.saveDatum(getActivity(), d);
							}

						}

						// Any tap closes the dialog, so the single-choice list works as
						// pick-and-close.
						dialogInterface.dismiss();
					}
				});

		AlertDialog repeatAlert = builder.create();
		repeatAlert.show();
	}

	private void selectElipsoid() {
		// Follows the same steps as selectDatum, but for listelipsoid.txt and the saved ellipsoid.
		String selectedPath = Environment.getExternalStorageDirectory()
				.getPath() + getString(R.string.main_dir) + File.separator
				+ "listelipsoid.txt";
		final List<ElipsoidDTO> elips = FileUtil.getListElipsoidFromFile(
				selectedPath, getActivity());
		if (elips == null)
			return;
		int currentItem = -1;
		CharSequence[] items = new CharSequence[elips.size()];
		for (int i = 0; i < elips.size(); i++) {
			items[i] = elips.get(i).getname();
			if (items[i] != null && items[i].equals(celip)) {
				currentItem = i;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.chonelipsoid));
		builder.setSingleChoiceItems(items, currentItem,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
							int item) {
						if (item >= 0) {

							ElipsoidDTO e = elips.get(item);
							// "-Other-" opens the user-defined ellipsoid screen; on RESULT_OK only
							// the label changes.
							if ("-Other-".equals(e.getname())) {
								Intent i = new Intent(
										getActivity(),
										HequychieuNguoidungElipsoidActivity.class);
								getActivity().startActivityForResult(i,
										Constants.REQUEST_CODE_HEQUYCHIEU_KHAC_ELIPSOID);
							} else {

								celip = e.getname();
								txt_elipsoid.setText(celip);
								// Persisted right away, while celip keeps the preselection in
								// step.
								CommonUtils.saveElipsoid(getActivity(), e);
							}
						}

						dialogInterface.dismiss();
					}
				});

		AlertDialog repeatAlert = builder.create();
		repeatAlert.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both radio groups share this listener; their ids are distinct, so one switch serves zone
		// and coordinate type.
		switch (checkedId) {
		case R.id.opt3degree:
			saveZone("3");
			break;
		case R.id.opt6degree:
			saveZone("6");
			break;
		case R.id.opt_ne:
			setCoordType(true);
			break;
		case R.id.opt_bl:
			setCoordType(false);
			break;
		default:
			break;
		}
	}

	/**
	 * true is stored for the opt_ne button and false for opt_bl, under "kieuhhienthiXY".
	 */
	private void setCoordType(boolean b) {
		SharedPreferences settings = getActivity().getSharedPreferences(
				"MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// commit() writes synchronously before returning.
		editor.putBoolean("kieuhhienthiXY", b).commit();

	}

	private void loadSavedConfig() {
		SharedPreferences settings = getActivity().getSharedPreferences(
				"MyPrefsFile", Context.MODE_PRIVATE);
		// These defaults apply when nothing is saved, giving a label such as "105° 0' 0''".
		String degree = settings.getString("kinhtuyentrucDo", "105");
		String minute = settings.getString("kinhtuyentrucPhut", "0");
		String second = settings.getString("kinhtuyentrucGiay", "0");
		txt_meridian.setText(degree + "° " + minute + "' " + second + "''");
		String muichieu = settings.getString("muichieu", "3");
		if ("3".equals(muichieu)) {
			RadioButton b = (RadioButton) opt_zone.findViewById(R.id.opt3degree);
			b.setChecked(true);
		} else if ("6".equals(muichieu)) {
			RadioButton b = (RadioButton) opt_zone.findViewById(R.id.opt6degree);
			b.setChecked(true);
		} else {
			RadioButton b = (RadioButton) opt_zone.findViewById(R.id.optotherdegree);
			b.setChecked(true);
			try {
				zone = Float.parseFloat(muichieu);
			} catch (Exception e) {
			}
		}
		cdatum = settings.getString("hequychieudatum", "WGS84");
		txt_datum.setText(cdatum);
		celip = settings.getString("hequychieuelipsoid", "WGS84");
		txt_elipsoid.setText(celip);
		float ox = settings.getFloat("dolechx", 0f);
		// Both offsets are read here, but the y value is shown only after the height field is set.
		float oy = settings.getFloat("dolechy", 500000f);
		txt_offsetx.setText(Float.toString(ox));
		float height = settings.getFloat("docaomuocnuocbien", 0f);
		txt_height.setText(Float.toString(height));
		txt_offsety.setText(Float.toString(oy));
		boolean coordiXY = settings.getBoolean("kieuhhienthiXY", true);
		if (coordiXY) {
			RadioButton b = (RadioButton) opt_coord.findViewById(R.id.opt_ne);
			b.setChecked(true);
		} else {
			RadioButton b = (RadioButton) opt_coord.findViewById(R.id.opt_bl);
			b.setChecked(true);
		}
	}

	/**
	 * "3" and "6" share the "muichieu" key with the custom value, and loadSavedConfig tells them
	 * apart only by exact string match.
	 */
	private void saveZone(String z) {
		SharedPreferences settings = getActivity().getSharedPreferences(
				"MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("muichieu", z).commit();
	}

	private void gotoInputSimple() {
		Intent i = new Intent(getActivity(), InputSimpleActivity.class);
		Bundle bundle = new Bundle();
		// The same extra key is read back from the result in onActivityResult.
		bundle.putFloat("com.galridor.compass.activity.elipsoit.sokhac", zone);
		i.putExtras(bundle);
		getActivity().startActivityForResult(i,
				Constants.REQUEST_CODE_INPUT_SIMPLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == Constants.REQUEST_CODE_INPUT_SIMPLE) {
				zone = data
						.getFloatExtra("com.galridor.compass.activity.elipsoit.sokhac",
								0.0f);
				SharedPreferences settings = getActivity()
						.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Float.toString writes a custom 3 as "3.0", which is not "3", so on the next load
				// it selects the other button with zone 3.0.
				editor.putString("muichieu", Float.toString(zone)).commit();
			} else if (requestCode == Constants.REQUEST_CODE_HEQUYCHIEU_KHAC_DATUM) {
				txt_datum.setText("-Other-");
			} else if (requestCode == Constants.REQUEST_CODE_HEQUYCHIEU_KHAC_ELIPSOID) {
				txt_elipsoid.setText("-Other-");
			} else if (requestCode == Constants.REQUEST_CODE_KINHTUYEN_TRUC) {
				// The meridian screen is expected to have written new values to these keys, so
				// they are read again rather than taken from the returned intent.
				SharedPreferences settings = getActivity()
						.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
				String degree = settings.getString("kinhtuyentrucDo", "105");
				String minute = settings.getString("kinhtuyentrucPhut", "0");
				String second = settings.getString("kinhtuyentrucGiay", "0");
				txt_meridian.setText(degree + "° " + minute + "' " + second
						+ "''");
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		
		// Persist only the offset fields that parse as numbers
		SharedPreferences settings = getActivity().getSharedPreferences(
				"MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Each field is parsed on its own, so an empty height box keeps the stored height while
		// valid x and y values are still saved.
		float number;
		try {
			number = Float.parseFloat(txt_offsetx.getText().toString());
			editor = editor.putFloat("dolechx", number);
		} catch (Exception ex) {

		}
		try {
			number = Float.parseFloat(txt_offsety.getText().toString());
			editor = editor.putFloat("dolechy", number);
		} catch (Exception ex) {

		}
		try {
			number = Float.parseFloat(txt_height.getText().toString());
			editor = editor.putFloat("docaomuocnuocbien", number);
		} catch (Exception ex) {

		}
		// All parsed values are written together in one synchronous commit.
		editor.commit();
	}

}
