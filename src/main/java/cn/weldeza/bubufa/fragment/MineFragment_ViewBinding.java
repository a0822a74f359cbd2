/*
 * Connects MineFragment's annotated fields to layout views and sends clicks on five views to its
 * onClick. head_img and money_mine are both fields and click targets, so each is looked up once,
 * cast to its type, and given a listener. unbind nulls the fields and detaches all five listeners,
 * and it may run only once.
 */
package cn.weldeza.bubufa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weldeza.bubufa.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of these holds one click-bound view so that unbind can detach its listener.
   */
  private View view2131230873;

  private View view2131230926;

  private View view2131230778;

  private View view2131230844;

  private View view2131230982;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // The field can_get is bound to R.id.can_get.
    target.can_get = Utils.findRequiredViewAsType(source, R.id.can_get, "field 'can_get'", ImageView.class);
    // Reused for each click-bound view in turn.
    View view;
    // The view is found once for both uses; castView then checks its type separately, and the
    // quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'head_img' and method 'onClick'");
    target.head_img = Utils.castView(view, R.id.head_img, "field 'head_img'", ImageView.class);
    view2131230873 = view;
    // The debouncing listener drops repeat clicks that come before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.gold_mine = Utils.findRequiredViewAsType(source, R.id.gold_mine, "field 'gold_mine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.money_mine, "field 'money_mine' and method 'onClick'");
    target.money_mine = Utils.castView(view, R.id.money_mine, "field 'money_mine'", TextView.class);
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bmi_entry, get_money and set have no fragment field; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.bmi_entry, "method 'onClick'");
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_money, "method 'onClick'");
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "method 'onClick'");
    view2131230982 = view;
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
    MineFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.can_get = null;
    target.head_img = null;
    target.nickname = null;
    target.gold_mine = null;
    target.money_mine = null;

    // Each listener holds onto target, so removing it stops the view from keeping the fragment
    // reachable.
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
  }
}
