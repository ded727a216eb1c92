/*
 * Dialog that fills the window with an auto-scrolling image banner for an advertisement entity,
 * plus a close button. Only the (Context, GetAdvEntity) constructor calls init. init inflates the
 * layout, binds the views, feeds the entity's adverts to the banner and starts scrolling, then
 * sets up an untitled window with a transparent background. The other constructors leave the view
 * fields null. dismiss stops and clears the banner before closing, and it checks for null so it
 * also works on those instances.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.ui.view.xbanner.anim.select.ZoomInEnter;
import com.milalin.android.steelphone.ui.view.xbanner.item.ImageBanner;
import com.milalin.android.steelphone.ui.view.xbanner.transform.FadeSlideTransformer;

public class ShouyeBannerDialog extends Dialog {

    FrameLayout mFmBanner;
    ImageBanner mBanner;
    ImageView mIvClose;

    private GetAdvEntity mGetAdvEntity;

    public ShouyeBannerDialog(Context context, GetAdvEntity mGetAdvEntity) {
        super(context);
        // The entity must be stored before init, because init reads getAdv() from it.
        this.mGetAdvEntity = mGetAdvEntity;
        init(context);
    }

    public ShouyeBannerDialog(Context context) {
        super(context);
    }

    public ShouyeBannerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShouyeBannerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context) {

        // Inflated without a parent; the layout params passed to setContentView below size the
        // root instead.
        View guideBannerView = LayoutInflater.from(context).inflate(R.layout.fragment_mainbanner,
                null);

        mFmBanner = (FrameLayout) guideBannerView.findViewById(R.id.fm_banner);
        mBanner = (ImageBanner) guideBannerView.findViewById(R.id.banner);
        mIvClose = (ImageView) guideBannerView.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        mBanner.setSelectAnimClass(ZoomInEnter.class)
                .setSource(mGetAdvEntity.getAdv())
                .setTransformerClass(FadeSlideTransformer.class)
                .startScroll();

        setCancelable(true);
        // Android requires requestWindowFeature before setContentView, so this call has to stay
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets only the banner layout show, not the default dialog
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(R.color.bg_transparent)));

        setContentView(guideBannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

    }


    @Override
    public void dismiss() {
        // mBanner is null when the dialog came from a constructor that skips init.
        if( mBanner != null ){
            mBanner.pauseScroll();
            mBanner.removeAllViews();
        }
        super.dismiss();
    }
}
