/*
 * Fills the six text fields of a withdrawal-row holder from the row view and returns an Unbinder
 * that clears them again. Each view is found by id and cast to the field's type. If a view is
 * missing, the quoted field name appears in the error thrown.
 */
package com.dorronor.shbstaff.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

/**
 * Binds a withdrawal row's text views to TiXianDetailItemAdapter.ViewHolder.
 */
public class TiXianDetailItemAdapter$ViewHolder$$ViewBinder<T extends TiXianDetailItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tixianStatus = finder.castView(finder.findRequiredView(source, R.id.tixian_status, "field 'tixianStatus'"), R.id.tixian_status, "field 'tixianStatus'");
    target.tixianTime = finder.castView(finder.findRequiredView(source, R.id.tixian_time, "field 'tixianTime'"), R.id.tixian_time, "field 'tixianTime'");
    target.account = finder.castView(finder.findRequiredView(source, R.id.account, "field 'account'"), R.id.account, "field 'account'");
    target.rejectReason = finder.castView(finder.findRequiredView(source, R.id.reject_reason, "field 'rejectReason'"), R.id.reject_reason, "field 'rejectReason'");
    target.accountInfo = finder.castView(finder.findRequiredView(source, R.id.account_info, "field 'accountInfo'"), R.id.account_info, "field 'accountInfo'");
    target.tixianMoney = finder.castView(finder.findRequiredView(source, R.id.tixian_money, "field 'tixianMoney'"), R.id.tixian_money, "field 'tixianMoney'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TiXianDetailItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // An Unbinder works only once: a second unbind throws, because the target has been set to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the fields so the holder no longer keeps the row's views.
     */
    protected void unbind(T target) {
      target.tixianStatus = null;
      target.tixianTime = null;
      target.account = null;
      target.rejectReason = null;
      target.accountInfo = null;
      target.tixianMoney = null;
    }
  }
}
