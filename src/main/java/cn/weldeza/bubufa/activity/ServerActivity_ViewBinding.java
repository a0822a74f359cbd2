/*
 * Connects ServerActivity's back_img view to target.onClick through a debouncing click listener.
 * It searches the window's decor view when no root view is given. unbind removes the listener and
 * drops both references, and a second call throws, because target is already null.
 */
package cn.weldeza.bubufa.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weldeza.bubufa.R;

public class ServerActivity_ViewBinding implements Unbinder {
  private ServerActivity target;

  private View view7f080027;

  @UiThread
  public ServerActivity_ViewBinding(ServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerActivity_ViewBinding(final ServerActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if back_img is missing from the layout, and the description string names
    // the binding in the error.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view7f080027 = view;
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
    ServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f080027.setOnClickListener(null);
    view7f080027 = null;
  }
}
