/*
 * Bottom sheet for writing a comment. newInstance stores every target field in the arguments, and
 * onCreateView wires the send and cancel buttons and creates the presenter. On send, the trimmed
 * text and the stored arguments go to createReply. The presenter reports back through showProgress
 * and hideProgress, which disable and enable the send button, through showFailedError as a toast,
 * and through createSuccess. Requests are cancelled when the view is destroyed.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.CreateReplyEntity;
import com.milalin.android.steelphone.presenter.CreateCommentPresenterImpl;
import com.milalin.android.steelphone.ui.viewinterface.IBaseView;
import com.milalin.android.steelphone.ui.viewinterface.ICreateCommentView;

import org.greenrobot.eventbus.EventBus;

/**
 * 写评论: a comment on an article, or an answer to one of its replies (replyIds names it). An empty
 * comment gets the tip and is not sent; a posted one is handed to the EventBus (the article page
 * counts it) and the dialog closes. The caller's identity is the hosting screen's.
 */
public class CreateCommentDialogFragment extends BaseDialogFragment implements ICreateCommentView {
    /**
     * Created in onCreateView, used by send, and cancelled in onDestroyView.
     */
    private CreateCommentPresenterImpl presenter;
    private EditText etComment;
    private TextView tvSend;

    /**
     * Every value goes into the arguments, which send reads when posting. toReplyName only changes
     * the input hint.
     */
    public static CreateCommentDialogFragment newInstance(String toReplyName, String replyIds, String topicId, String channelId, String objectType,
                                                          String objectId, String objectTitle, String replyNum, String objectCreateId,
                                                          String objectCreateTime) {
        Bundle bundle = new Bundle();
        bundle.putString("toReplyName", toReplyName);
        bundle.putString("replyIds", replyIds);
        bundle.putString("topicId", topicId);
        bundle.putString("channelId", channelId);
        bundle.putString("objectType", objectType);
        bundle.putString("objectId", objectId);
        bundle.putString("objectTitle", objectTitle);
        bundle.putString("replyNum", replyNum);
        bundle.putString("objectCreateId", objectCreateId);
        bundle.putString("objectCreateTime", objectCreateTime);
        CreateCommentDialogFragment fragment = new CreateCommentDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialogfragment_create_comment, container, false);
        etComment = (EditText) view.findViewById(R.id.et_comment);
        tvSend = (TextView) view.findViewById(R.id.tv_send);
        String toReplyName = getArguments().getString("toReplyName");
        // The hint changes only for a non-empty name: X gives "回复 X". A null or empty name keeps
        // the layout's own hint.
        if (toReplyName != null && toReplyName.length() > 0) {
            etComment.setHint("回复 " + toReplyName);
        }
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        presenter = new CreateCommentPresenterImpl(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private void send() {
        // Trimming makes whitespace-only input count as empty, so "   " becomes "" and is refused.
        String content = etComment.getText().toString().trim();
        if (content.length() == 0) {
            // The notice is cancelable. The early return keeps this dialog open with whatever the
            // user typed.
            NoticeDialogFragment.newInstance("评论内容不能为空！", true).show(getFragmentManager(), "NoticeDialogFragment");
            return;
        }
        Bundle args = getArguments();
        // The order here must match createReply's parameter list. The typed content goes in after
        // objectTitle, and the other values come straight from the arguments.
        presenter.createReply(args.getString("replyIds"), args.getString("topicId"), args.getString("channelId"), args.getString("objectType"),
                args.getString("objectId"), args.getString("objectTitle"), content, args.getString("objectCreateId"),
                args.getString("objectCreateTime"));
    }

    @Override
    public void createSuccess(CreateReplyEntity createReplyEntity) {
        Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
        // The server's reply entity is posted on the default EventBus before the dialog is
        // dismissed.
        EventBus.getDefault().post(createReplyEntity);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // The presenter always exists here, because onCreateView creates it before the view is
        // returned.
        presenter.cancelRequests();
        super.onDestroyView();
    }

    public String getUserId() {
        // Identity comes from the hosting activity cast to IBaseView, so the host must implement
        // that interface. getUserId and getUserId_2 return the same value.
        return ((IBaseView) getActivity()).getUserId_2();
    }

    @Override
    public String getUserId_2() {
        return ((IBaseView) getActivity()).getUserId_2();
    }

    @Override
    public String getMachineCode() {
        return ((IBaseView) getActivity()).getMachineCode();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showProgress() {
        // While the presenter shows progress the send button is disabled, so taps during that time
        // do nothing. hideProgress enables it again.
        tvSend.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        tvSend.setEnabled(true);
    }

    @Override
    public void showFailedError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
