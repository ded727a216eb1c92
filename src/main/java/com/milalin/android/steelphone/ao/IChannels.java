/*
 * Like IBuildChannel, this has a single request that takes a url, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of ChannelImpl.
 */
public interface IChannels {

    void getChannel(String url);

    void cancelRequest();
}
