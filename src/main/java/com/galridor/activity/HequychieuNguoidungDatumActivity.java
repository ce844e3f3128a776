/*
 * Edits the seven values of the user-defined datum. onCreate binds one input per value, and reset
 * fills them from the stored user-defined settings. handleApply parses the inputs, writes them
 * onto the datum loaded through CommonUtils and saves it. A successful apply returns RESULT_OK
 * with the starting intent and closes the screen; a bad entry leaves the screen open and shows an
 * input alert.
 */
package com.galridor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galverix.gps.viewe.R;
import com.galridor.model.DatumDTO;
import com.galridor.model.HequychieuNguoidungDTO;
import com.galridor.utils.CommonUtils;

public class HequychieuNguoidungDatumActivity extends Activity {
	
    /**
     * These are bound in onCreate before reset runs, and both reset and handleApply depend on them
     * being set.
     */
    EditText datumdx;
    EditText datumdy;
    EditText datumdz;
    EditText datumwx;
    EditText datumwy;
    EditText datumwz;
    EditText datumm;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hequychieu_nguoidung_datum);
		
		datumdx = (EditText) this.findViewById(R.id.datumdx);
		datumdy = (EditText) this.findViewById(R.id.datumdy);
		datumdz = (EditText) this.findViewById(R.id.datumdz);
		datumwx = (EditText) this.findViewById(R.id.datumwx);
		datumwy = (EditText) this.findViewById(R.id.datumwy);
		datumwz = (EditText) this.findViewById(R.id.datumwz);
		datumm = (EditText) this.findViewById(R.id.datumm);

		reset();
    }
    
    public void handleReset(View view) {
    	reset();
    }
    
    /**
     * Any field that fails to parse as a float, such as an empty one, throws before saveDatum is
     * reached, so the stored datum stays unchanged and only the alert shows.
     */
    public void handleApply(View view) {
      	try{
        	DatumDTO hqc = CommonUtils.loadDatum(this);
        	hqc.setdx(Float.parseFloat(datumdx.getText().toString()));
        	hqc.setdy(Float.parseFloat(datumdy.getText().toString()));
        	hqc.setdz(Float.parseFloat(datumdz.getText().toString()));
        	hqc.setwx(Float.parseFloat(datumwx.getText().toString()));
        	hqc.setwy(Float.parseFloat(datumwy.getText().toString()));
        	hqc.setwz(Float.parseFloat(datumwz.getText().toString()));
        	hqc.setm(Float.parseFloat(datumm.getText().toString()));
        	// Replaces whatever name the loaded datum had.
        	hqc.setname("-Other-");
        	CommonUtils.saveDatum(this, hqc);
        	setResult(Activity.RESULT_OK, getIntent());
	   		finish();        		
    	}catch(Exception ex){
    		CommonUtils.alertNhapSoLieu(this);
    	}
    }

    /**
     * handleReset also calls this, so it discards unsaved edits by reloading the stored values.
     */
    private void reset(){
    	HequychieuNguoidungDTO hqc = CommonUtils.loadHequychieuNguoidung(this);
    	datumdx.setText(Double.toString(hqc.getDatum().getdx()));
    	datumdy.setText(Double.toString(hqc.getDatum().getdy()));
    	datumdz.setText(Double.toString(hqc.getDatum().getdz()));
    	datumwx.setText(Double.toString(hqc.getDatum().getwx()));
    	datumwy.setText(Double.toString(hqc.getDatum().getwy()));
    	datumwz.setText(Double.toString(hqc.getDatum().getwz()));
    	datumm.setText(Double.toString(hqc.getDatum().getm()));
    }
}
