/*
 * Connects IndexFragment's annotated fields to views in the inflated layout by id, and sends
 * clicks on get_stage to the fragment's onClick. The constructor fills every field. unbind nulls
 * them and removes the listener, and it may run only once per binding.
 */
package cn.weldeza.bubufa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weldeza.bubufa.R;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  private IndexFragment target;

  /**
   * The get_stage view is kept so that unbind can remove its listener.
   */
  private View view2131230846;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has the wrong type; the quoted text names
    // the field in that error.
    target.step_day = Utils.findRequiredViewAsType(source, R.id.step_day, "field 'step_day'", TextView.class);
    target.gold_one = Utils.findRequiredViewAsType(source, R.id.gold_one, "field 'gold_one'", FrameLayout.class);
    target.gold_two = Utils.findRequiredViewAsType(source, R.id.gold_two, "field 'gold_two'", FrameLayout.class);
    target.gold_three = Utils.findRequiredViewAsType(source, R.id.gold_three, "field 'gold_three'", FrameLayout.class);
    target.gold_four = Utils.findRequiredViewAsType(source, R.id.gold_four, "field 'gold_four'", FrameLayout.class);
    target.text_one = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'text_one'", TextView.class);
    target.text_two = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'text_two'", TextView.class);
    target.text_three = Utils.findRequiredViewAsType(source, R.id.text_three, "field 'text_three'", TextView.class);
    view2131230846 = Utils.findRequiredView(source, R.id.get_stage, "method 'onClick'");
    // Butter Knife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself, so a fast double tap sends one getStage request.
    view2131230846.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step_day = null;
    target.gold_one = null;
    target.gold_two = null;
    target.gold_three = null;
    target.gold_four = null;
    target.text_one = null;
    target.text_two = null;
    target.text_three = null;

    // The listener holds onto target, so detaching it stops the view from keeping the fragment
    // reachable.
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
  }
}
