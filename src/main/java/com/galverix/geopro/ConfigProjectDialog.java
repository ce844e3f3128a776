/*
 * Shows a titleless dialog that lists ConfigLine entries by name, passes the tapped entry to an
 * optional listener and then closes. Callers chain setOnSelect and then call show(title, items),
 * which stores both values before the dialog's onCreate reads them to build the adapter and set
 * the title. For lists of more than 24 entries, the dialog registers itself as the search box's
 * text watcher. Each keystroke then runs the adapter's filter on the typed text, which narrows the
 * rows the click handler picks from.
 */
package com.galverix.geopro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galverix.gps.viewe.R;
import com.galridor.model.ConfigLine;

import java.util.List;

public class ConfigProjectDialog extends Dialog implements TextWatcher {
	public interface OnSelectListener {
		/**
		 * Called with the tapped entry just before the dialog dismisses itself; with no listener
		 * set, a tap only closes the dialog.
		 */
		public void onSelect(ConfigLine config);
	}

	private OnSelectListener listener;
	private List<ConfigLine> items;
	ListView list;
	TextView txt_title;
	EditText txt_search;
	private String title;

	public ConfigProjectDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
		// Android requires the no-title feature to be requested before content is added, so the
		// order of these calls matters; setting the content here means the views exist when
		// onCreate looks them up.
		setContentView(R.layout.dialog_configproject);
	}

	/**
	 * Returns this so setup can chain, as in new
	 * ConfigProjectDialog(ctx).setOnSelect(l).show(title, items).
	 */
	public ConfigProjectDialog setOnSelect(OnSelectListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Both fields must be set before show() because onCreate, which runs when the dialog is first
	 * shown, is what reads them.
	 */
	public void show(String title, List<ConfigLine> items) {
		this.title = title;
		this.items = items;
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = (ListView) findViewById(R.id.list_config);
		txt_title = (TextView) findViewById(R.id.title);
		txt_search = (EditText) findViewById(R.id.txt_search);
		if (items != null) {
			list.setAdapter(new ConfigAdapter(getContext(), items));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {

					// The entry is read from the adapter rather than from items, so after a search
					// pos indexes the filtered rows.
					ConfigLine cfl = ((ArrayAdapter<ConfigLine>) parent
							.getAdapter()).getItem(pos);
					if (listener != null) {
						listener.onSelect(cfl);
					}
					dismiss();
				}

			});

		}
		if (title != null) {
			txt_title.setText(title);
		}
		// Removing the watcher first keeps it from being registered twice on the same box.
		txt_search.removeTextChangedListener(this);
		// Only offer the search box for long lists
		if (items.size() > 24) {
			txt_search.setVisibility(View.VISIBLE);
			txt_search.addTextChangedListener(this);
		} else {
			txt_search.setVisibility(View.GONE);
		}
	}

	private class ConfigAdapter extends ArrayAdapter<ConfigLine> {

		public ConfigAdapter(Context context, List<ConfigLine> items) {
			super(context, R.layout.item_config, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Recycled rows are reused as they are, and only their name text is replaced.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_config, parent, false);
			}
			TextView txt_name = (TextView) v.findViewById(R.id.config_name);
			txt_name.setText(getItem(position).getName());
			return v;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// ArrayAdapter's default filter matches the typed prefix against each item's toString(),
		// not against the name shown in the row.
		if (list != null) {
			((ConfigAdapter) list.getAdapter()).getFilter().filter(s);
		}
	}
}
