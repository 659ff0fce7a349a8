/*
 * Connects UpdateIntroActivity's fields to its layout with ButterKnife. bind finds and casts the
 * back button, title, intro editor and confirm button into target, and sends clicks on the back
 * and confirm views to target.onClick. InnerUnbinder keeps those two clickable views so unbind can
 * remove their listeners before clearing the four fields.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gxtongyu.waimaistaff.R;

public class UpdateIntroActivity$$ViewBinder<T extends UpdateIntroActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // intro and titleName get no listener, so they are set straight from the found view and are
    // not kept in the unbinder.
    target.intro = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.intro, "field 'intro'"), com.dorronor.shbstaff.R.id.intro, "field 'intro'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.confirm_update, "field 'confirmUpdate' and method 'onClick'");
    target.confirmUpdate = finder.castView(view, com.dorronor.shbstaff.R.id.confirm_update, "field 'confirmUpdate'");
    unbinder.confirmUpdateView = view;
    // Clicks pass through DebouncingOnClickListener, so two taps on confirm within the same
    // main-thread pass run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UpdateIntroActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View confirmUpdateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target has been set to null by the first call, any second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.intro = null;
      confirmUpdateView.setOnClickListener(null);
      target.confirmUpdate = null;
    }
  }
}
