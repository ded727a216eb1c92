package com.milalin.android.steelphone.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.Constants;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.fragment.GuideFragment;

/**
 * 新功能说明: the three GuideFragment pages; the last one (or its button) goes on to MainActivity.
 * Shown once for each version: SplashActivity (version code) and ui IntroActivity (version name)
 * come here while the stored version is not the running one.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferencesUtils.putInt(this, Constants.PREFERENCES_VERSIONCODE, Tools.getCurrentVersionCode(this));
        PreferencesUtils.putString(this, Constants.APP_TEMP_VERSION, Tools.getCurrentVersion(this));
        // The pager needs a fixed id: its adapter names the page fragments after it, and they are
        // found again by it when the screen is rebuilt.
        ViewPager vp_guide = new ViewPager(this);
        vp_guide.setId(R.id.viewPager);
        setContentView(vp_guide);
        vp_guide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GuideFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }
}
