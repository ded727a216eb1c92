/*
 * Shows a full-screen dialog for picking one of three praise amounts (1, 6 or 12) and confirming
 * it. onCreateView strips the title, makes the window transparent and binds the views, and
 * onViewCreated writes the three amount labels. onClick routes taps by view id. Each option calls
 * selectAmount, which restyles all three options and updates the total. Positive hands
 * selectedAmount to the listener and dismisses, while negative only dismisses. dismiss puts the
 * selection back to the first level.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.milalin.android.steelphone.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseDialogFragment extends BaseDialogFragment {
    /**
     * Kept as strings because they go straight into text views and to the listener.
     */
    private static final String AMOUNT_LEVEL_1 = "1";
    private static final String AMOUNT_LEVEL_2 = "6";
    private static final String AMOUNT_LEVEL_3 = "12";
    @BindView(R.id.backview)
    View mBackview;
    @BindView(R.id.tv_negative)
    TextView tvNegative;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    @BindView(R.id.tv_praise_total)
    TextView tvPraiseTotal;
    @BindView(R.id.ll_praise1)
    LinearLayout llPraise1;
    @BindView(R.id.rl_praise_bg1)
    RelativeLayout rlPraiseBg1;
    @BindView(R.id.tv_praise_sum1)
    TextView tvPraiseSum1;
    @BindView(R.id.tv_praise_unit1)
    TextView tvPraiseUnit1;
    @BindView(R.id.ll_praise2)
    LinearLayout llPraise2;
    @BindView(R.id.rl_praise_bg2)
    RelativeLayout rlPraiseBg2;
    @BindView(R.id.tv_praise_sum2)
    TextView tvPraiseSum2;
    @BindView(R.id.tv_praise_unit2)
    TextView tvPraiseUnit2;
    @BindView(R.id.ll_praise3)
    LinearLayout llPraise3;
    @BindView(R.id.rl_praise_bg3)
    RelativeLayout rlPraiseBg3;
    @BindView(R.id.tv_praise_sum3)
    TextView tvPraiseSum3;
    @BindView(R.id.tv_praise_unit3)
    TextView tvPraiseUnit3;
    /**
     * Stays "1" until an option is tapped, so confirming without a tap reports "1".
     */
    private String selectedAmount = AMOUNT_LEVEL_1;//设置默认点赞数为1
    /**
     * While this is null, the positive button neither reports an amount nor dismisses.
     */
    private OnPraiseSelectedListener listener = null;

    /**
     * 设置点赞选择回调
     */
    public void setOnPraiseSelectedListener(OnPraiseSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 重置选中状态
     */
    @Override
    public void dismiss() {
        // Reset before closing, so the next confirm reports "1" unless another option is tapped.
        selectedAmount = AMOUNT_LEVEL_1;
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart, once the dialog's window exists; MATCH_PARENT in both directions
            // makes the dialog cover the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before any content is added, which is why it
        // comes before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_transparent)));
        // Inflating with a null parent drops the root's layout params; the size comes from the
        // window layout set in onStart.
        View view = inflater.inflate(R.layout.dialogfragment_praise, null);
        // Binding here fills the text views before onViewCreated writes the amounts into them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPraiseSum1.setText(AMOUNT_LEVEL_1);
        tvPraiseSum2.setText(AMOUNT_LEVEL_2);
        tvPraiseSum3.setText(AMOUNT_LEVEL_3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_negative, R.id.tv_positive, R.id.ll_praise1, R.id.ll_praise2, R.id.ll_praise3, R.id.backview})
    @Instrumented
    public void onClick(View v) {
        // The trace hooks bracket the whole switch, so the exit hook runs after every branch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_praise1:
                selectAmount(1);
                break;
            case R.id.ll_praise2:
                selectAmount(2);
                break;
            case R.id.ll_praise3:
                selectAmount(3);
                break;
            case R.id.tv_negative:
                dismiss();
                break;
            // Dismisses only when a listener took the amount; with no listener the dialog stays
            // open.
            case R.id.tv_positive:
                if (listener != null) {
                    listener.onPraiseSelected(selectedAmount);
                    dismiss();
                }
                break;
            // backview is bound to this method but has no case, so tapping it does nothing.
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 选择点赞样式
     *
     * @param level 点赞样式1、2、3
     */
    private void selectAmount(int level) {
        // Clearing all three first leaves at most one option highlighted. For example, level 2
        // sets selectedAmount to "6" and the total text to "6.00元".
        resetAmountViews();
        switch (level) {
            case 1:
                selectedAmount = AMOUNT_LEVEL_1;
                rlPraiseBg1.setBackgroundResource(R.drawable.icon_praise_num_selected);
                tvPraiseSum1.setTextColor(getResources().getColor(R.color.rightColor));
                tvPraiseUnit1.setTextColor(getResources().getColor(R.color.rightColor));
                tvPraiseTotal.setText(selectedAmount + ".00元");
                break;
            case 2:
                selectedAmount = AMOUNT_LEVEL_2;
                rlPraiseBg2.setBackgroundResource(R.drawable.icon_praise_num_selected);
                tvPraiseSum2.setTextColor(getResources().getColor(R.color.rightColor));
                tvPraiseUnit2.setTextColor(getResources().getColor(R.color.rightColor));
                tvPraiseTotal.setText(selectedAmount + ".00元");
                break;
            case 3:
                selectedAmount = AMOUNT_LEVEL_3;
                rlPraiseBg3.setBackgroundResource(R.drawable.icon_praise_num_selected);
                tvPraiseSum3.setTextColor(getResources().getColor(R.color.rightColor));
                tvPraiseUnit3.setTextColor(getResources().getColor(R.color.rightColor));
                tvPraiseTotal.setText(selectedAmount + ".00元");
                break;
            // Any other level leaves all options unhighlighted and keeps the previous
            // selectedAmount.
            default:
                break;

        }
    }

    /**
     * 将选中点赞样式恢复默认样式
     */
    private void resetAmountViews() {
        rlPraiseBg1.setBackgroundResource(R.drawable.icon_praise_num_unselected);
        rlPraiseBg2.setBackgroundResource(R.drawable.icon_praise_num_unselected);
        rlPraiseBg3.setBackgroundResource(R.drawable.icon_praise_num_unselected);

        tvPraiseSum1.setTextColor(getResources().getColor(R.color.bg_font_blue));
        tvPraiseSum2.setTextColor(getResources().getColor(R.color.bg_font_blue));
        tvPraiseSum3.setTextColor(getResources().getColor(R.color.bg_font_blue));

        tvPraiseUnit1.setTextColor(getResources().getColor(R.color.bg_font_blue));
        tvPraiseUnit2.setTextColor(getResources().getColor(R.color.bg_font_blue));
        tvPraiseUnit3.setTextColor(getResources().getColor(R.color.bg_font_blue));

    }

    /**
     * 点赞选择回调
     */
    public interface OnPraiseSelectedListener {
        /**
         * 用户点击了点赞并且将点赞数通过回调返回
         */
        void onPraiseSelected(String amount);
    }
}
