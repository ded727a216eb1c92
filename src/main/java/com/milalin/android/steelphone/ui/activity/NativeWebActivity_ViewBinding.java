/*
 * Binds the article screen's views from a root view. Twenty views are stored on NativeWebActivity
 * fields, and eight get debounced click listeners that all call the same onViewClicked(View),
 * which receives the clicked view and can branch on its id. The eight clickable views are also
 * kept in private fields, because unbind must reach them to remove their listeners, and the
 * comment text view has no activity field at all. unbind clears every activity field and listener,
 * and a second call throws.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class NativeWebActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to reject a repeated call.
     */
    private NativeWebActivity target;

    private View rlBackView;
    private View rlFView;
    private View rlSView;
    private View lnFeedbackView;
    private View ivTextsizeView;
    private View ivCollectionView;
    private View rlCommentView;
    private View commentView;

    @UiThread
    public NativeWebActivity_ViewBinding(NativeWebActivity target) {
        // Uses the window's decor view as root, so a required id anywhere in the activity's layout
        // is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeWebActivity_ViewBinding(final NativeWebActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType does the lookup and the cast in one step, and throws if the id is
        // missing or the view is not an ImageView.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // For clickable views the lookup and cast are split, so the same found view gets both the
        // typed field and the listener.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable has
        // run, so a quick double tap usually reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing the clicked view is what lets one handler serve all eight controls.
                target.onViewClicked(v);
            }
        });
        // Display-only views such as the title are bound without listeners, so clicks on them
        // never reach onViewClicked.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.ivF = Utils.findRequiredViewAsType(source, R.id.iv_f, "field 'ivF'", ImageView.class);
        target.ivRedball = Utils.findRequiredViewAsType(source, R.id.iv_redball, "field 'ivRedball'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_f, "field 'rlF' and method 'onViewClicked'");
        target.rlF = Utils.castView(view, R.id.rl_f, "field 'rlF'", RelativeLayout.class);
        rlFView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivS = Utils.findRequiredViewAsType(source, R.id.iv_s, "field 'ivS'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_s, "field 'rlS' and method 'onViewClicked'");
        target.rlS = Utils.castView(view, R.id.rl_s, "field 'rlS'", RelativeLayout.class);
        rlSView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvATitle = Utils.findRequiredViewAsType(source, R.id.tv_a_title, "field 'tvATitle'", TextView.class);
        target.tvASource = Utils.findRequiredViewAsType(source, R.id.tv_a_source, "field 'tvASource'", TextView.class);
        target.tvATime = Utils.findRequiredViewAsType(source, R.id.tv_a_time, "field 'tvATime'", TextView.class);
        target.tvARead = Utils.findRequiredViewAsType(source, R.id.tv_a_read, "field 'tvARead'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        // The content list is bound as a RecyclerView; the cast fails with an exception if the
        // layout uses another type.
        target.rycContent = Utils.findRequiredViewAsType(source, R.id.ryc_content, "field 'rycContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ln_feedback, "field 'lnFeedback' and method 'onViewClicked'");
        target.lnFeedback = Utils.castView(view, R.id.ln_feedback, "field 'lnFeedback'", LinearLayout.class);
        lnFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_textsize, "field 'ivTextsize' and method 'onViewClicked'");
        target.ivTextsize = Utils.castView(view, R.id.iv_textsize, "field 'ivTextsize'", ImageView.class);
        ivTextsizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
        target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
        ivCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        // No cast is made here, so bottomBar takes whatever view type the layout has under this
        // id.
        target.bottomBar = Utils.findRequiredView(source, R.id.bottombar, "field 'bottomBar'");
        view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
        target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        rlCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The comment text view only gets a listener; its reference survives solely in
        // commentView.
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NativeWebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The local copy keeps the activity reachable for the clearing below after the field is
        // nulled.
        this.target = null;

        // Nulling the activity fields drops its references to the views, so code using them after
        // unbind sees null.
        target.ivBack = null;
        target.rlBack = null;
        target.tvTitle = null;
        target.ivF = null;
        target.ivRedball = null;
        target.rlF = null;
        target.ivS = null;
        target.rlS = null;
        target.tvATitle = null;
        target.tvASource = null;
        target.tvATime = null;
        target.tvARead = null;
        target.llTitle = null;
        target.rycContent = null;
        target.lnFeedback = null;
        target.ivTextsize = null;
        target.ivCollection = null;
        target.ivComment = null;
        target.bottomBar = null;
        target.rlComment = null;

        // Each listener is removed from the very view it was set on, and then that reference is
        // dropped too.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        rlFView.setOnClickListener(null);
        rlFView = null;
        rlSView.setOnClickListener(null);
        rlSView = null;
        lnFeedbackView.setOnClickListener(null);
        lnFeedbackView = null;
        ivTextsizeView.setOnClickListener(null);
        ivTextsizeView = null;
        ivCollectionView.setOnClickListener(null);
        ivCollectionView = null;
        rlCommentView.setOnClickListener(null);
        rlCommentView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
