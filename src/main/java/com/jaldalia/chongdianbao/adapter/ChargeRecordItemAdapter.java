/*
 * Binds charge-history orders to list rows: each row shows the pay time, plus a result label and
 * amount chosen by the order's type code.
 */
package com.jaldalia.chongdianbao.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.entity.OrderEntity;

/**
 * 充电记录Adapter
 */

public class ChargeRecordItemAdapter extends BaseQuickAdapter<OrderEntity,BaseViewHolder> {

    public ChargeRecordItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        // The time is set for every item, before the type switch, so it shows even when the type
        // matches no case.
        helper.setText(R.id.txt_ChargeTime,item.payTime);
        // Type 3 gives success with the amount as spent, and type 4 gives failure with the amount
        // as refunded. For example, type 4 with money "12" shows "充电失败" and "退款12元". Any other
        // type sets neither view.
        switch (item.type){
            case 3:
                helper.setText(R.id.txt_ChargeType,"充电成功")
                        .setText(R.id.txt_ChargeState,"消费"+item.money+"元");
                break;
            case 4:
                helper.setText(R.id.txt_ChargeType,"充电失败")
                        .setText(R.id.txt_ChargeState,"退款"+item.money+"元");
                break;


        }

    }
}
