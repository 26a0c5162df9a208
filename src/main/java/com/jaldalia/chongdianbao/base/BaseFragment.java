/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutId, binds ButterKnife views
 * and calls initValue and initListener, and onDestroyView unbinds the views again. Toast and
 * loading-dialog calls are passed to the host activity, which therefore has to be a BaseActivity.
 */
package com.jaldalia.chongdianbao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldalia.chongdianbao.util.UserInfo;

/**
 * Fragment基类：绑定布局和控件，提示和加载框交给所在的BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected UserInfo uInfo;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach; the helpers below cast it to BaseActivity, which throws
        // ClassCastException for any other host.
        mActivity = (Activity) context;
        uInfo = new UserInfo(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // These hooks run on every view creation, including when a fragment returns from the back
        // stack, not once per fragment instance.
        initValue();
        initListener();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initValue();

    protected abstract void initListener();

    protected void showToast(String msg) {
        ((BaseActivity) mActivity).showToast(msg);
    }

    protected void showErrorToast(String msg) {
        ((BaseActivity) mActivity).showErrorToast(msg);
    }

    protected void showLoadingDialog() {
        ((BaseActivity) mActivity).showLoadingDialog();
    }

    protected void dismissLoadingDialog() {
        ((BaseActivity) mActivity).dismissLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        // Bound views are released together with the view, and the next onCreateView binds them
        // again.
        unbinder.unbind();
        super.onDestroyView();
    }
}
