/*
 * Hosts the two configuration screens and the update screen as tabs of one TabActivity, and each
 * tab runs its own child activity from an intent. The first tab starts selected and coloured that
 * way, and every tab change asks CommonUtils.setTabColor to recolour the tabs. When a child
 * finishes, finishFromChild either closes this activity with RESULT_OK or steps back to the
 * previous child tracked in mIdList.
 */
package com.galridor.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.galverix.gps.viewe.R;
import com.galridor.utils.CommonUtils;

import java.util.ArrayList;

public class KinhTuyenTrucTabsActivity extends TabActivity {
	/**
	 * Ids of stacked child activities, newest last. The list is created empty in onCreate, which
	 * finishFromChild needs because it reads the size.
	 */
	private ArrayList<String> mIdList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.convert_tools_tabs);

		Resources res = getResources();
		TabHost tabHost = getTabHost();  
		TabHost.TabSpec spec; 
		Intent intent;

		intent = new Intent().setClass(this, KinhTuyenTrucCach1Activity.class);
		spec = tabHost.newTabSpec("cach1").setIndicator("config 1", res.getDrawable(R.drawable.ic_tab_kinhtuyentruc_cach1)).setContent(intent);
		tabHost.addTab(spec);
		
		// Each tab has its own tag, so its activity and what was entered in it stay while another
		// tab shows. This tab alone starts afresh each time it shows, to read the list the update
		// tab may have saved.
		intent = new Intent().setClass(this, KinhTuyenTrucCach2Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("cach2").setIndicator("config 2", res.getDrawable(R.drawable.ic_tab_kinhtuyentruc_cach2)).setContent(intent);
		tabHost.addTab(spec);		
		
		intent = new Intent().setClass(this, KinhTuyenTrucUpdateActivity.class);
		spec = tabHost.newTabSpec("update").setIndicator("update", res.getDrawable(R.drawable.ic_tab_kinhtuyentruc_update)).setContent(intent);
		tabHost.addTab(spec);		
		
		tabHost.setCurrentTab(0);
	    tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {			
			@Override 
	        public void onTabChanged(String tabHostName) {
				CommonUtils.setTabColor(getTabHost());
			}			
		});
	    
	    // These colours match the starting tab 0 before any change event has fired. The indexes
	    // follow the order in which the tabs were added.
	    tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#B43104")); // selected
	    tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#808080")); // unselected
	    tabHost.getTabWidget().getChildAt(2).setBackgroundColor(Color.parseColor("#808080")); // unselected
	    if(mIdList== null){
	    	mIdList = new ArrayList<String>();
	    }
	}
	
	@Override
	public void finishFromChild(Activity child) {
	    LocalActivityManager manager = getLocalActivityManager();
	    // With fewer than two ids there is nothing to go back to, so the whole tab host closes.
	    // For example, with ids [a, b], index 1 destroys b, removes it, restarts a with its own
	    // intent and shows a's window as this content view.
	    int index = mIdList.size()-1;
	    if (index < 1) {
	    	Intent i = new Intent();
	    	setResult(Activity.RESULT_OK, i);
     		finish();
	    } else {
	       manager.destroyActivity(mIdList.get(index), true);
	       mIdList.remove(index);
	       index--;
	       String lastId = mIdList.get(index);
	       Intent lastIntent = manager.getActivity(lastId).getIntent();
	       Window newWindow = manager.startActivity(lastId, lastIntent);
	       setContentView(newWindow.getDecorView());
	    }
	}	
}
