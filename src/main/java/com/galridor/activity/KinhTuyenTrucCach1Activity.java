/*
 * Lets the user type degrees, minutes and seconds, and keeps them in the private MyPrefsFile
 * preferences under three kinhtuyentruc keys, which the second configuration tab also writes.
 * reset shows the stored strings, falling back to 105, 0 and 0. handleApply validates the input
 * before saving and closing.
 */
package com.galridor.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galverix.gps.viewe.R;
import com.galridor.utils.CommonUtils;

public class KinhTuyenTrucCach1Activity extends Activity {
    EditText etDo;
    EditText etPhut;
    EditText etGiay;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kinh_tuyen_truc_cach1);
		
		etDo = (EditText) this.findViewById(R.id.edtPhuongVi1);
		etPhut = (EditText) this.findViewById(R.id.edtPhuongVi2);
		etGiay = (EditText) this.findViewById(R.id.edtPhuongVi3);
		
		reset();
	}
	
	private void reset(){
    	SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        String sDo = settings.getString("kinhtuyentrucDo","105");
        String sPhut = settings.getString("kinhtuyentrucPhut","0");
        String sGiay = settings.getString("kinhtuyentrucGiay","0");
		etDo.setText(sDo);
		etPhut.setText(sPhut);
		etGiay.setText(sGiay);
	}
	
    public void handleReset(View view) {
    	reset();
    }
    
    public void handleApply(View view) {
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
      	try{
      		// validate that every field is numeric
         	Double.parseDouble(etDo.getText().toString());
        	Double.parseDouble(etPhut.getText().toString());
        	Double.parseDouble(etGiay.getText().toString());
        	
    		// Degrees and minutes must also parse as integers. For example, "105.5" passes the
    		// double checks above but makes Integer.parseInt throw, which lands in the catch with
    		// the input alert.
    		if(CommonUtils.alertNhapSoLieuPhamViKTT(Integer.parseInt(etDo.getText().toString()), 
    				Integer.parseInt(etPhut.getText().toString()), Double.parseDouble(etGiay.getText().toString()), this))
            {
        		// This runs only when the range check returns true; otherwise nothing is stored
        		// and the screen stays open.
        		editor.putString("kinhtuyentrucDo", etDo.getText().toString());
	    		editor.putString("kinhtuyentrucPhut", etPhut.getText().toString());
	    		editor.putString("kinhtuyentrucGiay", etGiay.getText().toString());
	    		// commit writes synchronously, so the values are stored before the result goes
	    		// back.
	    		editor.commit();
	        	setResult(Activity.RESULT_OK, getIntent());
	        	finish();
            }
      	}
    		catch(Exception ex)
    		{
    			CommonUtils.alertNhapSoLieu(this);
    		}
    		
    }	
}
