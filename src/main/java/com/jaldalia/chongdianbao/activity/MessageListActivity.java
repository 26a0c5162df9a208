/*
 * Shows the signed-in user's messages as a list paged by offset. Pull to refresh sets the offset
 * to 0 and replaces the list, and reaching the end adds one page size and appends the next page.
 * Each page posts userId, start and limit through a new MessagePresent, which calls back
 * showMessageList or onError. The start field is shared between sending and receiving, so a reply
 * decides between replace and append from the current start.
 */
package com.jaldalia.chongdianbao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.adapter.MessageItemAdapter;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.entity.MessageListRespononse;
import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.loader.RecordItemDecoration;
import com.jaldalia.chongdianbao.mvpview.Message;
import com.jaldalia.chongdianbao.present.MessagePresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,Message.View{

    @BindView(R.id.recyeleList)
    RecyclerView recyeleList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private MessageItemAdapter adapter;
    /**
     * Offset of the page last asked for; with limit 10 the pages start at 0, 10, 20 and so on.
     */
    private int start=0;
    private int limit=10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("消息");
        //设置刷新时动画的颜色，可以设置4个
        swipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyeleList.setLayoutManager(layoutManager);
        recyeleList.addItemDecoration(new RecordItemDecoration(0,0,0,20));
        adapter = new MessageItemAdapter(R.layout.layout_message_item);
        //设置加载更多
        adapter.setOnLoadMoreListener(this);
        //绑定数据
        recyeleList.setAdapter(adapter);
        // The first load goes through onRefresh, so the spinner shows and load-more stays off
        // until that page returns.
        onRefresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRefresh() {
        start=0;
        swipeRefresh.setRefreshing(true);
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, start 10 becomes 20 when the third page is requested.
        start +=limit;
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId",uInfo.getUserId());
        map.put("start",""+start);
        map.put("limit",""+limit);
        // A new presenter is built for each page request.
        new MessagePresent(this,RepositoryFactory.getMessageRepository()).getMessageList(RequestUtil.getRequestBody(map));
    }

    @Override
    public void showMessageList(MessageListRespononse response) {
        int size;
        // Null rows count as an empty page.
        if (response.data.rows == null){
            size =0;
        }else {
            size= response.data.rows.size();
        }

        // Offset 0 means the reply belongs to a refresh and replaces the rows; any other offset
        // appends them.
        if (start==0){
            if (size>0){
                adapter.setNewData(response.data.rows);
            }
        }else {
            if (size>0){
                adapter.addData(response.data.rows);
            }
        }
        //判断是否结束
        if (size < limit) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showMessageUnreadNum(StatusResponse response) {

    }

    @Override
    public void onError(String message) {
        showErrorToast(message);
        // A failure while refreshing came from page 0, so only load-more failures step back: start
        // 20 returns to 10, and the next scroll asks for 20 again.
        if (!swipeRefresh.isRefreshing()) {
            // A failed page gives its offset back, so the retry asks for the same page.
            start -= limit;
            adapter.loadMoreFail();
        }
        // Stops the refresh spinner if it is running and turns load-more back on.
        dismissDialog();
    }

    @Override
    public void onLoginAgain() {
        // Clears the stored user and the global id and token, opens login, then finishes every
        // open activity.
        uInfo.clearUser();
        Constants.USER_ID="";
        Constants.USER_TOKEN="";
        startActivity(new Intent(this,LoginActivity.class));
        ActivityUtils.finishAllActivities();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {
        // Only acts while refreshing, so a load-more reply leaves the load-more setting as the
        // adapter left it.
        if (swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
            adapter.setEnableLoadMore(true);//刷新结束后重新允许上拉加载
        }
    }
}
