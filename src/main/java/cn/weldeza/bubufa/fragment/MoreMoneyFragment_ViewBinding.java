/*
 * Binds the fragment's layout views to fields on the target MoreMoneyFragment and sends clicks on
 * three image views to the target's single onClick method. The constructor looks up every view in
 * the given root and assigns it, failing at once if any id is missing or has the wrong type.
 * unbind reverses this: it nulls the same fields, detaches the three click listeners and marks the
 * binding as cleared. The binding is used once: construct it with the inflated root, then call
 * unbind once when the views go away.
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

public class MoreMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MoreMoneyFragment target;

  /**
   * These three views are kept here, not only on the target, because unbind nulls the target's
   * fields before it detaches their listeners.
   */
  private View watchVideoView;
  private View shareImgView;
  private View bindPhoneView;

  @UiThread
  public MoreMoneyFragment_ViewBinding(final MoreMoneyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if R.id.money is absent from source or is not a TextView; the
    // quoted text names the field in that error message.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.gold_tx = Utils.findRequiredViewAsType(source, R.id.gold, "field 'gold_tx'", TextView.class);
    target.sign_gold_t = Utils.findRequiredViewAsType(source, R.id.sign_gold_t, "field 'sign_gold_t'", TextView.class);
    target.sign_day = Utils.findRequiredViewAsType(source, R.id.sign_day, "field 'sign_day'", TextView.class);
    target.bind_task_text = Utils.findRequiredViewAsType(source, R.id.bind_task_text, "field 'bind_task_text'", TextView.class);
    target.share_task_text = Utils.findRequiredViewAsType(source, R.id.share_task_text, "field 'share_task_text'", TextView.class);
    target.watch_task_text = Utils.findRequiredViewAsType(source, R.id.watch_task_text, "field 'watch_task_text'", TextView.class);
    // The clickable views are first fetched as plain View so one reference can serve the typed
    // field, the stored copy for unbind, and the listener.
    view = Utils.findRequiredView(source, R.id.watch_video, "field 'watch_video' and method 'onClick'");
    target.watch_video = Utils.castView(view, R.id.watch_video, "field 'watch_video'", ImageView.class);
    watchVideoView = view;
    // The debouncing listener drops rapid repeat taps. All three listeners call the same
    // target.onClick, so onClick must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id here is to_share, but the field it fills is share_img.
    view = Utils.findRequiredView(source, R.id.to_share, "field 'share_img' and method 'onClick'");
    target.share_img = Utils.castView(view, R.id.to_share, "field 'share_img'", ImageView.class);
    shareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone, "field 'bind_phone' and method 'onClick'");
    target.bind_phone = Utils.castView(view, R.id.bind_phone, "field 'bind_phone'", ImageView.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // There are seven gold_img views but only six gold_num texts; gold_img7 has no count field.
    target.gold_img1 = Utils.findRequiredViewAsType(source, R.id.gold_img1, "field 'gold_img1'", ImageView.class);
    target.gold_num1 = Utils.findRequiredViewAsType(source, R.id.gold_num1, "field 'gold_num1'", TextView.class);
    target.gold_img2 = Utils.findRequiredViewAsType(source, R.id.gold_img2, "field 'gold_img2'", ImageView.class);
    target.gold_num2 = Utils.findRequiredViewAsType(source, R.id.gold_num2, "field 'gold_num2'", TextView.class);
    target.gold_img3 = Utils.findRequiredViewAsType(source, R.id.gold_img3, "field 'gold_img3'", ImageView.class);
    target.gold_num3 = Utils.findRequiredViewAsType(source, R.id.gold_num3, "field 'gold_num3'", TextView.class);
    target.gold_img4 = Utils.findRequiredViewAsType(source, R.id.gold_img4, "field 'gold_img4'", ImageView.class);
    target.gold_num4 = Utils.findRequiredViewAsType(source, R.id.gold_num4, "field 'gold_num4'", TextView.class);
    target.gold_img5 = Utils.findRequiredViewAsType(source, R.id.gold_img5, "field 'gold_img5'", ImageView.class);
    target.gold_num5 = Utils.findRequiredViewAsType(source, R.id.gold_num5, "field 'gold_num5'", TextView.class);
    target.gold_img6 = Utils.findRequiredViewAsType(source, R.id.gold_img6, "field 'gold_img6'", ImageView.class);
    target.gold_num6 = Utils.findRequiredViewAsType(source, R.id.gold_num6, "field 'gold_num6'", TextView.class);
    target.gold_img7 = Utils.findRequiredViewAsType(source, R.id.gold_img7, "field 'gold_img7'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then nulled, so a second unbind reaches the throw below
    // instead of clearing fields again.
    MoreMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields lets the fragment outlive its view hierarchy without
    // holding those views.
    target.money = null;
    target.gold_tx = null;
    target.sign_gold_t = null;
    target.sign_day = null;
    target.bind_task_text = null;
    target.share_task_text = null;
    target.watch_task_text = null;
    target.watch_video = null;
    target.share_img = null;
    target.bind_phone = null;
    target.gold_img1 = null;
    target.gold_num1 = null;
    target.gold_img2 = null;
    target.gold_num2 = null;
    target.gold_img3 = null;
    target.gold_num3 = null;
    target.gold_img4 = null;
    target.gold_num4 = null;
    target.gold_img5 = null;
    target.gold_num5 = null;
    target.gold_img6 = null;
    target.gold_num6 = null;
    target.gold_img7 = null;

    // Listeners are removed through the stored references, since the matching target fields were
    // nulled above.
    watchVideoView.setOnClickListener(null);
    watchVideoView = null;
    shareImgView.setOnClickListener(null);
    shareImgView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
  }
}
