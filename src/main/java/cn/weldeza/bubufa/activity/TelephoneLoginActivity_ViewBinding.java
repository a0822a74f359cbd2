/*
 * Connects a TelephoneLoginActivity to its layout: the constructor looks up two EditText fields
 * and three clickable views under a root view, and sends each click on those views to the
 * activity's single onClick. The three view fields keep those views so unbind can detach their
 * listeners. unbind clears everything and may run only once, since a second call finds target null
 * and throws IllegalStateException.
 */
package cn.weldeza.bubufa.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weldeza.bubufa.R;

public class TelephoneLoginActivity_ViewBinding implements Unbinder {
	private TelephoneLoginActivity target;

	private View view2131230759;
	private View view2131230845;
	private View view2131230795;

	@UiThread
	public TelephoneLoginActivity_ViewBinding(TelephoneLoginActivity target) {
		// The window's decor view is the search root, so the activity's content view must already
		// be set or the required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TelephoneLoginActivity_ViewBinding(final TelephoneLoginActivity target, View source) {
		this.target = target;

		View view;
		// Throws if the id is absent or the view is not an EditText; the quoted text names the
		// field in that error.
		target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone_num, "field 'telephone'", EditText.class);
		target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
		view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
		view2131230759 = view;
		// All three listeners call the same onClick, which must tell the views apart by the
		// clicked view; debouncing drops rapid repeat taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.get_num, "method 'onClick'");
		view2131230845 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.check, "method 'onClick'");
		view2131230795 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		TelephoneLoginActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the rest so that a repeat call fails at the null check.
		this.target = null;

		target.telephone = null;
		target.num = null;

		view2131230759.setOnClickListener(null);
		view2131230759 = null;
		view2131230845.setOnClickListener(null);
		view2131230845 = null;
		view2131230795.setOnClickListener(null);
		view2131230795 = null;
	}
}
