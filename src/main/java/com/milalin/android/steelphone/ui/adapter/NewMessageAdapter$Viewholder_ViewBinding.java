/*
 * Looks up the six child views of one message row by id, stores them in the fields of a
 * NewMessageAdapter.Viewholder, and clears them again on unbind. The constructor fills the target
 * and keeps it, and unbind may run only once after that.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class NewMessageAdapter$Viewholder_ViewBinding implements Unbinder {
    private NewMessageAdapter.Viewholder target;

    @UiThread
    public NewMessageAdapter$Viewholder_ViewBinding(NewMessageAdapter.Viewholder target, View source) {
        this.target = target;

        // Each lookup fails at once, naming the field in its message, if the row layout lacks the
        // id or the view has another type; note that tv_dingzhi fills tvDz.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDz = Utils.findRequiredViewAsType(source, R.id.tv_dingzhi, "field 'tvDz'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.mIvDingzhi = Utils.findRequiredViewAsType(source, R.id.iv_dingzhi, "field 'mIvDingzhi'", ImageView.class);
        target.mLnDingzhi = Utils.findRequiredViewAsType(source, R.id.ln_dingzhi, "field 'mLnDingzhi'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMessageAdapter.Viewholder target = this.target;
        // A second unbind finds the target already cleared and throws rather than nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDz = null;
        target.tvTime = null;
        target.tvContent = null;
        target.mIvDingzhi = null;
        target.mLnDingzhi = null;
    }
}
