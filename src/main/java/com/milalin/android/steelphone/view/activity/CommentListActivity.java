/*
 * Shows a paged list of comments for one object and lets a logged-in user post a new one. onCreate
 * reads the object, type and channel ids from the intent and asks the comment AO for page 1.
 * Results come back through updateView, which treats a "listComment" request id as a list page and
 * anything else as a save result. The isRefresh flag, page and currentPage are shared between the
 * request triggers and updateView: refreshing or publishing replaces the list, while scrolling to
 * the bottom appends the next page. A successful save reloads page 1 and posts the new reply count
 * on EventBus.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ICommentAO;
import com.milalin.android.steelphone.ao.impl.CommentAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ListCommentModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.CommentListAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.CustomRelativeLayoutView;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @类描述： 评论列表
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, IListViewInterface, AbsListView.OnScrollListener {

    private final static boolean DEBUG = false;
    @SuppressWarnings("unused")
    private final static String TAG = CommentListActivity.class.getSimpleName();

    private Context mContext;
    private ProgressDialog mProgressDialog;
    private ICommentAO commentAOImpl;

    private TextView tv_title, tv_listtitle;
    private ImageView iv_back;
    private ImageView iv_function;
    private View ic_comments, ic_inputEt;
    private XListView lv_comment;
    private EditText et_input;
    private TextView tv_input, tv_commentlist;
    private CustomRelativeLayoutView rlt_root;

    private TextView tv_publish;//发布

    private CommentListAdapter commentListAdapter;

    private ListCommentModel listCommentModel;
    private SaveCommentModel saveCommentModel;

    /**
     * When true, the next list response replaces list_replys and rebuilds the adapter; when false
     * it is appended. Pull-to-refresh and publishing set it, and loading the next page on scroll
     * clears it.
     */
    private boolean isRefresh = false;
    private String topicId = "";//话题流水号
    private String type = "";
    private String objectId = "";//话题id
    private String channelId = "";//频道频率id

    private String replyNum = "";
    /**
     * Last page number confirmed by a list response; failRollBack copies it back into page so a
     * failed next-page request does not leave page advanced.
     */
    private int currentPage = 1;
    private int page = 1;  //当前页
    private int size = 15;  //一页显示多少项
    /**
     * Total page count reported by the server; onScrollStateChanged stops paging once page reaches
     * it.
     */
    private int pageNum = 1; //总共多少页

    /**
     * Rows shown by the adapter; a refreshing response points this field at the model's own list,
     * which is why updateList builds a new adapter.
     */
    private List<ListCommentModel.Replys> list_replys = new ArrayList<ListCommentModel.Replys>();
    /**
     * Reused EventBus payload holding, in order, the topic id, the topic serial number and the
     * reply count.
     */
    private List<String> list_save = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentlist);
        mContext = this;
        topicId = getIntent().getStringExtra("topicId");
        objectId = getIntent().getStringExtra("objectId");
        channelId = getIntent().getStringExtra("channelId");
        type = getIntent().getStringExtra("type");

        initView();
        commentAOImpl = new CommentAOImpl(this, this);
        // isRefresh is still false here, so this first page is appended to the empty list and the
        // adapter is not rebuilt.
        commentAOImpl.getListComment(objectId, type, "" + page, "" + size);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending comment request before the activity is torn down.
        if (commentAOImpl != null) {
            commentAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * 初始化views以及adapters
     */
    private void initView() {
        rlt_root = (CustomRelativeLayoutView) this.findViewById(R.id.rlt_root);
        // When the root layout's listener fires and isInputType() is false, the input box is
        // swapped back for the comment bar.
        rlt_root.setInputTypeListen(new CustomRelativeLayoutView.CustomRelativeListen() {

            @Override
            public void isVisible() {
                if (!rlt_root.isInputType()) {//隐藏键盘
                    showCommentsText();
                }
            }
        });
        ic_comments = this.findViewById(R.id.ic_comments);
        ic_comments.setVisibility(View.VISIBLE);
        ic_inputEt = this.findViewById(R.id.ic_inputet);
        ic_inputEt.setVisibility(View.GONE);

        tv_input = (TextView) this.findViewById(R.id.tv_input);
        tv_input.setOnClickListener(this);
        et_input = (EditText) this.findViewById(R.id.et_input);

        tv_commentlist = (TextView) this.findViewById(R.id.tv_enterlist);
        tv_commentlist.setVisibility(View.GONE);
        tv_commentlist.setOnClickListener(this);
        tv_publish = (TextView) this.findViewById(R.id.tv_comment);
        tv_publish.setOnClickListener(this);

        mProgressDialog = Tools.createProgressDialog(mContext);
        // The dialog is created once and hidden straight away; showDialog and dismissDialog only
        // toggle it.
        dismissDialog();

        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_function = (ImageView) this.findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);

        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("评论列表");

        tv_listtitle = (TextView) findViewById(R.id.tv_listtitle);

        lv_comment = (XListView) findViewById(R.id.lv_comment);
        lv_comment.setXListViewListener(this);
        lv_comment.setPullRefreshEnable(true);
        // onLoadMore is empty, so next pages are requested from onScrollStateChanged, not from the
        // footer.
        lv_comment.setPullLoadEnable(true);
        lv_comment.setOnScrollListener(this);
        commentListAdapter = new CommentListAdapter(mContext, list_replys);
        lv_comment.setAdapter(commentListAdapter);
    }

    //登录判断
    private String isLogin = "false";

    /**
     * Only the exact stored string "true" counts as logged in; a missing preference falls back to
     * "false".
     */
    public boolean checklogin() {
        isLogin = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login", "false");
        return "true".equals(isLogin);
    }

    /**
     * 更新评论list
     */
    public void updateList() {
        // Stops the refresh indicators, then binds a fresh adapter because list_replys may now be
        // a different list object than the old adapter holds.
        onLoad();
        commentListAdapter = new CommentListAdapter(mContext, list_replys);
        lv_comment.setAdapter(commentListAdapter);
    }

    /**
     * 更新评论listTitle
     */
    public void updateListTitle() {
        if (tv_listtitle != null) {
            tv_listtitle.setText("用户评论(" + replyNum + ")");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_function://电话
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;

            case R.id.tv_input://我来说两句
                showCommentsEdit();
                break;

            case R.id.tv_comment://发布
                // Flagged before saving so that the page-1 reload issued after the save response
                // replaces the list instead of appending to it.
                isRefresh = true;
                String inputStr = et_input.getText().toString();
                commentAOImpl.saveComment(type, objectId, inputStr, channelId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and marks the response to replace the current rows.
        this.isRefresh = true;
        page = 1;
        commentAOImpl.getListComment(objectId, type, "" + page, "" + size);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    /**
     * 停止刷新
     */
    @Override
    public void onLoad() {
        lv_comment.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_comment.stopRefresh();
        lv_comment.stopLoadMore();
    }

    @Override
    public void failRollBack() {
        // Example: scrolling advanced page from 2 to 3, the request fails, and page returns to 2,
        // so the next scroll asks for page 3 again.
        page = currentPage;
    }

    @Override
    public void updateView(BaseModel data) {
        if (data.getRequestid().equals("listComment")) {
            listCommentModel = (ListCommentModel) data;
            replyNum = listCommentModel.getCount();
            updateListTitle();
            if (isRefresh) {
                // Clearing empties the list the current adapter still holds; the field is then
                // pointed at the model's list and updateList rebinds to it.
                list_replys.clear();
                list_replys = listCommentModel.getReplys();
                updateList();
            } else {
                list_replys.addAll(listCommentModel.getReplys());
                commentListAdapter.updateData(list_replys);
            }
            try {
                // The server's page and page count overwrite the local ones; if page parses but
                // pagenum does not, page and currentPage are updated while pageNum keeps its old
                // value.
                page = Integer.parseInt(listCommentModel.getPage());
                currentPage = page;
                pageNum = Integer.parseInt(listCommentModel.getPagenum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // Save response: it supplies the topic serial number and new reply count, then page 1
            // is reloaded so the new comment appears.
            saveCommentModel = (SaveCommentModel) data;
            topicId = saveCommentModel.getTopicId();
            replyNum = saveCommentModel.getReplyNum();
            if (et_input != null) {
                et_input.setText("");
            }
            updateListTitle();

            page = 1;
            commentAOImpl.getListComment(objectId, type, "" + page, "" + size);

            //刷新话题列表的评论数量
            list_save.clear();
            list_save.add(objectId);//话题id
            list_save.add(topicId);//话题流水号
            list_save.add(replyNum);//评论数
            // Other screens subscribed to this tag receive the object id, serial number and count
            // to update their comment totals.
            EventBus.getDefault().post(list_save, "com.milalin.android.steelphone.updatereplynum");

            String score = saveCommentModel.getScore();
            // The points earned are shown only when the score is non-blank and not "0"; otherwise
            // a plain success toast appears.
            if (!StringUtils.isBlank(score) && !score.equals("0")) {
                Tools.showToast(this, "发布成功，赚取积分 +" + score);
            } else {
                Tools.showToast(this, "发布成功");
            }
        }
    }

    @Override
    public void showDialog() {
        mProgressDialog.show();
    }

    @Override
    public void dismissDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * 显示评论页
     */
    private void showCommentsText() {
        ic_inputEt.setVisibility(View.GONE);
        ic_comments.setVisibility(View.VISIBLE);
    }

    /**
     * 显示输入键盘
     */
    private void showCommentsEdit() {
        // A user who is not logged in is sent to LoginActivity and the input box stays hidden.
        if (!checklogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            ic_inputEt.setVisibility(View.VISIBLE);
            ic_comments.setVisibility(View.GONE);
            et_input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state, here bringing it up for the
            // focused input.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs only when scrolling stops with the last row visible. Example: with page 2 and
        // pageNum 2 it shows the last-page toast; with page 1 and pageNum 3 it requests page 2 and
        // appends it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (page >= pageNum) {
                onLoad();
                Tools.showToast(mContext, "已经是最后一页");
            } else {
                page++;
                this.isRefresh = false;
                commentAOImpl.getListComment(objectId, type, "" + page, "" + size);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
