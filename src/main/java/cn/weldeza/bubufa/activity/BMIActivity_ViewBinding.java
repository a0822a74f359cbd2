package cn.weldeza.bubufa.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weldeza.bubufa.R;

public class BMIActivity_ViewBinding implements Unbinder {
  private BMIActivity target;

  private View backImgView;

  private View countView;

  @UiThread
  public BMIActivity_ViewBinding(BMIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BMIActivity_ViewBinding(final BMIActivity target, View source) {
    this.target = target;

    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", EditText.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.bmi_result, "field 'result'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.count, "method 'onClick'");
    countView = view;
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
    BMIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.height = null;
    target.weight = null;
    target.result = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    countView.setOnClickListener(null);
    countView = null;
  }
}
