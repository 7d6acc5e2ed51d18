/*
 * Checks which failures UIProcessCommonError claims and which it leaves to the screen. For a
 * claimed one it returns true and shows a toast; for the rest it returns false, so the calling
 * screen must handle them. It also checks that an expired-session result opens a dialog whose
 * button reaches the registered listener's onDismiss. Each test builds its own activity and
 * handler, so the two tests share no state.
 */
package com.baidu.router.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.routerapi.RouterError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The failures every screen treats alike: which ones UIProcessCommonError takes, what the user
 * sees, and that the screen hears when the session dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UIProcessCommonErrorTest {

    @Test
    public void commonFailuresAreTakenOthersLeftToTheScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIProcessCommonError handler = new UIProcessCommonError(activity);

        // A true return means the handler consumed the failure. The toast is compared with the
        // string resource rather than a literal, so the assertion does not depend on the exact
        // wording.
        assertTrue(handler.processRequestResult(RequestResult.FAIL_NOT_IN_ROUTER_NETWORK));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_error_not_in_router_network),
                ShadowToast.getTextOfLatestToast());
        // a router error goes through the same mapping (-5: admin sign refused)
        assertTrue(handler.processError(new RouterError(-5, "sign")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_error_admin_invalidate),
                ShadowToast.getTextOfLatestToast());

        // Plain FAIL, FAIL_HTTP and an unmapped router code all return false, which tells the
        // caller the failure is still its own to handle.
        assertFalse(handler.processRequestResult(RequestResult.FAIL));
        assertFalse(handler.processRequestResult(RequestResult.FAIL_HTTP));
        assertFalse(handler.processError(new RouterError(12345, "unknown")));
    }

    @Test
    public void expiredSessionDialogTellsTheScreenWhenClosed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIProcessCommonError handler = new UIProcessCommonError(activity);
        // A one-element array lets the anonymous listener flip a flag the test can read, since
        // captured locals must be effectively final.
        final boolean[] closed = {false};
        handler.setOnProcessBdussInvalidateListener(new UIProcessCommonError.IOnProcessBdussInvalidateListener() {
            @Override
            public void onDismiss() {
                closed[0] = true;
            }
        });

        assertTrue(handler.processRequestResult(RequestResult.FAIL_INVALIDATE_BDUSS));
        // The dialog is shown through a fragment transaction, so the main looper has to run before
        // the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AbstractRouterDialogFragment.TAG_DIALOG);
        assertNotNull(dialog);
        View ok = dialog.getDialog().findViewById(R.id.btn_of_common_style_title_msg_one_btn);
        ok.performClick();
        // Idling again runs whatever the click queued on the main looper before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
    }
}
