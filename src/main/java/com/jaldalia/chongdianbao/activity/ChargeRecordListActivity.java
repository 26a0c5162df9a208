/*
 * Shows the user's charge orders as a paged list with pull-to-refresh and load-more. Paging works
 * by offset: start is the row offset and limit is the page size, and both are sent with userId and
 * chargeType "1" to OrderPresent. A refresh resets start to 0 and switches load-more off while it
 * runs. A load-more moves start forward by one page. showOrderList replaces the rows when start is
 * 0 and appends them otherwise, and a page shorter than limit ends load-more.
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
import com.jaldalia.chongdianbao.adapter.ChargeRecordItemAdapter;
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

public class ChargeRecordListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, Order.View {

    @BindView(R.id.recyeleList)
    RecyclerView recyeleList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Offset of the next page; 0 means the reply replaces the list instead of adding to it.
     */
    private int start = 0;
    private int limit = 15;
    private ChargeRecordItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_record_list;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("充电记录");

        swipeRefresh.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd));
        swipeRefresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyeleList.setLayoutManager(layoutManager);
        recyeleList.addItemDecoration(new RecordItemDecoration(0, 0, 0,
                1));
        adapter = new ChargeRecordItemAdapter(R.layout.layout_charge_record_item);
        adapter.setOnLoadMoreListener(this);
        recyeleList.setAdapter(adapter);

        // The first load goes through the refresh path, so it shows the spinner and starts at
        // offset 0.
        onRefresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRefresh() {
        start = 0;
        swipeRefresh.setRefreshing(true);
        // Switched off so a load-more cannot move start while a refresh is running; dismissDialog
        // switches it back on.
        adapter.setEnableLoadMore(false);
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // With limit 15, the second page asks for start 15 and the third for start 30.
        start += limit;
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", uInfo.getUserId());
        map.put("start", "" + start);
        map.put("limit", "" + limit);
        map.put("chargeType", "1");//充电类型
        new OrderPresent(this, RepositoryFactory.getOrderRepository()).getOrderList(RequestUtil.getRequestBody(map));
    }

    @Override
    public void onError(String errorMsg) {
        showErrorToast(errorMsg);
        // A failure during a refresh gets no offset rollback, since start is already 0 there.
        if (!swipeRefresh.isRefreshing()) {
            // A failed page gives its offset back, so the retry asks for the same page.
            start -= limit;
            adapter.loadMoreFail();
        }
        dismissDialog();
    }

    @Override
    public void onLoginAgain() {
        uInfo.clearUser();
        Constants.USER_ID = "";
        Constants.USER_TOKEN = "";
        startActivity(new Intent(this, LoginActivity.class));
        ActivityUtils.finishAllActivities();
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
        // Only acts while refreshing; after a load-more the adapter's load-more state is set by
        // showOrderList or onError instead.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void showOrderList(OrderListResponse orderListEntity) {
        // Null rows count as an empty page.
        int size = orderListEntity.data.rows == null ? 0 : orderListEntity.data.rows.size();
        if (start == 0) {
            // An empty first page leaves the current rows in place instead of clearing them.
            if (size > 0) {
                adapter.setNewData(orderListEntity.data.rows);
            }
        } else {
            if (size > 0) {
                adapter.addData(orderListEntity.data.rows);
            }
        }
        // For example, 7 rows at start 15 is fewer than 15, so load-more ends with no further
        // requests; a full page of 15 leaves it open.
        if (size < limit) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
