/*
 * Shows a notice screen whose header has a title and a back arrow; onCreate sets the layout, binds
 * views on baseActivity and then runs cusInit.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_Idcertificate_ReadMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center__idcertificate__read_me);
        // cusInit reads the header views tvHeadTitle and ivHeadLeftImageButton, so it runs after
        // the layout is set and binding is done.
        ButterKnife.bind(baseActivity);
        cusInit();
    }

    private void cusInit() {
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("后台须知");

        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        // The back arrow only closes this activity.
        ivHeadLeftImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
