/*
 * Binds an ExitTipDialog's message text, its container and two buttons, and forwards clicks on
 * either button to the dialog's onClick. The views are looked up in source by id when bind runs,
 * and a missing or mistyped view throws at once. The returned InnerUnbinder keeps the button views
 * so unbind can detach their listeners. It then clears every field bind set and refuses a second
 * call.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class ExitTipDialog$$ViewBinder<T extends ExitTipDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // The message and its container take no clicks, so they are not remembered on the unbinder;
    // for them, unbind only nulls the fields.
    target.tipMessage = finder.castView(finder.findRequiredView(source, R.id.tip_message, "field 'tipMessage'"), R.id.tip_message, "field 'tipMessage'");
    target.llTipMessage = finder.castView(finder.findRequiredView(source, R.id.ll_tip_message, "field 'llTipMessage'"), R.id.ll_tip_message, "field 'llTipMessage'");
    View view = finder.findRequiredView(source, R.id.tip_negative, "field 'tipNegative' and method 'onClick'");
    target.tipNegative = finder.castView(view, R.id.tip_negative, "field 'tipNegative'");
    unbinder.negativeView = view;
    // Clicks are debounced: after one is delivered, further clicks are ignored until the main
    // thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_positive, "field 'tipPositive' and method 'onClick'");
    target.tipPositive = finder.castView(view, R.id.tip_positive, "field 'tipPositive'");
    unbinder.positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an InnerUnbinder subclass that overrides unbind(T)
   * to clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ExitTipDialog> implements Unbinder {
    private T target;

    View negativeView;

    View positiveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target reference lets the dialog be collected even if this unbinder is still
      // held.
      target = null;
    }

    protected void unbind(T target) {
      target.tipMessage = null;
      target.llTipMessage = null;
      negativeView.setOnClickListener(null);
      target.tipNegative = null;
      positiveView.setOnClickListener(null);
      target.tipPositive = null;
    }
  }
}
