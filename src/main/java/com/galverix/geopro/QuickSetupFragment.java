/*
 * Guides a three-step pick of a preset grid configuration from the app's bundled assets: a group
 * folder, then a file folder inside it, then one line from the config files there. Each step's tap
 * handler lists the children of the previous choice and passes the pick to an update method. That
 * method stores it in fStep1, fStep2 or config, clears later steps and moves the pointer icon
 * forward. A folder named by EXTENDS_FOLDER holds config files directly, so picking it hides step
 * two and uses that folder for both fields. Confirming saves the selection to shared preferences
 * and converts the line to a local setup, closing the activity once any datum choice is settled.
 */
package com.galverix.geopro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galverix.gps.viewe.R;
import com.galridor.model.AssetFile;
import com.galridor.model.ConfigLine;
import com.galridor.model.DatumDTO;
import com.galridor.model.LocalSetupDTO;
import com.galridor.utils.CommonUtils;
import com.galridor.utils.ConverterUtils;
import com.galridor.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class QuickSetupFragment extends Fragment {
    private final String EXTENDS_FOLDER = "extends";

    /**
     * Root of the asset tree that step one lists; loadSavedConfig resolves saved path segments
     * against its children.
     */
    private final AssetFile root_file = new AssetFile("fastconfig", null);

    /**
     * These arrays are indexed by step, 0 to 2: step_v holds the tappable selection texts, and
     * hand holds the pointer icons that focusStep shows one at a time.
     */
    private TextView[] step_v = new TextView[3];
    private LinearLayout[] step_block = new LinearLayout[3];
    private ImageView[] hand = new ImageView[3];
    private TextView step2_l;
    private Button btn_ok;

    private AssetFile fStep1, fStep2;
    private ConfigLine config;
    /**
     * Filled by ConverterUtils.convertLineToLocalSetup during saveConfig; select4itemHandler reads
     * the user's datum pick from it by index.
     */
    List<DatumDTO> listDatum = new ArrayList<DatumDTO>();

    public QuickSetupFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quicksetup, container, false);
        initView(v);
        // Must run after initView, since the update and clear methods it calls write to the views
        // and button found there.
        loadSavedConfig();
        return v;
    }

    /**
     * Rebuilds the step selections from the saved path and config line, or resets all three steps
     * when quick setup is off or nothing was saved.
     */
    private void loadSavedConfig(){
        SharedPreferences settings = getActivity().getSharedPreferences("MyPrefsFile",Context.MODE_PRIVATE);

        boolean fast = settings.getBoolean("use_fastconfig", false);
        String path = settings.getString("fast_config_path", null);
        String line = settings.getString("fast_config_line", null);
        if(fast && path != null && line != null){
            // restore the saved selection
            String[] s = path.split("/");
            // The saved path is fStep2's asset path, so index 0 is the root segment; for
            // root/group1/file1 this calls updateStep1 with child group1 and then updateStep2 with
            // its child file1, an order needed because updateStep2 looks the file up in fStep1.
            if(s.length == 3){ //folder/group1/file1
                updateStep1(root_file.getChild(s[1]));
                updateStep2(fStep1.getChild(s[2]));
            }else if(s.length == 2 && s[1].equals(EXTENDS_FOLDER)){ //folder/extends
                // In the extends case fStep2 was saved as the extends folder itself, so this
                // single call restores both fields.
                updateStep1(root_file.getChild(s[1]));
            }
            // Runs last because updateStep1 and updateStep2 clear config and disable the OK
            // button; for any other path shape only the line is restored.
            updateConfig(new ConfigLine(line));
        } else {
            clearStep(0);
            clearStep(1);
            clearStep(2);
            focusStep(0);
        }
    }

    private void initView(View v){
        step_v[0] = (TextView) v.findViewById(R.id.stop1_v);
        step_v[1] = (TextView) v.findViewById(R.id.stop2_v);
        step_v[2] = (TextView) v.findViewById(R.id.stop3_v);
        step2_l = (TextView) v.findViewById(R.id.step3_l);
        step_block[0] = (LinearLayout) v.findViewById(R.id.step1_block);
        step_block[1] = (LinearLayout) v.findViewById(R.id.step2_block);
        step_block[2] = (LinearLayout) v.findViewById(R.id.step3_block);
        hand[0] = (ImageView) v.findViewById(R.id.hand1);
        hand[1] = (ImageView) v.findViewById(R.id.hand2);
        hand[2] = (ImageView) v.findViewById(R.id.hand3);
        btn_ok = (Button) v.findViewById(R.id.btn_ok);
        // The button reads as import when the launching intent carries SettingsActivity.FOR_IMPORT
        // set to true.
        boolean fip = getActivity().getIntent().getBooleanExtra(SettingsActivity.FOR_IMPORT, false);
        btn_ok.setText(fip ? getString(R.string.import_m) : getString(android.R.string.ok));
        // setCompoundDrawables uses the drawable's own bounds, so the left icon is given a square
        // half the button's layout height, e.g. a height of 96 gives a 48 by 48 icon.
        Drawable d = btn_ok.getCompoundDrawables()[0];
        if(d != null){
            int s = btn_ok.getLayoutParams().height;
            d.setBounds(0,0,s/2,s/2);
            btn_ok.setCompoundDrawables(d, null, null, null);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConfig(select4itemHandler);
            }
        });

        step_v[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The asset names under the root are turned into child nodes, which the dialog
                // shows by display name.
                String[] childs = getChilds(root_file);
                List<AssetFile> lfs = root_file.getChilds(childs);
                new SimpleListDialog<AssetFile>(getActivity())
                        .setDisplayable(new SimpleListDialog.Displayable<AssetFile>() {
                            @Override
                            public String getDisplay(AssetFile obj) {
                                return obj.getDisplayName();
                            }
                        })
                        .setOnSelectListener(new SimpleListDialog.OnSelectListener<AssetFile>() {
                            @Override
                            public void onSelect(AssetFile obj) {
                                updateStep1(obj);
                            }
                        })
                        .show(getString(R.string.step_1), lfs);
            }
        });
        step_v[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step two has nothing to list until step one is chosen.
                if(fStep1 == null) return;
                String[] childs = getChilds(fStep1);
                List<AssetFile> lfs = fStep1.getChilds(childs);
                new SimpleListDialog<AssetFile>(getActivity())
                        .setDisplayable(new SimpleListDialog.Displayable<AssetFile>() {
                            @Override
                            public String getDisplay(AssetFile obj) {
                                return obj.getDisplayName();
                            }
                        })
                        .setOnSelectListener(new SimpleListDialog.OnSelectListener<AssetFile>() {
                            @Override
                            public void onSelect(AssetFile obj) {
                                updateStep2(obj);
                            }
                        })
                        .show(getString(R.string.step_2), lfs);
            }
        });



        step_v[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fStep2 == null) return;
                // Step three offers every line from every config file under fStep2, merged in
                // listing order; for the extends folder fStep2 is that folder itself.
                List<ConfigLine> items = new ArrayList<ConfigLine>();
                String[] childs = getChilds(fStep2);
                for (String s : childs) {
                    List<ConfigLine> tmp = FileUtil.readConfigFile(getActivity(), fStep2.getChild(s).getPath());
                    items.addAll(tmp);
                }
                // The title says step 2 when step two is hidden for the extends folder, matching
                // the relabeled header of the last step.
                new ConfigProjectDialog(getActivity())
                        .setOnSelect(new ConfigProjectDialog.OnSelectListener() {
                            @Override
                            public void onSelect(ConfigLine c) {
                                updateConfig(c);
                            }
                        })
                        .show(getString(fStep1.getName().equals(EXTENDS_FOLDER)? R.string.step_2 : R.string.step_3), items);
            }
        });

    }



    /**
     * Returns the asset names under af's path, or an empty array when listing throws, so the
     * dialogs then show an empty list instead of failing.
     */
    private String[] getChilds(AssetFile af){
        String[] ss;
        try {
            ss = getActivity().getResources().getAssets().list(af.getPath());
        } catch (Exception e){
            ss= new String[0];
        }
        return ss;
    }

    private void updateStep1(AssetFile f){
        fStep1 = f;
        step_v[0].setText(f.getDisplayName());
        if(f.getName().equals(EXTENDS_FOLDER)){ // extends folder holds config files directly, skip step 2
            // Aliasing fStep2 to fStep1 lets the step-three handler and saveConfig work unchanged
            // for the extends folder.
            fStep2 = fStep1;
            hideStep();
            clearStep(2);
            focusStep(2);
        } else {
            // For a regular group, earlier file and line picks belong to another group, so steps
            // two and three are reset.
            showStep();
            clearStep(1);
            clearStep(2);
            focusStep(1);
        }
    }

    private void updateStep2(AssetFile f){
        fStep2 = f;
        step_v[1].setText(fStep2.getDisplayName());
        // A new file folder invalidates the line picked before, so step three is reset and
        // focused.
        clearStep(2);
        focusStep(2);
    }

    private void updateConfig(ConfigLine c){
        // The only place that enables the OK button; any later clearStep call disables it again.
        config = c;
        step_v[2].setText(config.getName());
        // Passing -1 hides every pointer, since all steps are now filled.
        focusStep(-1);
        btn_ok.setEnabled(true);
        btn_ok.setVisibility(View.VISIBLE);
    }

    private void showStep(){
        // step2_l heads the last step, whose number depends on whether step two is shown.
        step2_l.setText(getString(R.string.step_3));
        step_block[1].setVisibility(View.VISIBLE);
    }
    private void hideStep(){
        step2_l.setText(getString(R.string.step_2));
        step_block[1].setVisibility(View.GONE);
    }

    private void focusStep(int i){
        hand[0].setVisibility(View.INVISIBLE);
        hand[1].setVisibility(View.INVISIBLE);
        hand[2].setVisibility(View.INVISIBLE);
        // Any index outside 0 to 2 leaves all pointers hidden.
        if(i >= 0 && i < 3) {
            hand[i].setVisibility(View.VISIBLE);
        }
    }

    private void clearStep(int i){
        // Clearing any step drops config and disables OK; clearing step 0 also nulls both folder
        // picks and step 1 nulls fStep2, but only step i's text is reset.
        if(i >= 0 && i < 3) {
            btn_ok.setEnabled(false);
            btn_ok.setVisibility(View.INVISIBLE);
            step_v[i].setText(getString(R.string.no_selected));
            config = null;
            if(i == 0){
                fStep1 = null;
                fStep2 = null;
            } else if(i == 1){
                fStep2 = null;
            }
        }
    }

    private void handleClose(){
        // The launching intent is returned unchanged with RESULT_OK, so its extras go back to the
        // caller.
        Intent i = getActivity().getIntent();
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    private void saveConfig(Handler hl) {
        // Does nothing until a line is picked; commit writes the preferences synchronously, so
        // loadSavedConfig can restore this pick next time.
        if (config != null) {
            getActivity().getSharedPreferences("MyPrefsFile",Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("use_fastconfig", true)
                    .putString("fast_config_path", fStep2.getPath())
                    .putString("fast_config_line", config.getLine())
                    .commit();
            LocalSetupDTO ls = ConverterUtils.convertLineToLocalSetup(getActivity(), config.getLine(), hl,listDatum);
            // The local setup is built and stored before the close check below, which inspects its
            // datum.
            CommonUtils.saveLocalSetup(getActivity(), ls);

            // The window closes here only when the datum resolved at once, i.e. listDatum holds no
            // datums to choose from. Otherwise closing waits for select4itemHandler. The toast is
            // shown in both cases.
            if (ls != null && ls.getHequychieuNguoidung() != null
                    && ls.getHequychieuNguoidung().getDatum() != null
                    && listDatum.isEmpty()) {
                handleClose();
            }
            Toast.makeText(getActivity(), "Data saved!", Toast.LENGTH_LONG).show();

        }
    }

    // saves the datum picked by the user, then closes
    private Handler select4itemHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (listDatum != null) {
                // msg.arg1 is read as an index into listDatum, so it must fall within the list
                // filled during saveConfig.
                DatumDTO datumSelected = listDatum.get(msg.arg1);
                CommonUtils.saveDatum(getActivity(), datumSelected);
            }
            handleClose();
            return true;
        }
    });
}
