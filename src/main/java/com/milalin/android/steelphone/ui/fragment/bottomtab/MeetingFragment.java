/*
 * Shows the meeting tab as plain text rows. initViewsAndEvents creates a MeetingPresenter and asks
 * it for page 1. The presenter answers through loadListData, which turns each meeting into a
 * two-line row and hands the rows to TabRows. Any pending requests are cancelled when the fragment
 * is destroyed.
 */
package com.milalin.android.steelphone.ui.fragment.bottomtab;

import android.widget.LinearLayout;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.QueryMeetingPageEntity;
import com.milalin.android.steelphone.presenter.MeetingPresenter;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;
import com.milalin.android.steelphone.ui.viewinterface.IMeetingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议 tab：行业会议列表
 */
public class MeetingFragment extends BaseFragment implements IMeetingView {

    private MeetingPresenter presenter;

    public static MeetingFragment newInstance() {
        return new MeetingFragment();
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter is created only once, so a second view setup reuses it and onDestroy
        // cancels the same instance.
        if (presenter == null) {
            presenter = new MeetingPresenter(this);
        }
        requestData(1);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_bottom_tab;
    }

    @Override
    public void requestData(int page) {
        presenter.loadMeetingPage(page);
    }

    @Override
    public void loadListData(QueryMeetingPageEntity queryMeetingPageEntity) {
        List<String> lines = new ArrayList<>();
        for (QueryMeetingPageEntity.MeetingBean meeting : queryMeetingPageEntity.getMeetings()) {
            // A row is the title, a line break, then time and place joined by two spaces. For
            // example, title T, time 10:00 and place Hall A give "T\n10:00  Hall A".
            lines.add(meeting.getTitle() + "\n" + meeting.getTime() + "  " + meeting.getPlace());
        }
        TabRows.show((LinearLayout) getView().findViewById(R.id.ll_rows), lines);
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that comes before initViewsAndEvents has created the
        // presenter.
        if (presenter != null) {
            presenter.cancelRequests();
        }
        super.onDestroy();
    }
}
