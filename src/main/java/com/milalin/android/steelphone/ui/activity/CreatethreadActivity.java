/*
 * Collects a title, a body and picked pictures, and sends them through the presenter as a new
 * thread. Each picture from the system picker is copied into the cache directory, and its path is
 * added to picList. The whole list is handed to sendThread. send checks the title and then the
 * content, and shows progress only after both checks pass. sendSuccess shows a toast and closes
 * the screen, and onDestroy cancels any outstanding requests.
 */
package com.milalin.android.steelphone.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.impl.CommunityCreateThreadPresenter;
import com.milalin.android.steelphone.ui.fragment.dialog.NoticeDialogFragment;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityCreateThreadView;
import com.milalin.android.steelphone.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖: a title, the text and any pictures picked from the phone, sent as a new forum thread.
 */
public class CreatethreadActivity extends BaseActivity implements ICommunityCreateThreadView {

    /**
     * Request code that onActivityResult uses to recognise the picker's result. Results with any
     * other code are ignored.
     */
    private static final int PICK_IMAGE = 1;
    private EditText etTitle;
    private EditText etContent;
    private TextView tvPics;
    /**
     * Paths of the copied pictures, in the order they were picked. Its size also numbers the next
     * cache file.
     */
    private List<String> picList = new ArrayList<>();
    private CommunityCreateThreadPresenter presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_createthread;
    }

    @Override
    protected void initViewsAndEvents() {
        etTitle = (EditText) findViewById(R.id.et_title);
        etContent = (EditText) findViewById(R.id.et_content);
        tvPics = (TextView) findViewById(R.id.tv_pics);
        presenter = new CommunityCreateThreadPresenter(this);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimming makes a title of only spaces count as blank. The title is checked first, so if
        // both fields are empty only the title notice appears.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (StringUtils.isBlank(title)) {
            NoticeDialogFragment.newInstance("标题不能为空！", true).show(getSupportFragmentManager(), "NoticeDialogFragment");
            return;
        }
        if (StringUtils.isBlank(content)) {
            NoticeDialogFragment.newInstance("内容不能为空！", true).show(getSupportFragmentManager(), "NoticeDialogFragment");
            return;
        }
        // Reached only when both title and content are non-blank.
        showProgress();
        presenter.sendThread(title, content, picList);
    }

    /** The picked picture is copied into the app's cache, as the upload reads it from a file. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, adds nothing.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The name uses the current count, so the first pick becomes thread_0.jpg and the second
        // thread_1.jpg. After a failed copy the count is unchanged, so the next pick reuses that
        // name.
        File file = new File(getCacheDir(), "thread_" + picList.size() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream, or 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a failed copy the path is not added, so a partly written file is never sent.
            showToast("图片读取失败");
            return;
        }
        // Reached only after the whole stream is copied. The label shows the new total, e.g. three
        // picks give 3.
        picList.add(file.getPath());
        tvPics.setText("已选图片：" + picList.size() + "张");
    }

    @Override
    public void sendSuccess(BaseEntity entity) {
        showToast("发布成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.cancelRequests();
        super.onDestroy();
    }
}
