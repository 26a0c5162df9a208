/*
 * Binds top-up orders to list rows, naming the payment channel from the type code and showing the
 * amount and pay time.
 */
package com.jaldalia.chongdianbao.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.entity.OrderEntity;

public class RechargeRecordItemAdapter extends BaseQuickAdapter<OrderEntity,BaseViewHolder> {

    public RechargeRecordItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        // Only types 8 and 9 set the channel label. Any other type leaves txt_PayType untouched.
        switch (item.type) {
            case 8:
                helper.setText(R.id.txt_PayType,"支付宝充值");
                break;
            case 9:
                helper.setText(R.id.txt_PayType,"微信充值");
                break;
        }
        // Runs for every type. For example, money "50" is shown as "+50元".
        helper.setText(R.id.txt_PayMoney,"+"+item.money+"元")
                .setText(R.id.txt_PayTime,item.payTime);
    }
}
