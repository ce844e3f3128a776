/*
 * Shows a titled list of items in a dialog without a title bar and reports the tapped item to a
 * listener before dismissing. Callers chain setDisplayable and setOnSelectListener, then call show
 * with a title and items. Without a Displayable, each row shows the item's toString.
 */
package com.galverix.geopro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galverix.gps.viewe.R;

import java.util.List;

public class SimpleListDialog<T> extends Dialog {

    private Displayable<T> display;
    private OnSelectListener<T> listener;
    private String title;
    private List<T> items;
    TextView txt_title;
    ListView list;

    public SimpleListDialog(Context context) {
        super(context);                        // no title bar
        // requestWindowFeature must come before setContentView, as Android rejects window features
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        setContentView(R.layout.dialog_simplelist);
    }

    public SimpleListDialog<T> setDisplayable(Displayable<T> d){
        display = d;
        return this;
    }

    public SimpleListDialog<T> setOnSelectListener(OnSelectListener<T> l){
        listener = l;
        return this;
    }

    /**
     * Title and items are stored before show() because onCreate reads them, and Dialog runs
     * onCreate only on the first show, so later calls on the same instance do not rebuild the
     * list.
     */
    public void show(String title, List<T> items){
        this.title = title;
        this.items = items;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = (ListView) findViewById(R.id.list_config);
        txt_title = (TextView) findViewById(R.id.title);
        // With null items the list gets no adapter and no click handler, leaving it empty.
        if (items != null) {
            list.setAdapter(new PairAdapter(getContext(), items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if(listener != null){
                        // pos indexes the same list the adapter shows, since the adapter wraps
                        // items directly.
                        listener.onSelect(items.get(pos));
                    }
                    dismiss();
                }
            });

        }
        if (title != null){
            txt_title.setText(title);
        }
    }

    private class PairAdapter extends ArrayAdapter<T> {

        public PairAdapter(Context context, List<T> items) {
            super(context, R.layout.item_simple, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is; only missing rows are inflated.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.item_simple, parent, false);
            }
            TextView txt_name = (TextView) v.findViewById(R.id.config_name);
            if(display == null) {
                txt_name.setText(getItem(position).toString());
            }else {
                txt_name.setText(display.getDisplay(getItem(position)));
            }
            return v;
        }
    }

    public interface Displayable<T> {
        public String getDisplay(T obj);
    }

    public interface OnSelectListener<T> {
        public void onSelect(T obj);
    }
}
