/*
 * Supplies the guide layout to BaseActivity and, on a fresh start only, adds GuidFragment to the
 * guid_container view of that layout.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;

import com.brinoto.jump.R;

/**
 * First-run guide, opened by LaunchActivity on the first launch. It hosts GuidFragment with an
 * empty "from", so the fragment shows its Next button, which opens MainActivity and finishes this
 * activity.
 */
public class GuidActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_guid;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After a re-creation the fragment manager restores the guide on its own.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.guid_container, GuidFragment.newInstance(""))
                    .commit();
        }
    }
}
