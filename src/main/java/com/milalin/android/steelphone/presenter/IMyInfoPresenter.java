/*
 * Contract for a presenter of the user's profile: loading and updating it, uploading a face icon
 * from a list of strings, loading a banner, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

import java.util.List;

public interface IMyInfoPresenter {
    void loadMyInfo();
    void updateMyInfo(String nickName, String sex, String birthday, String address);
    void uploadFaceIco(List<String> itemsList);
    void loadBanner(String type, String id);
    void cancel();
}
