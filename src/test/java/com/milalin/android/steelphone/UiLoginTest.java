/*
 * Tests the login screen against the shared test server by filling its number and password fields,
 * pressing login, and then checking what ends up in SpUtils, in toasts and in MaterialDialogs.
 * Each test opens LoginActivity through AppHarness and polls with AppHarness.pump, because the
 * login reply arrives asynchronously. User records are edited or read only while holding a lock on
 * the server's data object. The first test removes a user's last-login date, so the
 * day's-first-login notice appears no matter which tests ran before it.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.ui.activity.LoginActivity;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.view.activity.RegisterActivityOne;
import com.milalin.android.steelphone.view.activity.RetrievePasswordActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's login screen (ui LoginActivity, opened by an explicit intent): its
 * AccounterPresenterImpl logs in through ApiService against the server stand-in's v4 API.
 */
@RunWith(RobolectricTestRunner.class)
public class UiLoginTest {
    /**
     * SpUtils keys carry this package-name prefix, so stored() adds it before each lookup.
     */
    private static final String PREFIX = "com.milalin.android.steelphone.";

    @Before
    public void setUp() {
        // Fetching the server before each test puts it in place before any screen opens; the tests
        // below read and edit this same server's data.
        AppHarness.server();
    }

    private static Activity open() {
        return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Only types and clicks, without waiting. Callers must pump until the asynchronous reply has
     * had an effect.
     */
    private static void logIn(Activity login, String cellphone, String password) {
        ((EditText) login.findViewById(R.id.ed_name)).setText(cellphone);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    /**
     * The tests read an empty result as "not stored yet". The login test polls until userid is no
     * longer empty.
     */
    private static String stored(String key) {
        return SpUtils.getString(RuntimeEnvironment.getApplication(), PREFIX + key);
    }

    /** Presses login again (with the typed number and password) and returns the toast that the reply shows. */
    private static String loginAgain(Activity login) {
        // The count is taken before the click so the pump waits for a new toast. A toast left over
        // from the previous press with the same text would otherwise satisfy the wait at once.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(AppHarness.pump(() -> ShadowToast.shownToastCount() > toasts, 10000));
        // Runs any tasks still queued after the toast appears, so the screen has finished handling
        // the reply before the text is read.
        AppHarness.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aDataFileUserLogsInAndTheScreenStoresTheStandInsLogin() {
        // the user's first login of the day (earlier tests may have logged in already)
        synchronized (AppHarness.server().data()) {
            // Runs under the lock on data(), the same lock the other reads of server data take.
            // Removing lastLoginDate makes this login count as the user's first of the day.
            for (JsonObject u : AppHarness.server().users()) {
                if (u.get("cellphone").getAsString().equals("13800138000")) u.remove("lastLoginDate");
            }
        }
        Activity login = open();
        logIn(login, "13800138000", "123456");
        // Waits up to 10 seconds for the user id to be saved. The other stored values are checked
        // only after that, on the assumption that they are saved along with it.
        assertTrue(AppHarness.pump(() -> !stored("userid").isEmpty(), 10000));
        // Every saved account field is compared with the server's own record for this number, not
        // with fixed strings.
        JsonObject u = AccountTest.user("13800138000");
        assertEquals(u.get("id").getAsString(), stored("userid"));
        assertEquals(u.get("adminName").getAsString(), stored("adminName"));
        assertEquals(u.get("adminPhone").getAsString(), stored("adminPhone"));
        assertEquals("13800138000", stored("loginphone"));
        assertEquals("123456", stored("usernopassword"));
        // the day's first login wins points: the notice shows, and 我知道了 closes the screen
        assertTrue(AppHarness.pump(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 10000));
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        String points;
        // The points come from the server's scoreRules.login under the data lock. With a value of
        // "5", the expected text is "积分+5 快去积分商城逛逛吧".
        synchronized (AppHarness.server().data()) {
            points = AppHarness.server().data().getAsJsonObject("scoreRules").get("login").getAsString();
        }
        assertEquals("积分+" + points + " 快去积分商城逛逛吧", notice.getContentView().getText().toString());
        assertEquals("我知道了", notice.getActionButton(DialogAction.POSITIVE).getText().toString());
        // The screen stays open until the notice's button is pressed. Pressing it is what finishes
        // the activity.
        assertFalse(login.isFinishing());
        notice.getActionButton(DialogAction.POSITIVE).performClick();
        AppHarness.idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void itsLinksOpenTheProgramsRegistrationAndWebPage() {
        Activity login = open();
        login.findViewById(R.id.tv_phoneregister).performClick();
        // The registration link only starts the activity, which is not opened here. idle() drains
        // the queue before the second link is clicked.
        assertEquals(RegisterActivityOne.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        AppHarness.idle();
        login.findViewById(R.id.ll_aboutdoft).performClick();
        Activity web = AppHarness.open(shadowOf(login).getNextStartedActivity());
        assertTrue(web instanceof WebViewActivity);
        assertEquals("关于软件", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The web view's last loaded URL is exactly this path, with no host in front.
        assertEquals("/v4/help/soft.html", shadowOf((WebView) web.findViewById(R.id.wv_banner)).getLastLoadedUrl());
    }

    @Test
    public void theFourthWrongPasswordOffersTheProgramsPasswordRecoveryForTheTypedNumber() {
        Activity login = open();
        // as the field shows a typed number (the screen counts failures for the number shown)
        ((EditText) login.findViewById(R.id.ed_name)).setText("138 0013 8000");
        ((EditText) login.findViewById(R.id.ed_password)).setText("654321");
        // The first three wrong passwords each end in a plain toast. The recovery offer appears
        // only on the fourth press.
        for (int i = 0; i < 3; i++) {
            assertEquals("密码不匹配！", loginAgain(login));
        }
        // Resetting makes sure the dialog found below comes from the fourth press and not from an
        // earlier one.
        ShadowDialog.reset();
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(AppHarness.pump(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 10000));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码不匹配，是否找回密码？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RetrievePasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity retrieve = AppHarness.open(next);
        assertEquals("13800138000", ReflectionHelpers.getField(retrieve, "phone"));
        assertFalse(dialog.isShowing());
    }
}
