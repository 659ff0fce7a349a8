/*
 * Connects SettingActivity's view fields to the views in its layout, and sends clicks on ten of
 * those views to the activity's onClick. bind looks up each id through the Finder and casts the
 * view to the field's type. For each clickable view it also keeps the view in an InnerUnbinder, so
 * the listener can be removed later. The returned unbinder holds the activity until unbind is
 * called once; that call clears every listener and nulls every bound field. bind must run after
 * the layout has been set, as initView does.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gxtongyu.waimaistaff.R;

@SuppressWarnings("unchecked")
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
    /**
     * Each required lookup throws an exception naming the description text when the id is missing
     * from source. So a layout that drops any of these ids makes binding fail at that point rather
     * than leaving a null field.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so each clickable view can be recorded on it as soon as it is found.
        // Subclasses can supply their own unbinder through createUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every view that also gets a click listener. Fields without a listener are bound
    // in one expression and are never stored.
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so it is not kept in the unbinder, and unbind only nulls the
    // field.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.remind, "field 'remind' and method 'onClick'");
    target.remind = finder.castView(view, com.dorronor.shbstaff.R.id.remind, "field 'remind'");
    unbinder.remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.vibrator, "field 'vibrator' and method 'onClick'");
    target.vibrator = finder.castView(view, com.dorronor.shbstaff.R.id.vibrator, "field 'vibrator'");
    unbinder.vibratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.warning_layout, "field 'warningLayout' and method 'onClick'");
    target.warningLayout = finder.castView(view, com.dorronor.shbstaff.R.id.warning_layout, "field 'warningLayout'");
    unbinder.warningLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.check_update, "field 'checkUpdate' and method 'onClick'");
    target.checkUpdate = finder.castView(view, com.dorronor.shbstaff.R.id.check_update, "field 'checkUpdate'");
    unbinder.checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.exit_login, "field 'exitLogin' and method 'onClick'");
    target.exitLogin = finder.castView(view, com.dorronor.shbstaff.R.id.exit_login, "field 'exitLogin'");
    unbinder.exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bar, the volume label and the two status texts are display-only here; initData sets
    // up their behaviour.
    target.settingSeekbar = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.setting_seekbar, "field 'settingSeekbar'"), com.dorronor.shbstaff.R.id.setting_seekbar, "field 'settingSeekbar'");
    target.volumeNum = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.volume_num, "field 'volumeNum'"), com.dorronor.shbstaff.R.id.volume_num, "field 'volumeNum'");
    target.version = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.version, "field 'version'"), com.dorronor.shbstaff.R.id.version, "field 'version'");
    target.workStatus = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.work_status, "field 'workStatus'"), com.dorronor.shbstaff.R.id.work_status, "field 'workStatus'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.speech, "field 'speech' and method 'onClick'");
    target.speech = finder.castView(view, com.dorronor.shbstaff.R.id.speech, "field 'speech'");
    unbinder.speechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.what_speech, "field 'whatSpeech' and method 'onClick'");
    target.whatSpeech = finder.castView(view, com.dorronor.shbstaff.R.id.what_speech, "field 'whatSpeech'");
    unbinder.whatSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.r_protocol, "field 'rProtocol' and method 'onClick'");
    target.rProtocol = finder.castView(view, com.dorronor.shbstaff.R.id.r_protocol, "field 'rProtocol'");
    unbinder.rProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.r_yinsi, "field 'rYinsi' and method 'onClick'");
    target.rYinsi = finder.castView(view, com.dorronor.shbstaff.R.id.r_yinsi, "field 'rYinsi'");
    unbinder.rYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this to release the bindings. The target's fields stay set until its unbind
    // runs.
    return unbinder;
  }

  /**
   * Hook for subclasses that need extra cleanup; bind always goes through it to get its unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds only the views that received click listeners. The other views need no cleanup beyond
   * nulling the activity field.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a second call is detected.
     */
    private T target;

    View titleBackView;

    View remindView;

    View vibratorView;

    View warningLayoutView;

    View checkUpdateView;

    View exitLoginView;

    View speechView;

    View whatSpeechView;

    View rProtocolView;

    View rYinsiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call fails instead of running cleanup against views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The hook runs before target is cleared so that it still receives the activity.
      unbind(target);
      this.target = null;
    }

    /**
     * Each listener is removed before the matching field is nulled. This breaks the link from the
     * views back to the activity that the anonymous listeners hold.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      remindView.setOnClickListener(null);
      target.remind = null;
      vibratorView.setOnClickListener(null);
      target.vibrator = null;
      warningLayoutView.setOnClickListener(null);
      target.warningLayout = null;
      checkUpdateView.setOnClickListener(null);
      target.checkUpdate = null;
      exitLoginView.setOnClickListener(null);
      target.exitLogin = null;
      target.settingSeekbar = null;
      target.volumeNum = null;
      target.version = null;
      target.workStatus = null;
      speechView.setOnClickListener(null);
      target.speech = null;
      whatSpeechView.setOnClickListener(null);
      target.whatSpeech = null;
      rProtocolView.setOnClickListener(null);
      target.rProtocol = null;
      rYinsiView.setOnClickListener(null);
      target.rYinsi = null;
    }
  }
}
