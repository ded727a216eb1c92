/*
 * One void request that is given a whole url, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of BuildChannelImpl.
 */
public interface IBuildChannel {

    void getBuildChannel(String url);

    void cancelRequest();
}
