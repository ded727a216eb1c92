/*
 * Callbacks for a linkman screen: the list query returns its own entity, while create, update and
 * delete each return a base entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.LinkmanEntity;

public interface ILinkmanView extends IBaseView {
    String getUserId();
    void queryLinkmanList(LinkmanEntity linkmanEntity);
    void createLinkman(BaseEntity baseEntity);
    void updateLinkman(BaseEntity baseEntity);
    void deleteLinkman(BaseEntity baseEntity);
}
