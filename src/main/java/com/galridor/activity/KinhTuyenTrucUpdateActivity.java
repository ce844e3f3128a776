/*
 * Loads a list of KinhTuyenTrucDTO entries from a text file on external storage and shows it in a
 * ListActivity for editing. Rows are deleted through deleteHandler, which the adapter receives.
 * Adds and edits go to KinhTuyenTrucUpdateDetailActivity and come back through onActivityResult,
 * which calls replaceOldItem. listItems is the working list that handleSave writes back, and
 * saveButton is enabled whenever an unsaved change may exist.
 */
package com.galridor.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galverix.gps.viewe.R;
import com.galridor.model.Constants;
import com.galridor.model.KinhTuyenTrucDTO;
import com.galridor.utils.FileUtil;

import java.io.File;
import java.util.List;

public class KinhTuyenTrucUpdateActivity extends ListActivity {

	Button saveButton;
	KinhTuyenTrucAdapter listAdapter = null;
	List<KinhTuyenTrucDTO> listItems = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kinh_tuyen_truc_update);
		saveButton = (Button) findViewById(R.id.saveKtt);
		// Stays disabled until an edit, add or delete; a successful save disables it again.
		saveButton.setEnabled(false);
		String filePath =
				Environment.getExternalStorageDirectory().getPath()
						+ getString(R.string.main_dir) + File.separator
						+ Constants.FILE_NAME_LIST_KTT;
		// The list is read from this full external-storage path, while handleSave passes FileUtil
		// only the bare file name and this activity.
		listItems = FileUtil.getListKTTFromFile(filePath, this);
		createListViewKtt();

	}

	/**
	 * The adapter sends a Message here to delete a row, with the row position in arg1.
	 */
	private Handler deleteHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			removeFileFromList(msg.arg1);
			return true;
		}
	});
	
	/**
	 * The position must be a valid index into listItems or get throws. The item is removed by
	 * object from both listItems and the adapter, and the adapter is set again so the list view
	 * refreshes.
	 */
	public void removeFileFromList(int position) {
		KinhTuyenTrucDTO point = listItems.get(position);
        listItems.remove(point);
        listAdapter.remove(point);
        setListAdapter(listAdapter);
		saveButton.setEnabled(true);

	}

	public void createListViewKtt() {
		listAdapter = new KinhTuyenTrucAdapter(this, R.layout.point_item,
				listItems, deleteHandler);
		setListAdapter(listAdapter);
	}
	
	/**
	 * Only RESULT_OK from the detail screen changes the list. Any exception, including a null
	 * result intent or missing extras, is swallowed and leaves the list as it was.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Constants.REQUEST_CODE_KINHTUYEN_TRUC_DETAIL) {
				try {
					KinhTuyenTrucDTO kttOld = (KinhTuyenTrucDTO) result.getSerializableExtra(Constants.INTENT_OBJECT_PARAM_KTT_OLD);
					KinhTuyenTrucDTO kttNew = (KinhTuyenTrucDTO) result.getSerializableExtra(Constants.INTENT_OBJECT_PARAM_KTT_NEW);
					replaceOldItem(kttOld, kttNew);
				} catch (Exception e) {
				}
				System.out.println(1);
			}
			
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (requestCode == Constants.REQUEST_CODE_SETUP) {
				System.out.println(2);
			}
		}
	}
	
	/**
	 * Only the first item whose national and province names both equal the old ones is replaced,
	 * and it is put back at the same index, so its position is kept.
	 */
	private void replaceOldItem(KinhTuyenTrucDTO kttOld, KinhTuyenTrucDTO kttNew) {
		for (int i = 0; i < listItems.size(); i++) {
			KinhTuyenTrucDTO item = listItems.get(i); 
			if (item.getNationalName().equals(kttOld.getNationalName()) && 
				item.getProvinceName().equals(kttOld.getProvinceName())){
				listItems.remove(item);
				listItems.add(i, kttNew);
				createListViewKtt();
				saveButton.setEnabled(true);
				break;
			}
		}
		// An old entry with both names empty marks a new item, which is appended instead, and the
		// list view is rebuilt to show it.
		if ("".equals(kttOld.getNationalName()) && "".equals(kttOld.getProvinceName())) {
			listItems.add(kttNew);
			createListViewKtt();
		}
	}
	
	public void addPointToListbyUser(View view) {
		
		// replaceOldItem treats this blank template, with empty names and zero values, as a new
		// item to append.
		Intent intentAttributes = new Intent(this,
				KinhTuyenTrucUpdateDetailActivity.class);
		intentAttributes.putExtra(Constants.INTENT_OBJECT_PARAM_KTT_OLD,
				new KinhTuyenTrucDTO("", "", 0, 0, 0.0));
		startActivityForResult(intentAttributes,
				Constants.REQUEST_CODE_KINHTUYEN_TRUC_DETAIL);
		saveButton.setEnabled(true);
		
	}
	
	/**
	 * The stored file is deleted first and is only rewritten when the list has items. Saving an
	 * empty list therefore leaves no file, shows no toast and keeps the button enabled.
	 */
	public void handleSave(View view) {
		
		try {
			FileUtil.deleteFile(Constants.FILE_NAME_LIST_KTT,
					this);

			if (listItems != null && listItems.size() > 0) {
				FileUtil.exportListKttToFile(
						Constants.FILE_NAME_LIST_KTT,
						this, listItems);
				Toast.makeText(getApplicationContext(), getString(R.string.smsOkSaving),
						Toast.LENGTH_SHORT).show();
				saveButton.setEnabled(false);
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), getString(R.string.smsErrorSaving),
					Toast.LENGTH_SHORT).show();
		}
		
	}
}
