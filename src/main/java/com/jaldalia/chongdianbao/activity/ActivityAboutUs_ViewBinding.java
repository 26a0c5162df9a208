package com.jaldalia.chongdianbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalia.chongdianbao.R;

public class ActivityAboutUs_ViewBinding implements Unbinder {
  private ActivityAboutUs target;

  @UiThread
  public ActivityAboutUs_ViewBinding(ActivityAboutUs target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAboutUs_ViewBinding(ActivityAboutUs target, View source) {
    this.target = target;

    // Throws if the layout has no app_Name view, so appName is never left null after binding.
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_Name, "field 'appName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAboutUs target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appName = null;
  }
}
