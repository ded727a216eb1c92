/*
 * Bottom sheet with three buttons: copy link, system share sheet and cancel. Both share ways read
 * the arguments from newInstance and then call record. record passes the company short name,
 * object id, title, type and a channel label ("copy" or "system") to SharePresenter.share. Either
 * shareSuccess variant closes the dialog. The identity getters return empty strings when the host
 * is not an IBaseView, and errors are toasted only while attached.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.LotteryEntity;
import com.milalin.android.steelphone.presenter.SharePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IBaseView;
import com.milalin.android.steelphone.ui.viewinterface.IShareView;

/**
 * 分享: the share SDK's platforms are not in this build, so an article or message is shared by
 * copying its link or through the system's share sheet; either way the share is recorded
 * (SharePresenter). The caller's identity is the hosting screen's, where it has one.
 */
public class ShareDialogFragment extends BaseDialogFragment implements IShareView {
    /**
     * Created in onCreateView, used by record, and cancelled in onDestroyView.
     */
    private SharePresenter presenter;

    public static ShareDialogFragment newInstance(String objectId, String title, String content, String shareUrl, String type,
                                                  String shortCompanyName, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("objectId", objectId);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("shareUrl", shareUrl);
        bundle.putString("type", type);
        bundle.putString("shortCompanyName", shortCompanyName);
        bundle.putString("imageUrl", imageUrl);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialogfragment_share, container, false);
        presenter = new SharePresenter(this);
        // Declared final so the click listeners can read it; its values are read at click time.
        final Bundle args = getArguments();
        view.findViewById(R.id.tv_share_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is the title, and its text is the share URL alone.
                clipboard.setPrimaryClip(ClipData.newPlainText(args.getString("title"), args.getString("shareUrl")));
                Toast.makeText(getActivity(), "链接已复制", Toast.LENGTH_SHORT).show();
                record("copy");
            }
        });
        view.findViewById(R.id.tv_share_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, args.getString("title"));
                // The shared text is the content, a space, then the URL. Content C and URL U give
                // "C U".
                send.putExtra(Intent.EXTRA_TEXT, args.getString("content") + " " + args.getString("shareUrl"));
                // createChooser always shows the picker titled "分享到", even when the user has a
                // default app.
                startActivity(Intent.createChooser(send, "分享到"));
                // The share is recorded as soon as the chooser opens, whether or not the user then
                // finishes sharing in another app.
                record("system");
            }
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void record(String channel) {
        Bundle args = getArguments();
        // Parameter order for SharePresenter.share: company short name, object id, title, type,
        // then the channel label passed in.
        presenter.share(args.getString("shortCompanyName"), args.getString("objectId"), args.getString("title"), args.getString("type"), channel);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void shareSuccess(LotteryEntity lotteryEntity) {
        dismiss();
    }

    @Override
    public void shareSuccess() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        presenter.cancel();
        super.onDestroyView();
    }

    public String getUserId() {
        // Returns "" when the host is not an IBaseView, including when the fragment is detached
        // and getActivity() is null.
        return getActivity() instanceof IBaseView ? ((IBaseView) getActivity()).getUserId_2() : "";
    }

    @Override
    public String getUserId_2() {
        return getActivity() instanceof IBaseView ? ((IBaseView) getActivity()).getUserId_2() : "";
    }

    @Override
    public String getMachineCode() {
        return getActivity() instanceof IBaseView ? ((IBaseView) getActivity()).getMachineCode() : "";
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
        // A failure can arrive after the fragment is detached; the toast is skipped then because
        // there is no activity to use as its context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
