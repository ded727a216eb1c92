/*
 * Void requests that take only Strings, apart from one overload. saveFastBuy comes in two forms:
 * one takes String values and File uploads in two separate maps, and the other takes just an id
 * and content.
 */
package com.milalin.android.steelphone.ao;

import java.io.File;
import java.util.Map;

/**
 * Requests of FastBuyAOImpl.
 */
public interface IFastBuyAO {

    void saveFastBuy(Map<String, String> datas, Map<String, File> files);

    void saveFastBuy(String id, String content);

    void listFastbuy(String type, String condition, String title, String page, String size);

    void deleteFastbuy(String id);

    void finishFastbuy(String id);

    void saveAppSms(String receivePhone, String content);

    void listAppSms(String page, String size);

    void deleteAppSms(String ids);

    void cancelRequest();
}
