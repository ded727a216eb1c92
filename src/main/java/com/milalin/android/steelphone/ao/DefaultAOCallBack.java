package com.milalin.android.steelphone.ao;

import android.content.Context;

import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

/**
 * What a GetDataDAO reports. Every reply closes the screen's progress dialog; subclasses handle
 * the success, and by default a failure reply or a network/parse error tells the user in a toast.
 */
public abstract class DefaultAOCallBack<T extends BaseModel> {

    private IBaseViewInterface viewInterface;
    private Context mContext;

    public DefaultAOCallBack(IBaseViewInterface viewInterface, Context context) {
        this.viewInterface = viewInterface;
        this.mContext = context;
    }

    /** A successful reply came: the progress dialog that the request showed closes. */
    public void replyArrived() {
        if (viewInterface != null) {
            viewInterface.dismissDialog();
        }
    }

    /** The reply's result was "true". */
    public abstract void dealWithSuccess(T obj);

    /** The server refused the request; errorstr is its message. */
    public void dealWithFalse(String errorstr) {
        if (viewInterface != null) {
            viewInterface.dismissDialog();
        }
        Tools.showToast(mContext, StringUtils.isBlank(errorstr) ? "请求失败，请稍后再试" : errorstr);
    }

    /** The request did not get a readable reply (no network, timeout, bad JSON). */
    public void dealWithException(String error) {
        if (viewInterface != null) {
            viewInterface.dismissDialog();
        }
        Tools.showToast(mContext, "网络连接异常，请稍后再试");
    }
}
