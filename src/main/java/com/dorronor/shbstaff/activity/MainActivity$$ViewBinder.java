/*
 * Wires the views of MainActivity's layout into its fields and later clears them again. bind looks
 * up each required view by id in source through the Finder, casts it to the field's declared type,
 * assigns it to the target, and returns an InnerUnbinder that holds that target. Calling unbind on
 * it nulls the same sixteen fields, so the field list in bind and the one in unbind(T) must stay
 * in step.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once every view below has
    // been found and cast.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Each pair finds a view that must exist in the inflated layout and then casts it. The quoted
    // text names the field in the error that Butter Knife raises when the id is absent.
    view = finder.findRequiredView(source, R.id.tv_history_order, "field 'tvHistoryOrder'");
    target.tvHistoryOrder = finder.castView(view, R.id.tv_history_order, "field 'tvHistoryOrder'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
    target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
    target.mainViewpager = finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
    view = finder.findRequiredView(source, R.id.main_drawerlayout, "field 'mainDrawerlayout'");
    target.mainDrawerlayout = finder.castView(view, R.id.main_drawerlayout, "field 'mainDrawerlayout'");
    view = finder.findRequiredView(source, R.id.manager_list, "field 'managerList'");
    target.managerList = finder.castView(view, R.id.manager_list, "field 'managerList'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.user_layout, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    // The field goVerify is bound to the id is_verify. Because the names differ, renaming either
    // the id or the field means changing this line too.
    view = finder.findRequiredView(source, R.id.is_verify, "field 'goVerify'");
    target.goVerify = finder.castView(view, R.id.is_verify, "field 'goVerify'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
    target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
    view = finder.findRequiredView(source, R.id.tv_assigned, "field 'tvAssigned'");
    target.tvAssigned = finder.castView(view, R.id.tv_assigned, "field 'tvAssigned'");
    view = finder.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer'");
    target.tvTransfer = finder.castView(view, R.id.tv_transfer, "field 'tvTransfer'");
    view = finder.findRequiredView(source, R.id.iv_reward, "field 'ivReward'");
    target.ivReward = finder.castView(view, R.id.iv_reward, "field 'ivReward'");
    return viewBinding;
  }

  /**
   * This is a separate protected step, so a subclass binder can return its own InnerUnbinder that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound activity until unbind runs. A null target marks that the bindings were already
   * cleared.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind finds target already null and throws, rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null every field that bind assigns, so a field added to bind needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.tvHistoryOrder = null;
      target.mainToolbar = null;
      target.mainViewpager = null;
      target.mainDrawerlayout = null;
      target.managerList = null;
      target.head = null;
      target.userPhone = null;
      target.userName = null;
      target.userLayout = null;
      target.noNet = null;
      target.goVerify = null;
      target.tv_type = null;
      target.miIndicator = null;
      target.tvAssigned = null;
      target.tvTransfer = null;
      target.ivReward = null;
    }
  }
}
