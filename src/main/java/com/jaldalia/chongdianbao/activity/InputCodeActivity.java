/*
 * Screen for typing a charging port number by hand. The button checks that the field is not empty
 * and opens ChargePayActivity with the text as the "plugId" extra.
 */
package com.jaldalia.chongdianbao.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;

public class InputCodeActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_Code)
    EditText editCode;
    @BindView(R.id.btn_ForgotCode)
    AppCompatButton btnForgotCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("手动输入");
    }

    @Override
    protected void initListener() {

    }


    @OnClick(R.id.btn_ForgotCode)
    public void onViewClicked() {
        // Only an empty field is rejected; whitespace or any other text is passed on exactly as
        // typed.
        if (TextUtils.isEmpty(editCode.getText().toString())) {
            Toast.makeText(this, "请输入端口号!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ChargePayActivity.class);
        intent.putExtra("plugId", editCode.getText().toString());
        // This screen is not finished, so going back from the payment screen returns here.
        startActivity(intent);
    }
}
