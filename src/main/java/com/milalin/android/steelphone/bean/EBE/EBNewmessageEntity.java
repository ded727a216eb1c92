package com.milalin.android.steelphone.bean.EBE;

/**
 * 新消息类
 */

public class EBNewmessageEntity {
}
