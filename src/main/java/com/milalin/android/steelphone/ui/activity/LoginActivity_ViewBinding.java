/*
 * Binds the login layout to LoginActivity: the constructor looks up each view by id, stores it in
 * the activity's package-visible fields, and gives eight views a click listener that forwards to
 * the activity's onClick. Listeners extend DebouncingOnClickListener, which filters out rapid
 * repeated clicks. The views that carry listeners are also kept here so unbind can detach them.
 * unbind may run only once; a second call throws because target is already null.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to detect a second call.
   */
  private LoginActivity target;

  /**
   * Views holding a click listener, kept only so unbind can remove it.
   */
  private View rlBackView;
  private View forgetPasswordView;
  private View loginView;
  private View phoneRegisterView;
  private View rlFView;
  private View aboutSoftView;
  private View deleteView;
  private View phoneView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity activity) {
    // Uses the window's decor view as the root to search for the views.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout,
    // and castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every click listener passes the clicked view itself, so onClick tells them apart by id.
        target.onClick(clicked);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetpassword, "field 'tvForgetpassword' and method 'onClick'");
    target.tvForgetpassword = Utils.castView(view, R.id.tv_forgetpassword, "field 'tvForgetpassword'", TextView.class);
      forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
      loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phoneregister, "field 'tvPhoneregister' and method 'onClick'");
    target.tvPhoneregister = Utils.castView(view, R.id.tv_phoneregister, "field 'tvPhoneregister'", TextView.class);
      phoneRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_f, "field 'rlF' and method 'onClick'");
    target.rlF = Utils.castView(view, R.id.rl_f, "field 'rlF'", RelativeLayout.class);
      rlFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlS = Utils.findRequiredViewAsType(source, R.id.rl_s, "field 'rlS'", RelativeLayout.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.rememberpassword = Utils.findRequiredViewAsType(source, R.id.rememberpassword, "field 'rememberpassword'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_aboutdoft, "field 'llAboutdoft' and method 'onClick'");
    target.llAboutdoft = Utils.castView(view, R.id.ll_aboutdoft, "field 'llAboutdoft'", LinearLayout.class);
      aboutSoftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'imDelete' and method 'onClick'");
    target.imDelete = Utils.castView(view, R.id.iv_delete, "field 'imDelete'", ImageView.class);
      deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ll_phone has no field in the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
      phoneView = view;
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
    // The local copy lets target be nulled first, so a repeated call hits the exception instead of
    // clearing twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references.
    target.rlBack = null;
    target.tvTitle = null;
    target.edName = null;
    target.edPassword = null;
    target.tvForgetpassword = null;
    target.tvLogin = null;
    target.tvPhoneregister = null;
    target.rlF = null;
    target.rlS = null;
    target.llLoading = null;
    target.rememberpassword = null;
    target.llAboutdoft = null;
    target.imDelete = null;

    // Detaches every listener so no click reaches the unbound activity, then drops the held view.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    phoneRegisterView.setOnClickListener(null);
    phoneRegisterView = null;
    rlFView.setOnClickListener(null);
    rlFView = null;
    aboutSoftView.setOnClickListener(null);
    aboutSoftView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
