/*
 * Binds the filter screen's views to HistoryOrderFileterActivity and later undoes that binding.
 * bind finds each view by id in source and casts it into a field. Eight of the views also get a
 * debounced listener that forwards to target.onViewClicked, and those views are saved in an
 * InnerUnbinder. Because all eight share that one method, the activity has to tell the clicks
 * apart by the view it receives. unbind reverses the work once, removing each listener before
 * nulling its field.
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

import com.dorronor.shbstaff.R;

public class HistoryOrderFileterActivity$$ViewBinder<T extends HistoryOrderFileterActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws if its id is absent from source, so every id below must
   * exist in the layout; the quoted text names the field or method in that error.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // imageView, tvTitle and etSearchOrderNum are fields only, with no listener and no reference
    // kept in the unbinder.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // Each clickable view follows the same pattern: find it, cast it into the field, save it in
    // the unbinder, then attach a DebouncingOnClickListener, which ignores a click that follows
    // too closely on an earlier one.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_search_order_num, "field 'etSearchOrderNum'");
    target.etSearchOrderNum = finder.castView(view, R.id.et_search_order_num, "field 'etSearchOrderNum'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    unbinder.ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    unbinder.tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    unbinder.tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    unbinder.tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    unbinder.tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvReset and tvConfirm complete the eight listeners, and each one calls the same target
    // method with the clicked view.
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    unbinder.tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    unbinder.tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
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

  /**
   * Holds the target and the eight clickable views from one bind call, so their listeners can be
   * removed later.
   */
  protected static class InnerUnbinder<T extends HistoryOrderFileterActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View ivSearchView;

    View tvWeekView;

    View tvMonthView;

    View tvStartTimeView;

    View tvEndTimeView;

    View tvResetView;

    View tvConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call throws here rather than
      // repeating the cleanup.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each listener is removed through its saved view before the field is nulled; the saved view
     * references stay set afterwards, and only target is cleared.
     */
    protected void unbind(T target) {
      target.imageView = null;
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.etSearchOrderNum = null;
      ivSearchView.setOnClickListener(null);
      target.ivSearch = null;
      tvWeekView.setOnClickListener(null);
      target.tvWeek = null;
      tvMonthView.setOnClickListener(null);
      target.tvMonth = null;
      tvStartTimeView.setOnClickListener(null);
      target.tvStartTime = null;
      tvEndTimeView.setOnClickListener(null);
      target.tvEndTime = null;
      tvResetView.setOnClickListener(null);
      target.tvReset = null;
      tvConfirmView.setOnClickListener(null);
      target.tvConfirm = null;
    }
  }
}
