/*
 * Bundles an ArticlesModel with where it came from and a list position, so it can be handed to
 * another screen as one Serializable object. The two filling constructors set different subsets of
 * fields: one records a server address, the other a request id and a channel id. Getters return
 * the fields raw, so whichever group was not supplied reads back as null. currentPosition reads 0
 * after the no-argument constructor.
 */
package com.milalin.android.steelphone.entity;

import java.io.Serializable;

/**
 * Web或原生内容传递实体类
 */
public class ArticlesForWebModel implements Serializable {

    private static final long serialVersionUID = -4585019128164474721L;

    /**
     * Serialized together with this object, so the whole article list travels with it.
     * ArticlesModel is Serializable through BaseModel.
     */
    private ArticlesModel articlesModel;

    private String requestId;
    private String channelId;
    private String fromModel;
    private int currentPosition;
    private String serverAddress;

    public ArticlesForWebModel(){

    }

    /**
     * Leaves requestId and channelId null. Use this constructor when the receiver needs the server
     * address instead of those ids.
     */
    public ArticlesForWebModel(ArticlesModel articlesModel, String serverAddress, String fromModel, int currentPosition){

        this.articlesModel = articlesModel;
        this.serverAddress = serverAddress;
        this.fromModel = fromModel;
        this.currentPosition = currentPosition;
    }

    /**
     * Leaves serverAddress null. It sets every other field.
     */
    public ArticlesForWebModel(ArticlesModel articlesModel, String requestId,
                               String channelId, String fromModel, int currentPosition){

        this.articlesModel = articlesModel;
        this.requestId = requestId;
        this.channelId = channelId;
        this.fromModel = fromModel;
        this.currentPosition = currentPosition;
    }

    public ArticlesModel getArticlesModel() {
        return articlesModel;
    }
    public void setArticlesModel(ArticlesModel articlesModel) {
        this.articlesModel = articlesModel;
    }

    public String getServerAddress() {
        return serverAddress;
    }
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getChannelId() {
        return channelId;
    }
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRequestId() {
        return requestId;
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getFromModel() {
        return fromModel;
    }
    public void setFromModel(String fromModel) {
        this.fromModel = fromModel;
    }

    /**
     * A plain int with no range check. A negative or past-the-end value is stored and returned
     * exactly as given.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

}
