/*
 * Confirms a finished recharge. The toolbar's back arrow and the Back key both open MainActivity
 * and close this screen, instead of going back to the screen below.
 */
package com.jaldalia.chongdianbao.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;

public class RechargeSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("充值成功");
        Log.i("RechargeSuccessActivity","initValue(充值成功)");
    }

    @Override
    protected void initListener() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeSuccessActivity.this,MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The superclass call already starts finishing this screen; MainActivity is opened after
        // it.
        super.onBackPressed();
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

}
