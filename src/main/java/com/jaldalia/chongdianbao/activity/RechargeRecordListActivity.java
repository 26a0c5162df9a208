/*
 * Lists the user's recharge records, paged by offset in pages of 15. Pull to refresh resets the
 * offset to 0 and replaces the rows, and reaching the end moves the offset one page forward and
 * appends. Each request posts userId, start, limit and a fixed type through a new OrderPresent,
 * whose showOrderList or onError reply reads the same start field to decide between replace and
 * append.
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
import com.jaldalia.chongdianbao.adapter.RechargeRecordItemAdapter;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.entity.OrderListResponse;
import com.jaldalia.chongdianbao.loader.RecordItemDecoration;
import com.jaldalia.chongdianbao.mvpview.Order;
import com.jaldalia.chongdianbao.present.OrderPresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class RechargeRecordListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, Order.View {

    @BindView(R.id.recyeleList)
    RecyclerView recyeleList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private RechargeRecordItemAdapter adapter;
    private int start=0;
    /**
     * Page size; offsets go 0, 15, 30 and so on.
     */
    private int limit=15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_record_list;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("明细");
        //设置刷新时动画的颜色，可以设置4个
        swipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyeleList.setLayoutManager(layoutManager);
        recyeleList.addItemDecoration(new RecordItemDecoration(0,0,0,1));
        adapter = new RechargeRecordItemAdapter(R.layout.layout_recharge_record_item);
        //设置加载更多
        adapter.setOnLoadMoreListener(this);
        //绑定数据
        recyeleList.setAdapter(adapter);
        // The first page is loaded through onRefresh, so load-more stays off until it arrives.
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
        // For example, after the first page start moves from 0 to 15.
        start +=limit;
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId",uInfo.getUserId());
        map.put("start",""+start);
        map.put("limit",""+limit);
        // The same type value goes with every page, on refresh and on load-more alike.
        map.put("type","8");
        new OrderPresent(this,RepositoryFactory.getOrderRepository()).getOrderList(RequestUtil.getRequestBody(map));
    }

    @Override
    public void showOrderList(OrderListResponse response) {
        int size;
        // A null row list is handled as zero rows.
        if (response.data.rows == null){
            size =0;
        }else {
            size= response.data.rows.size();
        }

        // Start 0 marks a refresh reply, which replaces the list; later pages are appended.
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
    public void onError(String message) {
        showErrorToast(message);
        // Only a failed load-more gives back its offset; for example start 30 goes back to 15, so
        // the next scroll asks for 30 again, while a failed refresh keeps 0.
        if (!swipeRefresh.isRefreshing()) {
            // A failed page gives its offset back, so the retry asks for the same page.
            start -= limit;
            adapter.loadMoreFail();
        }
        // Ends a running refresh and turns load-more back on.
        dismissDialog();
    }

    @Override
    public void onLoginAgain() {
        // Clears the stored user and the global id and token, opens login and finishes every
        // activity.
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
        // Has no effect unless a refresh is running.
        if (swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
            adapter.setEnableLoadMore(true);//刷新结束后重新允许上拉加载
        }
    }
}
