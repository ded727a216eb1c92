/*
 * Collects a feedback text and sends it together with the object fields the screen was started
 * with. BaseActivity's onCreate reads the extras, sets the layout from getLayoutId and then calls
 * initViews, where the presenter and the click listeners are set up. On success the screen shows a
 * toast and closes. showLoading, hideLoading and showFailedError are inherited from BaseActivity.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.SaveFeedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISaveFeedView;

/**
 * 反馈: the reader's feedback on an object (an article: objectType, objectId, channelId,
 * contentType as the caller passes them), sent by SaveFeedPresenter; an empty one is not sent.
 */
public class AddFeedbackActivity extends BaseActivity implements ISaveFeedView {
    private SaveFeedPresenter presenter;
    private EditText etFeedback;
    /**
     * Default to empty strings, so a start without extras sends "" rather than null.
     */
    private String objectType = "";
    private String objectId = "";
    private String channelId = "";
    private String contentType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_feedback;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // A missing key reads as "" through the default argument.
            objectType = extras.getString("objectType", "");
            objectId = extras.getString("objectId", "");
            channelId = extras.getString("channelId", "");
            contentType = extras.getString("contentType", "");
        }
    }

    @Override
    protected void initViews() {
        // Created in initViews, which runs during onCreate, so onDestroy can call cancel on it.
        presenter = new SaveFeedPresenter(this);
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces becomes "" and is refused with the toast.
                String content = etFeedback.getText().toString().trim();
                if (content.length() == 0) {
                    showToast("请输入反馈内容");
                    return;
                }
                // No images are sent: the last argument is null.
                presenter.saveFeed(contentType, objectType, objectId, channelId, content, null);
            }
        });
    }

    @Override
    public void loadSaveFeed(BaseEntity baseEntity) {
        showToast("反馈成功，感谢您的意见");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the base teardown dismisses the dialog and unbinds the views.
        presenter.cancel();
        super.onDestroy();
    }
}
