package com.milalin.android.steelphone.presenter;

/**
 * The article page: its text, its thread (details, favorite), its replies and their praise, and
 * sending the article by e-mail.
 */
public interface ArticlePresenter {
    void loadArticleContent(String articleId, String channelId);
    void loadArticleDetail(String type, String articleId);
    void loadReply(String articleId, String channelId, String page);
    void praiseReply(String replyId);
    void addFavorite(String objectType, String objectId, String objectTitle, String breedId);
    void removeFavorite(String favoriteId);
    void sendEmail(String articleId, String email, String title);
    void destroy();
}
