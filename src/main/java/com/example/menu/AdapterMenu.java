/*
 * Binds MenuNavi entries to drawer rows: for each position it inflates the row layout given at
 * construction, then fills that row's tvMenu text and imgMenu image from the entry at that
 * position.
 */
package com.example.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galverix.gps.viewe.R;

import java.util.List;

public class AdapterMenu extends ArrayAdapter<MenuNavi> {
	 Context context;
	  int reID;
	  List<MenuNavi> listMenuNavis;

public AdapterMenu(Context context, int reID, List<MenuNavi> objects) {
		super(context, reID, objects);
		this.context = context;
		this.reID = reID;
		this.listMenuNavis = objects;
	}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call with no parent, so the incoming convertView is
		// replaced rather than filled.
		convertView = View.inflate(context, reID, null);
		ImageView imgMenu=(ImageView) convertView.findViewById(R.id.imgMenu);
		TextView tvMenu=(TextView) convertView.findViewById(R.id.tvMenu);
		// Reads the list passed to the constructor directly, so position must be within its size.
		MenuNavi menuNavi=listMenuNavis.get(position);
		tvMenu.setText(menuNavi.getmNoiDung());
		imgMenu.setImageResource(menuNavi.getMhinhAnh());
	return convertView;
}
}
