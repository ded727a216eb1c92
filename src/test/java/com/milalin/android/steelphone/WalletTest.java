/*
 * Robolectric tests for the wallet's points and coupons, an invoice request with a shipping
 * address, the paid membership order screen and the WeChat return screen, run against the
 * AppHarness server. Some tests read or add to the server's user records directly, always while
 * holding the lock on the server's data object. Screens are opened with AppHarness.open or
 * followed from a click with AppHarness.follow. Lists and dialogs are handled through the static
 * ScreenRows helpers. setUp starts the server, resets AppHarness's record of open screens and
 * keeps the Application for building intents and reading preferences.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.view.activity.AlterAddressActivity;
import com.milalin.android.steelphone.view.activity.InvoiceActivity;
import com.milalin.android.steelphone.view.activity.MainActivity;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;
import com.milalin.android.steelphone.view.activity.SystemManageActivity;
import com.milalin.android.steelphone.view.activity.WalletActivity;
import com.milalin.android.steelphone.view.fragment.MyPointsFragment;
import com.milalin.android.steelphone.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.milalin.android.steelphone.ScreenRows.await;
import static com.milalin.android.steelphone.ScreenRows.confirm;
import static com.milalin.android.steelphone.ScreenRows.dialog;
import static com.milalin.android.steelphone.ScreenRows.draw;
import static com.milalin.android.steelphone.ScreenRows.row;
import static com.milalin.android.steelphone.ScreenRows.rows;
import static com.milalin.android.steelphone.ScreenRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, invoices, addresses and paid membership. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private Application app;

    @Before
    public void setUp() {
        AppHarness.server();
        AppHarness.forgetOpenScreens();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String serverValue(String cellphone, String key) {
        // Holding the server's data lock while scanning keeps this read from interleaving with
        // other code that changes the users under the same lock.
        synchronized (AppHarness.server().data()) {
            for (JsonObject u : AppHarness.server().users()) {
                // Returns null when the user has no such key, which the membership tests use to
                // show no isVip was ever set; an unknown cellphone is an AssertionError.
                if (u.get("cellphone").getAsString().equals(cellphone)) return u.has(key) ? u.get(key).getAsString() : null;
            }
        }
        throw new AssertionError(cellphone);
    }

    /** The wallet's points page (labelled as the balance) or coupons page. */
    private static Fragment page(Activity wallet, boolean points) {
        // Both wallet pages are MyPointsFragment instances told apart only by the label in tv1;
        // the points page carries the i_balance label.
        String label = wallet.getString(points ? R.string.i_balance : R.string.i_money);
        for (Fragment f : ((FragmentActivity) wallet).getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so a page that has not been drawn yet is
            // treated as absent.
            if (f instanceof MyPointsFragment && f.getView() != null && label.equals(text(f, R.id.tv1))) {
                return f;
            }
        }
        throw new AssertionError("no page " + label);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsPointsAndCouponsWithTheirRules() {
        AppHarness.login("13800138000", "123456");
        Activity center = AppHarness.open(new Intent(app, SystemManageActivity.class));
        // The wallet is reached from the user centre's entry row, not opened directly, to cover
        // that route.
        center.findViewById(R.id.rl_wodejf).performClick();
        Activity wallet = AppHarness.follow(center, 3000);
        assertEquals(WalletActivity.class, wallet.getClass());

        wallet.findViewById(R.id.tv_integral).performClick();
        Fragment points = page(wallet, true);
        ListView details = points.getView().findViewById(R.id.listView_o);
        await(details, 1);
        // The total shown must equal the server's stored score, so the screen reads it from the
        // server.
        assertTrue(AppHarness.pump(() -> text(points, R.id.tv_totalScore).equals(serverValue("13800138000", "score")), 5000));
        // today's login earned its points
        assertTrue(rows(details).get(0), rows(details).get(0).matches("每日登录\\|" + TimeUtils.getCurrentDate("yyyy-MM-dd") + " \\d\\d:\\d\\d\\|\\+5"));
        points.getView().findViewById(R.id.bt_points_rule).performClick();
        // The rule text loads after the tap, hence the poll.
        assertTrue(AppHarness.pump(() -> text(points, R.id.tv_title_phoner).startsWith("积分规则：每日首次登录+5分"), 5000));

        wallet.findViewById(R.id.tv_coupons).performClick();
        // Runs pending main-thread work so the coupons page exists before it is looked up.
        AppHarness.idle();
        Fragment coupons = page(wallet, false);
        ListView couponList = coupons.getView().findViewById(R.id.listView_o);
        await(couponList, 1);
        assertEquals(serverValue("13800138000", "coupons"), text(coupons, R.id.tv_totalScore));
        // Coupon rows join name, time and change with '|', the same layout as the points rows.
        assertEquals("新用户抵用券|2023-03-15 10:02|+1", rows(couponList).get(0));
        coupons.getView().findViewById(R.id.bt_points_rule).performClick();
        assertTrue(AppHarness.pump(() -> text(coupons, R.id.tv_title_phoner).startsWith("抵用券说明：每张抵用券"), 5000));

        // rebuilt by the system, as after a rotation, the screen brings its points page back
        Activity rebuilt = Robolectric.buildActivity(WalletActivity.class, new Intent(app, WalletActivity.class)).setup().recreate().get();
        // After recreate the tab click must still find a points page with a view, and its list
        // must load again.
        rebuilt.findViewById(R.id.tv_integral).performClick();
        AppHarness.idle();
        await(page(rebuilt, true).getView().findViewById(R.id.listView_o), 1);
    }

    @Test
    public void invoiceForThePaidAmountSentToANewAddress() {
        // a payment that went through (only test code can make one): 800 yuan for 13900139000
        String trade = String.valueOf(System.nanoTime());
        // A server-side payment record; every pair becomes a string property, so totalFee is "800"
        // as text.
        JsonObject inpour = new JsonObject();
        for (String[] kv : new String[][]{{"subject", "开通VIP会员3个月"}, {"totalFee", "800"}, {"payTime", "2024-05-23 10:00"},
                {"outTradeNO", "SP" + trade}, {"tradeNO", "4200" + trade}, {"payType", "1"}, {"inpourNumber", "13900139000"}}) {
            inpour.addProperty(kv[0], kv[1]);
        }
        // Appended under the same lock serverValue takes, so the server never reads a half-changed
        // user.
        synchronized (AppHarness.server().data()) {
            for (JsonObject u : AppHarness.server().users()) {
                // If no user has this cellphone nothing is added, and the await on the payments
                // list below fails.
                if (u.get("cellphone").getAsString().equals("13900139000")) u.getAsJsonArray("inpours").add(inpour);
            }
        }
        AppHarness.login("13900139000", "654321");
        Activity wallet = AppHarness.open(new Intent(app, WalletActivity.class));
        ListView paid = wallet.findViewById(R.id.paymentcords_listview);
        await(paid, 1);
        // row finds the index of the row holding this unique order number; its text must show the
        // 800 paid.
        assertTrue(rows(paid).get(row(paid, "SP" + trade)).contains("800"));
        int before = Integer.parseInt(text(wallet, R.id.tv_money));
        // tv_money is the amount still open for invoicing, so it includes at least this payment.
        assertTrue(before >= 800);

        wallet.findViewById(R.id.bt_fapiao).performClick();
        Activity invoice = AppHarness.follow(wallet, 3000);
        // The invoice form shows the same available amount it was opened with.
        assertEquals(String.valueOf(before), text(invoice, R.id.tv_money));
        invoice.findViewById(R.id.layout_addaddress).performClick();
        // The chooser's intent is captured and opened by hand so its result can be handed back to
        // the form later.
        Intent choose = shadowOf(invoice).getNextStartedActivity();
        Activity shipping = AppHarness.open(choose);
        shipping.findViewById(R.id.iv_function).performClick();
        Activity add = AppHarness.follow(shipping, 3000);
        // The title shows the form opened in add mode; edit mode shows a different title below.
        assertEquals("添加收货地址", text(add, R.id.tv_title));
        // The trade number makes the street unique, so the row lookups below hit only this
        // address.
        String street = "天津市河西区友谊路" + trade + "号";
        ((EditText) add.findViewById(R.id.ed_name)).setText("王芳");
        ((EditText) add.findViewById(R.id.ed_phonenumbers)).setText("13900139000");
        ((EditText) add.findViewById(R.id.ed_address)).setText(street);
        ((EditText) add.findViewById(R.id.ed_post)).setText("300000");
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHarness.pump(add::isFinishing, 5000));
        ListView addresses = shipping.findViewById(R.id.paymentcords_listview);
        assertTrue(AppHarness.pump(() -> rows(addresses).toString().contains(street), 5000));

        // edit it: the changed street replaces the old one
        draw(addresses, row(addresses, street)).findViewById(R.id.ll_layoutone).performClick();
        Activity edit = AppHarness.follow(shipping, 3000);
        assertEquals("修改收货地址", text(edit, R.id.tv_title));
        assertEquals(street, text(edit, R.id.ed_address));
        // The street holds exactly one "号", at its end, so this only appends a floor to it.
        String changed = street.replace("号", "号2楼");
        ((EditText) edit.findViewById(R.id.ed_address)).setText(changed);
        edit.findViewById(R.id.btn_save).performClick();
        // The screen finishes only after confirm answers the dialog the save raised.
        confirm();
        assertTrue(AppHarness.pump(edit::isFinishing, 5000));
        assertTrue(AppHarness.pump(() -> rows(addresses).toString().contains(changed), 5000));

        // choose it for the invoice
        tap(addresses, row(addresses, changed));
        // Tapping an address in choose mode closes the list with a result.
        assertTrue(shipping.isFinishing());
        ShadowActivity shadow = shadowOf(shipping);
        // Delivers the list's result code and intent to the invoice form, which fills its address
        // block from them.
        shadowOf(invoice).receiveResult(choose, shadow.getResultCode(), shadow.getResultIntent());
        // Address block: name and phone separated by four spaces, then street, then postcode, each
        // on its own line.
        assertEquals("王芳    13900139000\n" + changed + "\n300000", text(invoice, R.id.tv_receive_address));
        ((EditText) invoice.findViewById(R.id.et_invoice)).setText("津门物资贸易公司");
        ((EditText) invoice.findViewById(R.id.et_jine)).setText("600");
        invoice.findViewById(R.id.bt_fapiao).performClick();
        assertTrue(AppHarness.pump(() -> "请您耐心等待管理员审核".equals(dialog()), 5000));
        confirm();
        // The form closes on confirm; the wallet must then show before minus 600, e.g. 800
        // available leaves 200.
        assertTrue(invoice.isFinishing());
        // the wallet shows what is left to invoice
        assertTrue(AppHarness.pump(() -> text(wallet, R.id.tv_money).equals(String.valueOf(before - 600)), 5000));
    }

    @Test
    public void membershipOffersCountTheNumbersAndWeChatPayIsAskedForTheOrder() {
        AppHarness.login("13800138000", "123456");
        Activity main = AppHarness.open(new Intent(app, MainActivity.class));
        // For a user without VIP, this button shows a gate dialog instead of opening a screen.
        main.findViewById(R.id.iv_add).performClick();
        assertTrue(dialog().startsWith("该功能仅对VIP会员开放"));
        // Nothing starts until the dialog is answered.
        assertNull(shadowOf(main).getNextStartedActivity());
        ScreenRows.answer(DialogInterface.BUTTON_POSITIVE);
        Activity pay = AppHarness.follow(main, 3000);
        assertEquals(OnlinpayActivity.class, pay.getClass());

        ListView offers = pay.findViewById(R.id.lv_orderdata);
        await(offers, 3);
        // Each offer reads months, price and original price; three offers load from the server.
        assertEquals("[1个月    300元    (原价300元), 3个月    800元    (原价900元), 12个月    2800元    (原价3600元)]", rows(offers).toString());
        // The first offer is preselected for the one listed number: 300 × 1 = 300.
        assertEquals("合计：300元", text(pay, R.id.tv_total));
        ListView numbers = pay.findViewById(R.id.lv_numbers);
        // The list starts with the logged-in user's own number.
        assertEquals("[13800138000]", rows(numbers).toString());
        pay.findViewById(R.id.tv_addnumber).performClick();
        assertTrue(AppHarness.pump(() -> numbers.getChildCount() == 2, 3000));
        ((EditText) numbers.getChildAt(1).findViewById(R.id.ed_addnumbers)).setText("13900139000");
        tap(offers, 1);
        // Selecting offer 1 (800) for two numbers gives 800 × 2 = 1600.
        assertEquals("合计：1600元", text(pay, R.id.tv_total));

        // the order goes to the server, which takes no payment here
        pay.findViewById(R.id.bt_pay).performClick();
        // The server answers the order with this toast, so no payment is made.
        assertTrue(AppHarness.pump(() -> ShadowToast.showedToast("在线支付暂未开通，请联系客服办理"), 5000));
        // Neither the local VIP flag nor the server record changes.
        assertEquals("false", PreferencesUtils.getString(app, "com.milalin.android.steelphone.isVIP", "false"));
        assertNull(serverValue("13800138000", "isVip"));
    }

    @Test
    public void invoiceAndAddressFormsRefuseWhatTheRulesForbid() {
        AppHarness.login("13800138000", "123456");
        // nothing paid: the wallet's invoice button stops at the minimum
        Activity wallet = AppHarness.open(new Intent(app, WalletActivity.class));
        // Waits until the wallet has loaded its available amount, so the button checks a real
        // value.
        assertTrue(AppHarness.pump(() -> text(wallet, R.id.tv_money).length() > 0, 5000));
        wallet.findViewById(R.id.bt_fapiao).performClick();
        // With nothing paid the amount is under 600, so the button shows this message and opens no
        // form.
        assertEquals("开票金额不能低于600元", dialog());
        assertNull(shadowOf(wallet).getNextStartedActivity());

        // the form, as the wallet opens it for 700 yuan
        Activity invoice = AppHarness.open(new Intent(app, InvoiceActivity.class).putExtra("key", "700"));
        // The form is opened directly with "key" set to 700 as the amount available to invoice.
        EditText amount = invoice.findViewById(R.id.et_jine);
        // Each case is amount, title, expected message, in the order the form checks them: 599 is
        // under the 600 minimum, 701 is over the 700 available, and an eleven-digit amount gets
        // the same over-limit message; 650 passes the amount checks, so title and then address are
        // asked for.
        String[][] cases = {{"", "", "请输入开票金额"}, {"599", "", "开票金额不能低于600元"}, {"701", "", "开票金额不能超过可开票金额"},
                {"10000000000", "", "开票金额不能超过可开票金额"},
                {"650", "", "请输入发票抬头"}, {"650", "华东钢贸有限公司", "请选择收货地址"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            ((EditText) invoice.findViewById(R.id.et_invoice)).setText(c[1]);
            invoice.findViewById(R.id.bt_fapiao).performClick();
            // The failure message names the inputs of the case that failed.
            assertEquals(c[0] + "/" + c[1], c[2], dialog());
        }
        // with the saved address chosen the form passes, and the server refuses: nothing was paid
        invoice.findViewById(R.id.layout_addaddress).performClick();
        Intent choose = shadowOf(invoice).getNextStartedActivity();
        Activity shipping = AppHarness.open(choose);
        ListView addresses = shipping.findViewById(R.id.paymentcords_listview);
        await(addresses, 1);
        // Picks this user's saved address, so the form's own checks all pass.
        tap(addresses, row(addresses, "上海市浦东新区世纪大道100号"));
        shadowOf(invoice).receiveResult(choose, shadowOf(shipping).getResultCode(), shadowOf(shipping).getResultIntent());
        invoice.findViewById(R.id.bt_fapiao).performClick();
        // The server refuses because this user has paid nothing, and the form stays open.
        assertTrue(AppHarness.pump(() -> ShadowToast.showedToast("可开票金额不足"), 5000));
        assertFalse(invoice.isFinishing());

        // the address form checks the phone and the postcode
        Activity add = AppHarness.open(new Intent(app, AlterAddressActivity.class).putExtra("Tag", "AlterAddressActivity"));
        ((EditText) add.findViewById(R.id.ed_name)).setText("张伟");
        ((EditText) add.findViewById(R.id.ed_phonenumbers)).setText("1380013");
        ((EditText) add.findViewById(R.id.ed_address)).setText("上海市浦东新区");
        ((EditText) add.findViewById(R.id.ed_post)).setText("200120");
        add.findViewById(R.id.btn_save).performClick();
        // Seven digits are refused as a phone number.
        assertTrue(ShadowToast.showedToast("您输入的电话号码有误！"));
        ((EditText) add.findViewById(R.id.ed_phonenumbers)).setText("13800138000");
        ((EditText) add.findViewById(R.id.ed_post)).setText("2001");
        add.findViewById(R.id.btn_save).performClick();
        // A four-digit postcode is refused, and the form stays open.
        assertTrue(ShadowToast.showedToast("请输入正确的邮编"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void unpaidUserStaysOutOfVipScreensAndNoPaymentIsFaked() {
        AppHarness.login("13800138000", "123456");
        Activity main = AppHarness.open(new Intent(app, MainActivity.class));
        // Both VIP buttons are gated for this user.
        for (int button : new int[]{R.id.iv_add, R.id.iv_price}) {
            main.findViewById(button).performClick();
            assertTrue(dialog(), dialog().startsWith("该功能仅对VIP会员开放"));
            // Declining the gate dialog starts no screen.
            ScreenRows.answer(DialogInterface.BUTTON_NEGATIVE);
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        Activity pay = AppHarness.open(new Intent(app, OnlinpayActivity.class));
        await(pay.findViewById(R.id.lv_orderdata), 3);
        ListView numbers = pay.findViewById(R.id.lv_numbers);
        // Removing the only number is refused.
        draw(numbers, 0).findViewById(R.id.iv_addre).performClick();
        assertTrue(ShadowToast.showedToast("抱歉，至少开通一个号码！"));
        pay.findViewById(R.id.tv_addnumber).performClick();
        assertTrue(AppHarness.pump(() -> numbers.getChildCount() == 2, 3000));
        ((EditText) numbers.getChildAt(1).findViewById(R.id.ed_addnumbers)).setText("12345");
        pay.findViewById(R.id.bt_pay).performClick();
        // A five-digit number is refused before any order is sent.
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码！"));

        // WeChat's return to the app without a WeChat answer (none can be made here) marks nothing paid
        Activity result = AppHarness.open(new Intent(app, WXPayEntryActivity.class));
        // Gives the return screen time to finish its start-up work.
        AppHarness.settle(500);
        assertEquals("支付结果", text(result, R.id.tv_title));
        // With no WeChat reply delivered, neither the local VIP flag nor the server record is set.
        assertEquals("false", PreferencesUtils.getString(app, "com.milalin.android.steelphone.isVIP", "false"));
        assertNull(serverValue("13800138000", "isVip"));
    }
}
