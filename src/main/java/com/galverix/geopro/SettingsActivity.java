/*
 * Hosts the grid settings screen, where a radio group swaps between QuickSetupFragment and
 * LocalSetupFragment in one container under a shared tag. The button checked at start follows the
 * use_fastconfig preference, and activity results are passed on to LocalSetupFragment when it is
 * showing.
 */
package com.galverix.geopro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galverix.gps.viewe.R;

public class SettingsActivity extends FragmentActivity {
    /**
     * Intent extra read by QuickSetupFragment to label its confirm button for import.
     */
    public static final String FOR_IMPORT = "for_import";
    public static final String NEW_NAME = "new_name";
    public static final String FILE_PATH = "file_path";
    public static final int REQUEST_CODE = 1221;

    private final String GRID_SETTING_TAG = "grid_setting_tag";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final RadioGroup grid_type = (RadioGroup) findViewById(R.id.grid_type);
        grid_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any fragment under the tag is removed first, so a checked id matching neither
                // option leaves the container empty.
                Fragment f = getSupportFragmentManager().findFragmentByTag(GRID_SETTING_TAG);
                if(f != null) {
                    getSupportFragmentManager().beginTransaction().remove(f).commit();
                }

                if(checkedId == R.id.opt_fastconfig){
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.grid_setting, new QuickSetupFragment(), GRID_SETTING_TAG)
                            .commit();
                }else if(checkedId == R.id.opt_customconfig){
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.grid_setting, new LocalSetupFragment(), GRID_SETTING_TAG)
                            .commit();
                    // Choosing custom setup clears the flag, so the next launch starts on this
                    // option and QuickSetupFragment shows no saved pick.
                    getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("use_fastconfig", false)
                            .commit();
                }
            }
        });

        // Defaults to true here, so quick setup is shown when the flag was never written.
        // setChecked below fires the listener set above, which is what adds the first fragment, so
        // the listener must be set first.
        boolean fast = getSharedPreferences("MyPrefsFile",Context.MODE_PRIVATE).getBoolean("use_fastconfig", true);
        if(fast){
            RadioButton b = (RadioButton) grid_type.findViewById(R.id.opt_fastconfig);
            b.setChecked(true);
        } else {
            RadioButton b = (RadioButton) grid_type.findViewById(R.id.opt_customconfig);
            b.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded here only to LocalSetupFragment; QuickSetupFragment receives none.
        Fragment f = getSupportFragmentManager().findFragmentByTag(GRID_SETTING_TAG);
        if(f != null && f instanceof LocalSetupFragment){
            ((LocalSetupFragment) f).onActivityResult(requestCode, resultCode, data);
        }
    }
}
