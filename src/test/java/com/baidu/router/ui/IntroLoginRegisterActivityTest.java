/*
 * Signs an account in through the form that IntroLoginRegisterActivity shows and checks the state
 * AccountUtils keeps, the toast, and the screen that follows. It then signs out through
 * LoginStateMachine and checks the session is gone. The other tests check the back key and a
 * refused empty password. AccountUtils and LoginStateMachine are reached through getInstance, so
 * their state outlives any one activity built here.
 */
package com.baidu.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Account sign-in through the sign-in page (the sign-in stand-in's form) and sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroLoginRegisterActivityTest {

    /**
     * The form's fields are found by tag across the whole decor view, and idling the main looper
     * lets the submit's result run before the caller asserts.
     */
    private static void fillAndSubmit(View root, String account, String password) {
        ((EditText) root.findViewWithTag("sapi_account")).setText(account);
        ((EditText) root.findViewWithTag("sapi_password")).setText(password);
        root.findViewWithTag("sapi_submit").performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signInOpensTheMainScreenAndSignOutEndsTheSession() {
        // The machine is reset so that no earlier state sends the intro screen straight on to the
        // main screen.
        LoginStateMachine.getInstance().reset();
        IntroLoginRegisterActivity activity = Robolectric.buildActivity(IntroLoginRegisterActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The login button brings up the form that fillAndSubmit fills.
        activity.findViewById(com.baidu.router.R.id.btn_login).performClick();

        fillAndSubmit(root, "alice", "secret");

        assertTrue(AccountUtils.getInstance().isLogin());
        assertEquals("alice", AccountUtils.getInstance().getUserName());
        assertEquals(activity.getString(com.baidu.router.R.string.account_authorization_succ), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), next.getComponent().getClassName());
        // Success starts RouterActivity and finishes the intro screen.
        assertTrue(activity.isFinishing());

        // signed in, the intro screen goes straight on to the main screen
        IntroLoginRegisterActivity again = Robolectric.buildActivity(IntroLoginRegisterActivity.class).setup().get();
        assertEquals(RouterActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // sign-out from a state with the account's router bound ends the account session
        LoginStateMachine machine = LoginStateMachine.getInstance();
        // Setting the machine not direct and then bound puts it where logout has a bound account
        // to clear.
        machine.setDirect(false, null);
        machine.baiduHasBindRouter(new DeviceData.DeviceInfo("b8f3a1c2d4e5", "HomeRouter"));
        assertTrue(machine.isBaiduAccountBind());
        // Logout must end the login, drop the bind and leave an empty session string, as the next
        // three checks require.
        machine.logout();
        assertFalse(AccountUtils.getInstance().isLogin());
        assertFalse(machine.isBaiduAccountBind());
        assertEquals("", AccountUtils.getInstance().getBduss());
    }

    @Test
    public void backLeavesTheSignInScreen() {
        IntroLoginRegisterActivity activity = Robolectric.buildActivity(IntroLoginRegisterActivity.class).setup().get();
        // Both halves of the key press are sent, because the platform's default back handling acts
        // on the key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        IntroLoginRegisterActivity activity = Robolectric.buildActivity(IntroLoginRegisterActivity.class).setup().get();
        // An empty password is refused: no login, a failure toast, and the screen stays open.
        fillAndSubmit(activity.getWindow().getDecorView(), "alice", "");

        assertFalse(AccountUtils.getInstance().isLogin());
        assertEquals(activity.getString(com.baidu.router.R.string.account_authorization_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
