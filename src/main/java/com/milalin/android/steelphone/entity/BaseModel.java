/*
 * Common base for the response models. It holds a request id, a result and error text, all read
 * through nullStrToEmpty. Because it is Serializable, every subclass can be passed whole between
 * components.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;

/**
 * 基础实体类
 *
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 5365840404951512933L;

    private String requestId; // 用于标识一次请求
    private String result;  // 结果
    private String errorstr; // 错误信息。

    /**
     * The accessors are spelled getRequestid and setRequestid, with a lowercase i, while the field
     * is requestId. Callers must use the accessor spelling.
     */
    public String getRequestid() {
        return StringUtils.nullStrToEmpty(requestId);
    }
    public void setRequestid(String requestid) {
        this.requestId = requestid;
    }
    public String getErrorstr() {
        return StringUtils.nullStrToEmpty(errorstr);
    }
    public void setErrorstr(String errorstr) {
        this.errorstr = errorstr;
    }
    public String getResult() {
        return StringUtils.nullStrToEmpty(result);
    }
    public void setResult(String result) {
        this.result = result;
    }

}
