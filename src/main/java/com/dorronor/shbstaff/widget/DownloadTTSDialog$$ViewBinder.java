/*
 * Binds the two choice views of a DownloadTTSDialog. Each view is stored in a field and given a
 * click listener that forwards to the dialog's onClick with the clicked view. Every bound view
 * here is clickable, so the InnerUnbinder remembers both. unbind strips both listeners before
 * nulling the fields, and refuses to run a second time.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class DownloadTTSDialog$$ViewBinder<T extends DownloadTTSDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView throws with the quoted description if the id is missing, so a layout
    // without either option fails at bind rather than on the first click.
    View view = finder.findRequiredView(source, R.id.xunfei, "field 'xunfei' and method 'onClick'");
    target.xunfei = finder.castView(view, R.id.xunfei, "field 'xunfei'");
    unbinder.xunfeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.google, "field 'google' and method 'onClick'");
    target.google = finder.castView(view, R.id.google, "field 'google'");
    unbinder.googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DownloadTTSDialog> implements Unbinder {
    private T target;

    View xunfeiView;

    View googleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is non-null between bind and the first unbind, and
      // null afterwards.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the fields are nulled. The views come from the unbinder,
      // because the target's fields are about to be cleared.
      xunfeiView.setOnClickListener(null);
      target.xunfei = null;
      googleView.setOnClickListener(null);
      target.google = null;
    }
  }
}
