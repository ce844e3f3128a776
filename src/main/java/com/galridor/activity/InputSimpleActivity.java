/*
 * Asks for one decimal number, the scale reduce factor, and returns it to the caller. The starting
 * value arrives and the result leaves under the same extra key, so a caller can pass a previous
 * result straight back in.
 */
package com.galridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galverix.gps.viewe.R;
import com.galridor.utils.CommonUtils;

public class InputSimpleActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_simple_popup);
		
		TextView tv1 = (TextView) this.findViewById(R.id.titlePopup);
		tv1.setText(this.getString(R.string.muichieukhac));
		TextView tv2 = (TextView) this.findViewById(R.id.valueName);
		tv2.setText(this.getString(R.string.scalereducefactor));
		
		reset();
	}
	
	
    public void handleReset(View view) {
    	reset();
    }
    
    /**
     * If there is no extras bundle, getFloat throws; the exception is only printed and the field
     * is left empty. A bundle without the key yields 0.0.
     */
    private void reset(){
    	EditText et = (EditText) this.findViewById(R.id.valueInput);
		et.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );
		try {
			Bundle bundle = this.getIntent().getExtras();
			float sokhac = bundle.getFloat("com.galridor.compass.activity.elipsoit.sokhac");
			et.setText(Float.toString(sokhac));							
		} catch (Exception e) {
			System.out.println(e.toString());
		}  	
    }
    
    
    public void handleApply(View view) {
    	try{
    		EditText valueInput = (EditText) this.findViewById(R.id.valueInput);
    		Intent i = new Intent();
    		float muichieu = Float.parseFloat(valueInput.getText().toString()); 
    		// Accepts 0 to 5 inclusive. For example, 5 is returned, while 5.1 or -1 show the range
    		// alert and keep the screen open. Text that is not a number goes to the catch instead.
    		if (muichieu < 0 || muichieu > 5)
    			CommonUtils.alertNhapSoLieuPhamVi(this);
    		else{
            	i.putExtra("com.galridor.compass.activity.elipsoit.sokhac", muichieu);
    	   		setResult(Activity.RESULT_OK, i);
    	   		finish();    			
    		}
    	}catch(Exception ex){
    		CommonUtils.alertNhapSoLieu(this);
    	}
    }
}
