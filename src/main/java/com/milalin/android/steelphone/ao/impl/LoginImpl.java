/*
 * Sends account requests such as login, captcha, registration, password change and recovery, push
 * settings, logout and avatar upload. Each LoginMode reply goes to the IBaseViewInterface through
 * updateView. Three GetDataDAO fields are created lazily: one shared by most methods, one for
 * password changes and one for file uploads. Each DAO keeps the callback it was created with.
 * Every request method shows the dialog before sending.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.ILoginAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.LoginMode;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.io.File;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class LoginImpl implements ILoginAO {
    /**
     * Created by whichever method runs first, and that method's callback then stays for every
     * later request. updatePassword uses its own DAO, so its failure handling stays separate.
     */
    private GetDataDAO<LoginMode> loginDao;
    /**
     * Kept apart from loginDao because its callback replaces the base failure handling.
     */
    private GetDataDAO<LoginMode> updatePasswordDao;
    /**
     * Used only by getuploadFaceIco, which sends through uploadFile rather than getData.
     */
    private GetDataDAO<LoginMode> uploadfileDao;
    private Context mContext;
    /**
     * Gets showDialog before each request and updateView on success; updatePassword's failure path
     * also calls dismissDialog.
     */
    private IBaseViewInterface iViewInterace;

    /**
     * 构造器
     *
     * @param mContext
     * @param iViewInterace
     */
    public LoginImpl(Context mContext, IBaseViewInterface iViewInterace) {
        super();
        this.mContext = mContext;
        this.iViewInterace = iViewInterace;
    }

    /**
     * 登录
     *
     * @param userName    登录名
     * @param password    密码
     * @param machineCode
     */
    @Override
    public void Login(String userName, String password, String machineCode, String mac, String appVersion) {
        // If another method built loginDao first, it is reused here; every method that can build
        // it installs the same updateView-only callback.
        if (loginDao == null) {
            loginDao = new GetDataDAO<LoginMode>(mContext, LoginMode.class, new DefaultAOCallBack<LoginMode>(iViewInterace, mContext) {

                @Override
                public void dealWithSuccess(LoginMode obj) {
                    iViewInterace.updateView(obj);
                }
            });
        }
        iViewInterace.showDialog();
        // All five arguments go into the URL built by Config.getURL_getLogin.
        loginDao.getData(Config.getInstance(mContext).getURL_getLogin(userName, password, machineCode, mac, appVersion));
    }

    /**
     * 验证码
     *
     * @param captcha_sn
     */
    public void CodeAo(String captcha_sn) {
        // Sends captcha_sn through the shared DAO; the reply is parsed as LoginMode and reaches
        // the same updateView as a login reply.
        if (loginDao == null) {
            loginDao = new GetDataDAO<LoginMode>(mContext, LoginMode.class, new DefaultAOCallBack<LoginMode>(iViewInterace, mContext) {

                @Override
                public void dealWithSuccess(LoginMode obj) {
                    iViewInterace.updateView(obj);
                }
            });
        }
        iViewInterace.showDialog();
        loginDao.getData(Config.getInstance(mContext).getURL_getCheckcode(captcha_sn));
    }

    @Override
    public void checkCode(String url) {
        // Uses the URL exactly as the caller gives it, without Config.
        if (loginDao == null) {
            loginDao = new GetDataDAO<LoginMode>(mContext, LoginMode.class, new DefaultAOCallBack<LoginMode>(iViewInterace, mContext) {

                @Override
                public void dealWithSuccess(LoginMode obj) {
                    iViewInterace.updateView(obj);
                }
            });
        }
        iViewInterace.showDialog();
        loginDao.getData(url);
    }

    /**
     * 注册
     *
     * @param phonenumer
     * @param opcaptchaSn
     * @param oppassword
     * @param subscription
     */
    @Override
    public void RegisterAo(String phonenumer, String opcaptchaSn,
                           String oppassword, String subscription) {
        if (loginDao == null) {
            loginDao = new GetDataDAO<LoginMode>(mContext, LoginMode.class, new DefaultAOCallBack<LoginMode>(iViewInterace, mContext) {

                @Override
                public void dealWithSuccess(LoginMode obj) {
                    iViewInterace.updateView(obj);
                }
            });
        }
        iViewInterace.showDialog();
        // The four registration values go into the URL built by Config.getURL_getRegister.
        loginDao.getData(Config.getInstance(mContext).getURL_getRegister(phonenumer, opcaptchaSn, oppassword, subscription));
    }

    @Override
    public void updatePassword(String oppassword) {
        // Built on the first password change, with its own callback.
        if (updatePasswordDao == null) {
            updatePasswordDao = new GetDataDAO<LoginMode>(mContext, LoginMode.class, new DefaultAOCallBack<LoginMode>(iViewInterace, mContext) {

                @Override
                public void dealWithSuccess(LoginMode obj) {
                    iViewInterace.updateView(obj);
                }

                // Does not call the base dealWithFalse; it hides the dialog itself. Only when the
                // failure text contains the fixed message string does it post that text under the
                // exitsigh tag. Any other failure text ends after dismissDialog.
                @Override
                public void dealWithFalse(String obj) {
                    iViewInterace.dismissDialog();
                    if (obj.contains("该用户已在其他终端登录")) {
                        EventBus.getDefault().post(obj, "com.milalin.android.steelphone.exitsigh");
                    }
                }
            });
        }
        iViewInterace.showDialog();
        // This URL comes from Config.updatePassword rather than a getURL_ method.
        updatePasswordDao.getData(Config.getInstance(mContext).updatePassword(oppassword));
    }

    @Override
    public void cancelRequest() {
        // All DAOs are cancelled together, each only if it exists.
        if (loginDao != null) {
            loginDao.cancelRequest();
        }
        if (updatePasswordDao != null) {
            updatePasswordDao.cancelRequest();
        }
        if (uploadfileDao != null) {
            uploadfileDao.cancelRequest();
        }
    }

    @Override
    public void logout() {
        if (loginDao == null) {
            loginDao = new GetDataDAO<LoginMode>(mContext, LoginMode.class, new DefaultAOCallBack<LoginMode>(iViewInterace, mContext) {

                @Override
                public void dealWithSuccess(LoginMode obj) {
                    iViewInterace.updateView(obj);
                }
            });
        }
        iViewInterace.showDialog();
        // Logout goes through the shared DAO, so its reply arrives as a LoginMode through
        // updateView.
        loginDao.getData(Config.getInstance(mContext).getURL_logout());
    }

    @Override
    public void getPassword(String phonenumer, String captchaCode, String captchaSN) {
        if (loginDao == null) {
            loginDao = new GetDataDAO<LoginMode>(mContext, LoginMode.class, new DefaultAOCallBack<LoginMode>(iViewInterace, mContext) {

                @Override
                public void dealWithSuccess(LoginMode obj) {
                    iViewInterace.updateView(obj);
                }
            });
        }
        iViewInterace.showDialog();
        // The phone number, captcha code and captcha serial all go into the URL from
        // Config.getURL_getPassword.
        loginDao.getData(Config.getInstance(mContext).getURL_getPassword(phonenumer, captchaCode, captchaSN));
    }

    @Override
    public void getpushCustom(String revSmsPush, String revArticlePush) {
        if (loginDao == null) {
            loginDao = new GetDataDAO<LoginMode>(mContext, LoginMode.class, new DefaultAOCallBack<LoginMode>(iViewInterace, mContext) {

                @Override
                public void dealWithSuccess(LoginMode obj) {
                    iViewInterace.updateView(obj);
                }
            });
        }
        iViewInterace.showDialog();
        // Both push flags are passed as strings into the URL; nothing checks their values here.
        loginDao.getData(Config.getInstance(mContext).getURL_getpushCustom(revSmsPush, revArticlePush));
    }

    @Override
    public void getuploadFaceIco(Map<String, String> params, Map<String, File> files) {
        // Its own DAO is built on the first upload.
        if (uploadfileDao == null) {
            uploadfileDao = new GetDataDAO<LoginMode>(mContext, LoginMode.class, new DefaultAOCallBack<LoginMode>(iViewInterace, mContext) {

                @Override
                public void dealWithSuccess(LoginMode obj) {
                    iViewInterace.updateView(obj);
                }
            });
        }
        iViewInterace.showDialog();
        // The URL comes from Config, while params and files come from the caller and are sent
        // through uploadFile.
        uploadfileDao.uploadFile(Config.getInstance(mContext).getURL_getuploadFaceIco(), params, files);
    }

}
