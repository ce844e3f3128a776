/*
 * Lets the user pick a national entry and then a province from listktt.txt, and shows the chosen
 * province's degrees, minutes and seconds. It saves them to the same preference keys as the first
 * configuration tab. The steps run in order: the national popup sets currentNational and
 * indexNational and loads that entry's provinces into listProvince. Only then can the province
 * popup open, and its choice fills the three angle fields. handleApply stores whatever the fields
 * show.
 */
package com.galridor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.galverix.gps.viewe.R;
import com.galridor.model.GocDTO;
import com.galridor.model.KinhTuyenTrucDTO;
import com.galridor.model.KinhTuyenTrucNationalDTO;
import com.galridor.model.KinhTuyenTrucProvinceDTO;
import com.galridor.utils.CommonUtils;
import com.galridor.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KinhTuyenTrucCach2Activity extends Activity {
	/**
	 * listNational is read from the file in onCreate. listProvince stays null until a national
	 * entry is chosen, which keeps the province popup from opening.
	 */
	ArrayList<KinhTuyenTrucNationalDTO> listNational;
	ArrayList<KinhTuyenTrucProvinceDTO> listProvince;
	
	String currentNational = "";
	String currentProvince = "";
	/**
	 * -1 means nothing has been chosen yet; each becomes the position picked in its popup.
	 */
	int indexNational = -1;
	int indexProvince = -1;
	
    TextView tvNational;
    TextView tvProvince;
    TextView tvDo;
    TextView tvPhut;
    TextView tvGiay;
    KinhTuyenTrucAdapter listAdapter = null;
    List<KinhTuyenTrucDTO> listItems = null;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kinh_tuyen_truc_cach2);
		
	    // The path joins the external storage root, the main_dir string and listktt.txt, and both
	    // lists are read from that one file.
	    String selectedPath = Environment.getExternalStorageDirectory().getPath()+this.getString(R.string.main_dir)+File.separator+"listktt.txt" ;

		listNational = FileUtil.getListKTTnational(selectedPath, this);
		listItems = FileUtil.getListKTTFromFile(selectedPath, this);
		
		tvNational = (TextView) this.findViewById(R.id.selectedNational);
		tvProvince = (TextView) this.findViewById(R.id.selectedProvince);
		tvDo = (TextView) this.findViewById(R.id.edtPhuongVi1_cach2);
		tvPhut = (TextView) this.findViewById(R.id.edtPhuongVi2_cach2);
		tvGiay = (TextView) this.findViewById(R.id.edtPhuongVi3_cach2);

		reset();
	}
	
	/**
	 * The name labels go back to the not-chosen text only while nothing has been picked, but the
	 * three angle fields always return to 0.
	 */
	private void reset(){
		if (indexNational == -1)
			tvNational.setText(R.string.chualuachon);
		if (indexProvince == -1)
			tvProvince.setText(R.string.chualuachon);
		tvDo.setText("0");
		tvPhut.setText("0");
		tvGiay.setText("0");
	}
	
    public void handleReset(View view) {
    	reset();
    }
    
    public void initiatePopupWindowNational(View view){        	
		if(listNational != null){
			int currentItem = -1;
			// A name equal to the current choice marks that item as checked. With duplicate names
			// the last match wins, and -1 leaves no item checked.
			CharSequence[] items = new CharSequence[listNational.size()];
			for (int i = 0; i < listNational.size(); i++){
				items[i] = listNational.get(i).getName();
				if (items[i]!=null && items[i].equals(this.currentNational))
					currentItem = i;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getString(R.string.selectNational));
			builder.setSingleChoiceItems(items, currentItem, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int item) {
	    		   // Only a valid position updates the choice; the dialog closes after any tap.
	    		   if (item >= 0){
	    			   currentNational = listNational.get(item).getName();
	    			   indexNational = item;
	    			   refreshProvince();
	    		   }
	    		   dialog.dismiss();    			    
			    }
			});
			AlertDialog alert = builder.create();
			alert.show();
		}    	    
    }
    
    private void refreshProvince(){
		if (indexNational >= 0){
			this.tvNational.setText(this.currentNational);
			listProvince = listNational.get(indexNational).getListProvince();
		}    	
    }
    
    public void initiatePopupWindowProvince(View view){
		// Does nothing while listProvince is null, that is, before a national entry has been
		// picked.
		if(listProvince != null){
			int currentItem = -1;
			CharSequence[] items = new CharSequence[listProvince.size()];
			for (int i = 0; i < listProvince.size(); i++){
				items[i] = listProvince.get(i).getName();
				if (items[i]!=null && items[i].equals(this.currentProvince))
					currentItem = i;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getString(R.string.selectProvince));
			builder.setSingleChoiceItems(items, currentItem, new DialogInterface.OnClickListener() {
       	        public void onClick(DialogInterface dialog, int item) {
			       if (item >= 0){
			    	   currentProvince = listProvince.get(item).getName();
		    		   indexProvince = item;
		    		   refreshKTT(listProvince.get(item).getGoc());
			       }
 		           dialog.dismiss();
			    }
			});
			AlertDialog alert = builder.create();
			alert.show();
		}    	    
    }
    
    /**
     * Writes the province's degrees, minutes and seconds as text through String.valueOf. The index
     * guard means nothing changes unless a province was picked.
     */
    private void refreshKTT(GocDTO goc){
    	if (indexProvince >= 0){
    		this.tvProvince.setText(this.currentProvince);
    		this.tvDo.setText(String.valueOf(goc.getDoGoc()));
    		this.tvPhut.setText(String.valueOf(goc.getPhut()));
    		this.tvGiay.setText(String.valueOf(goc.getGiay()));
		}    	    	
    }    
    
    public void handleApply(View view) {
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
      	// Unlike the first tab, only the numeric form is checked here; no range or integer check
      	// runs before the values are stored.
      	try{
      		// validate that every field is numeric
         	Double.parseDouble(tvDo.getText().toString());
        	Double.parseDouble(tvPhut.getText().toString());
        	Double.parseDouble(tvGiay.getText().toString());
        	
    			editor.putString("kinhtuyentrucDo", tvDo.getText().toString());
	    		editor.putString("kinhtuyentrucPhut", tvPhut.getText().toString());
	    		editor.putString("kinhtuyentrucGiay", tvGiay.getText().toString());
	    		editor.commit();
	        	setResult(Activity.RESULT_OK, getIntent());
	        	finish();
        	}
    		catch(Exception ex){
    			CommonUtils.alertNhapSoLieu(this);
    		}
    		
    }
	
}
