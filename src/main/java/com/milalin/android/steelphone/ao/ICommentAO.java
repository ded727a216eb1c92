/*
 * Page and size are passed as Strings, and saveComment has the same signature as in IArticles and
 * IPriceAO.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of CommentAOImpl.
 */
public interface ICommentAO {

    void getListComment(String objectId, String type, String page, String size);

    void saveComment(String type, String objectId, String content, String channel);

    void cancelRequest();
}
