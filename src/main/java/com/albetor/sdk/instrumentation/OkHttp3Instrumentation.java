/*
 * Static helpers that make OkHttp clients and calls follow the proxy reported by
 * InstrumentationUtils. newOkHttpClient builds from newOkHttpClientBuilder, which installs
 * getHttpProxy() only when it is non-null. newCall checks the given client before creating the
 * Call and may give it the current proxy or take an outdated one off. Each change builds a new
 * client with newBuilder() and reassigns only the local variable, so the caller's reference is
 * untouched.
 */
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.ProxyController;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Instrumentation {

  public static OkHttpClient newOkHttpClient(){
    OkHttpClient.Builder builder = newOkHttpClientBuilder();
    return builder.build();
  }

  public static OkHttpClient.Builder newOkHttpClientBuilder(){
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    Proxy p = InstrumentationUtils.getHttpProxy();
    if (p != null){
      builder.proxy(p);
    }
    return builder;
  }

  public static Call newCall(OkHttpClient client, Request request){
    if (client != null) {
      Proxy p = client.proxy();
      ProxySelector s = client.proxySelector();
      // The client counts as unconfigured only when it has neither a real proxy (null or NO_PROXY)
      // nor a proxy selector; only such a client is given the current proxy.
      if (( p == null || p.equals(Proxy.NO_PROXY) ) && ( s == null )) {
        p = InstrumentationUtils.getHttpProxy();
        if (p != null) {
          client = client.newBuilder().proxy(p).build();// 给客户端设置代理
        }
      } else {
        // Cleanup runs only when InstrumentationUtils has a last address and ProxyController
        // reports no current one; p then becomes that address's HTTP proxy and is compared with
        // the client's settings.
        Address last_x = InstrumentationUtils.getLastAddress();
        Address last_y = ProxyController.getInstance().getCurrentAddress();
        if (last_x != null && last_y == null) {
          p = last_x.getHttpProxy();
          // A null explicit proxy here means the selector is non-null, because the first test
          // failed; if the selector returns p for a fixed http URI, the client is rebuilt with
          // ProxySelector.getDefault().
          if (client.proxy() == null) {
            boolean hit = false;
            for (Proxy p_s : s.select(URI.create("http://www.baidu.com/"))) {
              if (p_s.equals(p)) {
                hit = true;
                break;
              }
            }
            if (hit) {
              client = client.newBuilder().proxySelector(ProxySelector.getDefault()).build();//默认选择器
            }
          } else if (client.proxy().equals(p)) {
            client = client.newBuilder().proxy((Proxy) null).build();
          }
        }
      }
    }
    return client.newCall(request);
  }

  /**
   * Makes the same decision as newCall, but returns the possibly rebuilt client instead of a Call.
   */
  private static OkHttpClient applyProxy(OkHttpClient client){
    if (client != null) {
      Proxy p = client.proxy();
      ProxySelector s = client.proxySelector();
      if (( p == null || p.equals(Proxy.NO_PROXY) ) && ( s == null )) {
        p = InstrumentationUtils.getHttpProxy();
        if (p != null) {
            client = client.newBuilder().proxy(p).build();// 给客户端设置代理
        }
      } else {
        Address last_x = InstrumentationUtils.getLastAddress();
        Address last_y = ProxyController.getInstance().getCurrentAddress();
        if (last_x != null && last_y == null) {
          p = last_x.getHttpProxy();
          if (client.proxy() == null) {
            boolean hit = false;
            for (Proxy p_s : s.select(URI.create("http://www.baidu.com/"))) {
              if (p_s.equals(p)) {
                hit = true;
                break;
              }
            }
            if (hit) {
                client = client.newBuilder().proxySelector(ProxySelector.getDefault()).build();//默认选择器
            }
          } else if (client.proxy().equals(p)) {
              client = client.newBuilder().proxy((Proxy) null).build();
          }
        }
      }
    }
    return client;
  }
}
