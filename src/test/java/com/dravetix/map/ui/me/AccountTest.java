/*
 * Robolectric tests for the me tab's account flows against a stub server that is started once for
 * the class. openMeTab launches MainActivity, accepts the dialog shown at start, switches to the
 * me tab and waits for the user name view. Each step then fills a dialog's fields, taps a button
 * and waits for an exact toast text. Dialogs are taken as Robolectric's latest shown dialog, so
 * the order of clicks decides which dialog a step works on. User names include System.nanoTime so
 * a registration never matches an account left on the server by an earlier run.
 */
package com.dravetix.map.ui.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.dravetix.map.*;
import com.dravetix.map.account.*;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.constants.FeatureEnum;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Activity a;

    /**
     * Static and run once before all tests of the class, so both tests share one server.
     */
    @BeforeClass
    public static void server() {
        TestEnv.startStubServer();
    }

    @After
    public void tearDown() {
        TestEnv.destroyStarted();
    }

    private Activity start(Class<? extends Activity> k, Intent i) {
        return TestEnv.start(k, i);
    }

    private void openMeTab() {
        a = start(MainActivity.class, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper by the positive click before the tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_me).performClick();
        TestEnv.waitFor(() -> a.findViewById(R.id.tv_user_name) != null);
    }

    private String name() {
        return ((TextView) a.findViewById(R.id.tv_user_name)).getText().toString();
    }

    /**
     * A button id of 0 clicks nothing and just takes the latest dialog, for when an earlier click
     * already opened it. The cast throws ClassCastException when a different dialog is latest,
     * failing the test.
     */
    private <T extends Dialog> T shown(int meButton, Class<T> k) {
        if (meButton != 0) a.findViewById(meButton).performClick();
        return k.cast(ShadowDialog.getLatestDialog());
    }

    private static void set(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /**
     * pw2 null skips the confirmation field, which only the register dialog fills.
     */
    private static void fill(Dialog d, String user, String pw, String pw2, boolean tick) {
        set(d, R.id.et_account, user);
        set(d, R.id.et_password, pw);
        if (pw2 != null) set(d, R.id.et_password2, pw2);
        ((CheckBox) d.findViewById(R.id.cb_agreement)).setChecked(tick);
    }

    /**
     * Waits until the latest toast has exactly this text.
     */
    private static void tap(Dialog d, int id, String toast) {
        d.findViewById(id).performClick();
        TestEnv.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    // Login, register, merge and delete through the me tab's dialogs.
    @Test
    public void accountDialogs() {
        openMeTab();
        assertEquals("未登录", name());
        String user = "u" + System.nanoTime();
        LoginDialog login = shown(R.id.btn_login, LoginDialog.class);
        // Checks run in this order: empty user name, empty password, unticked agreement; only then
        // does the server report an unknown user.
        tap(login, R.id.btn_submit, "用户名不能为空");
        fill(login, user, "", null, true);
        tap(login, R.id.btn_submit, "密码不能为空");
        fill(login, user, "pw1", null, false);
        tap(login, R.id.btn_submit, "请先勾选同意用户协议和隐私政策");
        fill(login, user, "pw1", null, true);
        tap(login, R.id.btn_submit, "用户不存在");
        login.findViewById(R.id.btn_register).performClick();
        RegisterDialog reg = shown(0, RegisterDialog.class);
        fill(reg, user, "pw1", "pw2", true);
        tap(reg, R.id.btn_register, "两次输入的密码不一致");
        set(reg, R.id.et_password2, "pw1");
        tap(reg, R.id.btn_register, "登录成功");
        assertFalse(reg.isShowing() || login.isShowing());
        assertEquals("当前用户：" + user, name());

        // Registering the same name a second time is refused by the server.
        shown(R.id.btn_login, LoginDialog.class).findViewById(R.id.btn_register).performClick();
        reg = shown(0, RegisterDialog.class);
        fill(reg, user, "x", "x", true);
        tap(reg, R.id.btn_register, "用户名已存在");

        MergeFeatureDialog merge = shown(R.id.btn_merge, MergeFeatureDialog.class);
        tap(merge, R.id.btn_submit, "单号不能为空");
        set(merge, R.id.et_password, "NO123");
        tap(merge, R.id.btn_submit, "订单不存在或未支付");
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));

        DeleteAccountDialog del = shown(R.id.btn_delete, DeleteAccountDialog.class);
        tap(del, R.id.btn_submit, "密码不能为空");
        // Each submit opens a confirming AlertDialog; android.R.id.button1 is its positive button.
        // A wrong password is rejected first, then the right one deletes the account and logs out.
        for (String[] pw : new String[][]{{"bad", "密码错误"}, {"pw1", "注销成功"}}) {
            set(del, R.id.et_password, pw[0]);
            del.findViewById(R.id.btn_submit).performClick();
            tap(shown(0, AlertDialog.class), android.R.id.button1, pw[1]);
        }
        assertFalse(del.isShowing());
        assertEquals("未登录", name());
        // After deletion the server no longer knows the user, so logging in fails.
        login = shown(R.id.btn_login, LoginDialog.class);
        fill(login, user, "pw1", null, true);
        tap(login, R.id.btn_submit, "用户不存在");
    }

    // The agreement links open their texts; the recharge screen cannot pay without WeChat.
    @Test
    public void agreementsAndRecharge() {
        openMeTab();
        LoginDialog login = shown(R.id.btn_login, LoginDialog.class);
        // Type 1 is the user agreement link in the login dialog and type 2 the privacy policy
        // link. Each started intent must carry its type, and the screen opened with it must show a
        // heading, a blank line and then "1. ".
        for (int type = 1; type <= 2; type++) {
            (type == 1 ? login.findViewById(R.id.tv_user_agreement) : a.findViewById(R.id.tv_privacy_policy)).performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(type, i.getIntExtra("type", 0));
            String text = ((TextView) start(UserAgreementActivity.class, i).findViewById(R.id.tv_content)).getText().toString();
            assertTrue(text.startsWith((type == 1 ? "用户协议" : "隐私政策") + "\n\n1. "));
        }
        a.findViewById(R.id.btn_pay).performClick();
        // Starts PayActivity with the intent the pay button produced.
        Activity pay = start(PayActivity.class, shadowOf(a).getNextStartedActivity());
        pay.findViewById(R.id.btn_pay).performClick();
        // No payment app is installed under Robolectric, so the status text reports that payment
        // cannot start and MAP_VR stays locked.
        assertEquals("未安装微信，无法发起支付", ((TextView) pay.findViewById(R.id.tv_pay_status)).getText().toString());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }
}
