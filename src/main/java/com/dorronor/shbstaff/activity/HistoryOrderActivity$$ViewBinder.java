/*
 * Connects the views of the history order screen to HistoryOrderActivity's fields and click
 * handler, and later undoes that. bind looks up each view by id in source and casts it into the
 * matching field. Three of the views also get a debounced listener that forwards to
 * target.onClick, and those View references are kept in an InnerUnbinder. unbind then clears those
 * listeners and nulls the fields, so it runs only after bind and succeeds only once.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gxtongyu.waimaistaff.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HistoryOrderActivity$$ViewBinder<T extends HistoryOrderActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from source, and the quoted text names the field
   * or method in that error, so a layout without one of these ids fails here rather than later
   * with a null field.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // title_name and title_back come from com.gxtongyu.waimaistaff.R. The other ids use
    // com.dorronor.shbstaff.R, so each id must exist in its own R class.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, com.dorronor.shbstaff.R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tab_viewpager, "field 'tabViewpager'");
    target.tabViewpager = finder.castView(view, com.dorronor.shbstaff.R.id.tab_viewpager, "field 'tabViewpager'");
    // iv_select is both a field and a click target, so its view goes into target.ivSelect and is
    // also saved in the unbinder for removing the listener later.
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = finder.castView(view, com.dorronor.shbstaff.R.id.iv_select, "field 'ivSelect'");
    unbinder.ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.mi_indicator, "field 'miIndicator'");
    target.miIndicator = finder.castView(view, com.dorronor.shbstaff.R.id.mi_indicator, "field 'miIndicator'");
    // title_back and ll_select_date are click-only: no activity field holds them, so the
    // unbinder's references are the only way to clear their listeners.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.ll_select_date, "method 'onClick'");
    unbinder.llSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Being protected, this can be overridden to return an InnerUnbinder subclass whose unbind(T)
   * clears more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryOrderActivity> implements Unbinder {
    private T target;

    View ivSelectView;

    View titleBackView;

    View llSelectDateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call throws here instead of
      // touching already cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.tvDate = null;
      target.tabViewpager = null;
      // Only views that received a listener in bind have a saved reference here; the other fields
      // are just set to null.
      ivSelectView.setOnClickListener(null);
      target.ivSelect = null;
      target.miIndicator = null;
      titleBackView.setOnClickListener(null);
      llSelectDateView.setOnClickListener(null);
    }
  }
}
