/*
 * Binds each message to one list row, showing its title, creation time and body text.
 */
package com.jaldalia.chongdianbao.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.entity.MessageEntity;

public class MessageItemAdapter extends BaseQuickAdapter<MessageEntity,BaseViewHolder> {

    public MessageItemAdapter(@LayoutRes int layoutResId) {
        // The layout passed in must contain the three view ids that convert writes to.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        // Each field is written as received, with no formatting, and the setters are chained on
        // the same holder.
        helper.setText(R.id.txt_Recharge_state,item.title)
                .setText(R.id.txt_createTime,item.createTime)
                .setText(R.id.txt_Content,item.content);
    }
}
