/*
 * Edits the two ellipsoid values of the user-defined settings, using the same load, edit and save
 * pattern as the datum screen. reset fills both fields from the stored settings. handleApply
 * parses them as floats onto the ellipsoid loaded through CommonUtils, names it "-Other-" and
 * saves it.
 */
package com.galridor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galverix.gps.viewe.R;
import com.galridor.model.ElipsoidDTO;
import com.galridor.model.HequychieuNguoidungDTO;
import com.galridor.utils.CommonUtils;

public class HequychieuNguoidungElipsoidActivity extends Activity {
    EditText elipsoida;
    EditText elipsoidf;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hequychieu_nguoidung_elipsoid);
		
		elipsoida = (EditText) this.findViewById(R.id.elipsoida);
		elipsoidf = (EditText) this.findViewById(R.id.elipsoidf);

		reset();
    }
    
    public void handleReset(View view) {
    	reset();
    }
    
    /**
     * An unparsable field jumps to the catch before saveElipsoid runs, so nothing is stored and
     * the activity stays open with an alert.
     */
    public void handleApply(View view) {
      	try{
        	ElipsoidDTO hqc = CommonUtils.loadElipsoid(this);
        	hqc.seta(Float.parseFloat(elipsoida.getText().toString()));
        	hqc.setf(Float.parseFloat(elipsoidf.getText().toString()));
        	hqc.setname("-Other-");
        	CommonUtils.saveElipsoid(this, hqc);
        	setResult(Activity.RESULT_OK, getIntent());
	   		finish();        		
    	}catch(Exception ex){
    		CommonUtils.alertNhapSoLieu(this);
    	}
    }

    private void reset(){
    	HequychieuNguoidungDTO hqc = CommonUtils.loadHequychieuNguoidung(this);
    	elipsoida.setText(Double.toString(hqc.getElipsoid().geta()));
    	elipsoidf.setText(Double.toString(hqc.getElipsoid().getf()));
    }
}
