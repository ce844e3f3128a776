/*
 * Binds each KinhTuyenTrucDTO to a row that shows its national and province names. Tapping the row
 * opens the detail screen for that entry, and its result comes back to the hosting activity. The
 * delete button hands the entry, the list and the constructor's handler to
 * CommonUtils.callRemoveKtt.
 */
package com.galridor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galverix.gps.viewe.R;
import com.galridor.model.Constants;
import com.galridor.model.KinhTuyenTrucDTO;
import com.galridor.utils.CommonUtils;

import java.util.List;

public class KinhTuyenTrucAdapter extends ArrayAdapter<KinhTuyenTrucDTO>{
    public List<KinhTuyenTrucDTO> getItems() {
		return items;
	}

	public void setItems(List<KinhTuyenTrucDTO> items) {
		this.items = items;
	}

	private List<KinhTuyenTrucDTO> items;
    private Context context;
    private Handler deleteHandler;

    public KinhTuyenTrucDTO pointSelected;
    
    /**
     * The context must be an Activity, because showProperties casts it to one to start the detail
     * screen for a result. hl is passed on to every delete.
     */
    public KinhTuyenTrucAdapter(Context context, int textViewResourceId, List<KinhTuyenTrucDTO> items, Handler hl) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.context = context;
            deleteHandler = hl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused without inflating again. Inflating with a null parent skips
            // the parent's layout parameters.
            View v = convertView;
            if (v == null) {
                    LayoutInflater vi;
                    vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.kinhtuyentruc_item, null);
            }
            // Both listeners are set on every bind, so a recycled row always acts on the entry now
            // at this position, not the one it showed before.
            final KinhTuyenTrucDTO ktt = items.get(position);
            if (ktt != null) {
            	    LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linear_item);
            	    linearLayout.setOnClickListener(new View.OnClickListener() {	           
						public void onClick(View v) {
							showProperties(ktt);									 
						}
					});
                    TextView nationalName = (TextView) v.findViewById(R.id.national_name);
                    nationalName.setText(ktt.getNationalName());
                    TextView provinceName = (TextView) v.findViewById(R.id.province_name);
                    provinceName.setText(ktt.getProvinceName());
                    ImageButton delete = (ImageButton) v.findViewById(R.id.btnDelete);
                    delete.setOnClickListener(new View.OnClickListener() {	           
						public void onClick(View v) {	
							CommonUtils.callRemoveKtt(ktt, context, deleteHandler, items);
						}
					});
            }
            return v;
    }
    
	/**
	 * The entry travels in the intent under the old-entry key. The result arrives in the hosting
	 * activity's onActivityResult with the detail request code.
	 */
	private void showProperties(KinhTuyenTrucDTO ktt) {
		Intent intentAttributes = new Intent(context, KinhTuyenTrucUpdateDetailActivity.class);
		intentAttributes.putExtra(Constants.INTENT_OBJECT_PARAM_KTT_OLD, ktt);
		((Activity) context).startActivityForResult(intentAttributes, Constants.REQUEST_CODE_KINHTUYEN_TRUC_DETAIL);
	}
}
