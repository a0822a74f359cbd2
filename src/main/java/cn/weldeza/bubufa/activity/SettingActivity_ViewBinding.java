/*
 * Connects five SettingActivity views to target.onClick through debouncing listeners, and also
 * assigns bind_wx and bind_phone to the activity's wx_text and phone_text fields. Each view is
 * stored so unbind can remove its listener. unbind nulls the activity's two fields and every
 * stored view, and a second call throws, because target is already null.
 */
package cn.weldeza.bubufa.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weldeza.bubufa.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f080033;

  private View view7f080030;

  private View view7f080027;

  private View view7f080006;

  private View view7f0800c3;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, the lookup searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // These two views must exist and must be TextViews; findRequiredView and castView raise an
    // error naming the field otherwise.
    view = Utils.findRequiredView(source, R.id.bind_wx, "field 'wx_text' and method 'onClick'");
    target.wx_text = Utils.castView(view, R.id.bind_wx, "field 'wx_text'", TextView.class);
    view7f080033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone, "field 'phone_text' and method 'onClick'");
    target.phone_text = Utils.castView(view, R.id.bind_phone, "field 'phone_text'", TextView.class);
    view7f080030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_img, about_us and logout only get click listeners; no fields on the activity hold them.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view7f080027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    view7f080006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    view7f0800c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared so it no longer refers to the unbound views.
    target.wx_text = null;
    target.phone_text = null;

    // Every listener is removed before its reference is dropped, so the views stop calling the
    // activity's onClick.
    view7f080033.setOnClickListener(null);
    view7f080033 = null;
    view7f080030.setOnClickListener(null);
    view7f080030 = null;
    view7f080027.setOnClickListener(null);
    view7f080027 = null;
    view7f080006.setOnClickListener(null);
    view7f080006 = null;
    view7f0800c3.setOnClickListener(null);
    view7f0800c3 = null;
  }
}
