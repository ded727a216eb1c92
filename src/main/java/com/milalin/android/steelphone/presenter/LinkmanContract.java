/*
 * Contract for a presenter that searches linkmen by keyword, creates or updates one with images
 * and contact fields, deletes one by id, and cancels requests.
 */
package com.milalin.android.steelphone.presenter;

import java.util.List;

public interface LinkmanContract {
    void queryLinkman(String keyWord);
    void createLinkman(List<String> images, String fileType, String name, String company, String mobile, String job, String imageFileName, String businessType);
    void updateLinkman(List<String> images, String id, String name, String company, String mobile, String job);
    void deleteLinkman(String id);
    void cancelRequest();
}
