/*
 * Edit form for one KinhTuyenTrucDTO, received as the old extra. reset copies its names and its
 * degree, minute and second values into five fields. On apply the input is checked, and a new DTO
 * is returned as the new extra on the launching intent with RESULT_OK; the caller then finds the
 * old entry by its names.
 */
package com.galridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galverix.gps.viewe.R;
import com.galridor.model.Constants;
import com.galridor.model.KinhTuyenTrucDTO;
import com.galridor.utils.CommonUtils;
import com.galridor.utils.FileUtil;

public class KinhTuyenTrucUpdateDetailActivity extends Activity {
	
	EditText national, province, mDo, mPhut, mGiay;
	KinhTuyenTrucDTO ktt = null;
	KinhTuyenTrucDTO kttUpdate = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			setContentView(R.layout.kinh_tuyen_truc_update_detail);
			ktt = (KinhTuyenTrucDTO) getIntent().getSerializableExtra(Constants.INTENT_OBJECT_PARAM_KTT_OLD);
		} catch (Exception e) {
		}
		
		// The five fields are looked up only when an object arrived; otherwise they stay null.
		if (ktt != null) {
			national = (EditText) findViewById(R.id.edtNational);
			province = (EditText) findViewById(R.id.edtProvince);
			mDo = (EditText) findViewById(R.id.edtPhuongVi1);
			mPhut = (EditText) findViewById(R.id.edtPhuongVi2);
			mGiay = (EditText) findViewById(R.id.edtPhuongVi3);
			
			reset();
		}
			

	}

	private void reset(){
		national.setText(ktt.getNationalName());
		province.setText(ktt.getProvinceName());
		mDo.setText(Integer.toString(ktt.getmDo()));
		mPhut.setText(Integer.toString(ktt.getmPhut()));
		mGiay.setText(Double.toString(ktt.getmGiay()));
	}
	
	public void handleKttDetailApply(View view) {
		
		try {
			String nr = national.getText().toString().trim();
			// A semicolon in a name triggers a warning and is swapped for a colon, so "A;B" is
			// kept as "A:B". An empty name after trimming shows the input alert and keeps the form
			// open.
			if (nr != null && nr.indexOf(";") >= 0) {
				FileUtil.alertbox(getString(R.string.app_name),
						getString(R.string.canhbao_symbol), this);
				nr = nr.replace(";", ":");
			}
			if (nr.length() <= 0) {
				CommonUtils.alertNhapSoLieu(this);
				return;
			}
			String p = province.getText().toString().trim();
			if (p != null && p.indexOf(";") >= 0) {
				FileUtil.alertbox(getString(R.string.app_name),
						getString(R.string.canhbao_symbol), this);
				p = p.replace(";", ":");
			}
			if (p.length() <= 0) {
				CommonUtils.alertNhapSoLieu(this);
				return;
			}
			// A non-numeric entry throws here and is caught below, which shows the input alert. A
			// failed range check in CommonUtils also returns without a result.
			int f1 = Integer.parseInt(mDo.getText().toString());
			int f2 = Integer.parseInt(mPhut.getText().toString());
			double f3 = Double.parseDouble(mGiay.getText().toString());
			if (!CommonUtils.alertNhapSoLieuPhamViKTT(f1, f2, f3, this)) {
				return;
			} else {
				kttUpdate = new KinhTuyenTrucDTO(nr, p, f1, f2, f3);
			}

		} catch (Exception e) {

			CommonUtils.alertNhapSoLieu(this);
			return;
		}
		
        // The launching intent still holds the old extra, so the result carries both the old and
        // the new object.
        Intent i = getIntent();
        i.putExtra(Constants.INTENT_OBJECT_PARAM_KTT_NEW, kttUpdate);
        setResult(RESULT_OK, i);
        finish();
		
	}
	
	public void handleKttDetailReset(View view) {
		reset();
	}
	
}
