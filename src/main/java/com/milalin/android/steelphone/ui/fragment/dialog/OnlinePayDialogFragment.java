/*
 * Bottom sheet that shows the object's title and amount and offers two ways to pay. Each button
 * calls order with its pay-type code, and order builds the arguments for
 * OnlinePayPresenter.createUnifiedOrder. On success the dialog closes; on failure the error is
 * shown as a toast. User id and machine code come from the activity given to newInstance, or from
 * the hosting activity when that is null. The presenter is cancelled along with the view.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BreedByBusIdEntity;
import com.milalin.android.steelphone.bean.FinanceTypeEntity;
import com.milalin.android.steelphone.bean.UnifiedOrderEntity;
import com.milalin.android.steelphone.presenter.OnlinePayPresenter;
import com.milalin.android.steelphone.ui.activity.BaseActivity;
import com.milalin.android.steelphone.ui.viewinterface.IBaseView;
import com.milalin.android.steelphone.ui.viewinterface.IOnlinePayView;
import com.milalin.android.steelphone.utils.ResponseUtils;

/**
 * 在线支付 of an amount for an object (打赏 an article): asks the server for an order by WeChat Pay or
 * Alipay (OnlinePayPresenter); the server's refusal is shown as it comes.
 */
public class OnlinePayDialogFragment extends BaseDialogFragment implements IOnlinePayView {
    /**
     * The pay-type codes sent to the server: "1" for WeChat Pay and "2" for Alipay.
     */
    private static final String PAY_WECHAT = "1";
    private static final String PAY_ALIPAY = "2";
    private OnlinePayPresenter presenter;
    /**
     * Set directly by newInstance rather than through the arguments. When it is null, host() falls
     * back to getActivity().
     */
    private BaseActivity activity;

    public static OnlinePayDialogFragment newInstance(BaseActivity activity, String objectId, String objectTitle, String price, String score,
                                                      String coupon, String payFee, String objectType) {
        Bundle bundle = new Bundle();
        bundle.putString("objectId", objectId);
        bundle.putString("objectTitle", objectTitle);
        bundle.putString("price", price);
        bundle.putString("score", score);
        bundle.putString("coupon", coupon);
        bundle.putString("payFee", payFee);
        bundle.putString("objectType", objectType);
        OnlinePayDialogFragment fragment = new OnlinePayDialogFragment();
        fragment.activity = activity;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialogfragment_online_pay, container, false);
        presenter = new OnlinePayPresenter(this);
        // The title and amount are read from the arguments. The amount shows as price followed by
        // ".00元", so price "5" shows as "5.00元".
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_pay_title)).setText(args.getString("objectTitle"));
        ((TextView) view.findViewById(R.id.tv_pay_amount)).setText(args.getString("price") + ".00元");
        view.findViewById(R.id.tv_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order(PAY_WECHAT);
            }
        });
        view.findViewById(R.id.tv_pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order(PAY_ALIPAY);
            }
        });
        return view;
    }

    private void order(String payType) {
        Bundle args = getArguments();
        // payFee is used only when it is non-empty; otherwise price is sent in its place. With
        // price "10": payFee "8" sends "8", while payFee "" or null sends "10".
        String payFee = args.getString("payFee");
        // The object key is objectType, an underscore, then objectId: type "article" and id "42"
        // give "article_42". The device id comes from ResponseUtils.
        presenter.createUnifiedOrder(ResponseUtils.getDeviceId(getActivity()), args.getString("objectType") + "_" + args.getString("objectId"),
                args.getString("price"), payFee == null || payFee.length() == 0 ? args.getString("price") : payFee, args.getString("score"),
                args.getString("coupon"), payType);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void getFinanceType(FinanceTypeEntity financeTypeEntity) {
    }

    @Override
    public void loadBreed(BreedByBusIdEntity breedByBusIdEntity) {
    }

    @Override
    public void getUnifiedOrderSuccess(UnifiedOrderEntity unifiedOrderEntity) {
        // A successful order closes the dialog.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // The presenter always exists here, because onCreateView creates it.
        presenter.cancel();
        super.onDestroyView();
    }

    private IBaseView host() {
        // Prefers the activity given to newInstance. Whichever activity is used must implement
        // IBaseView for the cast.
        return (IBaseView) (activity != null ? activity : getActivity());
    }

    public String getUserId() {
        return host().getUserId_2();
    }

    @Override
    public String getUserId_2() {
        return host().getUserId_2();
    }

    @Override
    public String getMachineCode() {
        return host().getMachineCode();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showFailedError(String error) {
        // Shows the presenter's error text as a short toast.
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
