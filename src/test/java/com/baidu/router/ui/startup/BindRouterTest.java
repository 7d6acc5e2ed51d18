/*
 * Covers binding a router to a signed-in account after the admin has logged in, using a
 * RouterStandIn whose state keeps the binding owner in bindUid. The tests sign in on
 * StartupBaiduAccountLoginActivity or AskBindRouterActivity, then wait through StartupTestSupport
 * for the next activity or dialog. Successful binding, a second account told who bound the router,
 * and a router already bound to someone else are each checked both on screen and in
 * router.state().
 */
package com.baidu.router.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.ui.startup.baidulogin.StartupBaiduAccountLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.router.RouterStandIn;

/**
 * Binding the admin's router to the signed-in account, against the router stand-in (which keeps
 * the binding), a second account told who bound it, and the bind-failed path.
 */
@RunWith(RobolectricTestRunner.class)
public class BindRouterTest {

    private RouterStandIn router;

    @Before
    public void setUp() throws Exception {
        router = RouterStandIn.start();
        StartupTestSupport.serveStartupService();
        // Every test starts with the admin logged in, whose sign matches the router's current
        // password, so the binding is not refused for lack of an admin login.
        StartupTestSupport.adminLoggedIn(router);
    }

    @After
    public void tearDown() {
        router.stop();
    }

    /** Signs in on the account page, which then binds the router. */
    private static StartupBaiduAccountLoginActivity signInOnTheAccountPage(String account) {
        StartupBaiduAccountLoginActivity activity = Robolectric.buildActivity(StartupBaiduAccountLoginActivity.class).setup().get();
        // The sign-in fields are found by tag on the decor view, not by resource id; the password
        // is always the fixed value "password".
        View root = activity.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("sapi_account")).setText(account);
        ((EditText) root.findViewWithTag("sapi_password")).setText("password");
        root.findViewWithTag("sapi_submit").performClick();
        return activity;
    }

    @Test
    public void signingInOnTheAccountPageBindsTheRouterAndOpensTheMainScreen() throws Exception {
        StartupBaiduAccountLoginActivity activity = signInOnTheAccountPage("carol");

        Intent next = StartupTestSupport.waitForNextActivity(activity);
        assertEquals(RouterActivity.class.getName(), next.getComponent().getClassName());
        // The router records the signed-in account's bduss as bindUid, so the binding is checked
        // on the router's side as well as in LoginStateMachine.
        assertEquals(AccountUtils.getInstance().getBduss(), router.state().get("bindUid"));
        assertTrue(LoginStateMachine.getInstance().isBaiduAccountBind());
        assertTrue(LoginStateMachine.getInstance().isAdminLogin());
    }

    @Test
    public void aSecondAccountIsToldTheNameOfTheAccountThatBoundTheRouter() throws Exception {
        // Waiting for the first account's binding to finish ensures the router is already bound to
        // carol when dave signs in.
        StartupTestSupport.waitForNextActivity(signInOnTheAccountPage("carol"));
        final StartupBaiduAccountLoginActivity second = signInOnTheAccountPage("dave");
        // The expected message is the common_error_router_bound_to string filled with "carol", the
        // account name of the first binder.
        final String told = second.getString(R.string.common_error_router_bound_to, "carol");
        StartupTestSupport.waitUntil(() -> {
            DialogFragment dialog = (DialogFragment) second.getSupportFragmentManager().findFragmentByTag("newdialog");
            // getDialog() is null until the fragment's dialog has been created; in that case
            // message stays null, and the instanceof check turns it into false instead of an
            // exception.
            View message = dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().findViewById(R.id.tv_message);
            return message instanceof TextView && told.equals(((TextView) message).getText().toString());
        });
    }

    @Test
    public void aRouterBoundToAnotherAccountEndsOnTheBindFailedScreen() throws Exception {
        StartupTestSupport.signIn("dave");
        // The router is bound to another value before the screen opens, so the confirm step meets
        // a router that already has an owner.
        router.state().put("bindUid", "bdussOfSomeoneElse");
        AskBindRouterActivity activity = Robolectric.buildActivity(AskBindRouterActivity.class).setup().get();
        activity.findViewById(R.id.ask_bind_router_next_button).performClick();
        // Runs the main-thread work queued by the next-button click before the confirm button is
        // clicked.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.bind_router_confirm).performClick();

        Intent next = StartupTestSupport.waitForNextActivity(activity);
        assertEquals(BindRouterFailedActivity.class.getName(), next.getComponent().getClassName());
        // The existing binding is left as it was, and the app does not record a binding either.
        assertEquals("bdussOfSomeoneElse", router.state().get("bindUid"));
        assertFalse(LoginStateMachine.getInstance().isBaiduAccountBind());
    }
}
