/*
 * Callbacks for the community home screen: forum notices, the forum sign result and a banner each
 * arrive through their own method, and the screen supplies the user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.ForumNoticeEntity;
import com.milalin.android.steelphone.bean.ForumSignEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;

public interface ICommunityView extends IBaseView {
    String getUserId();
    void getForumNotice(ForumNoticeEntity forumNoticeEntity);
    void signSuccess(ForumSignEntity forumSignEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
}
