/*
 * Confirms a finished payment, and sends the user to MainActivity and closes this screen when
 * either the toolbar navigation button or the system back button is used.
 */
package com.jaldalia.chongdianbao.activity;

import android.content.Intent;
import android.view.View;

import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;

public class ChargeSuccessActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_success;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("付款成功");
    }

    @Override
    protected void initListener() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChargeSuccessActivity.this.startActivity(new Intent(ChargeSuccessActivity.this, MainActivity.class));
                ChargeSuccessActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then MainActivity is started, so back lands on the
        // main screen instead of only popping this one.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
