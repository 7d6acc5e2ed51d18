package com.baidu.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.router.RouterApplication;
import com.baidu.router.util.config.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: the application's set-up, the start screen and its certificate check. The
 * host here installs the app without a signing certificate, so the check refuses it.
 * Run alone it prints what the first screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Test
    public void appStartRunsSetUpAndTheCertificateCheckRefusesAnUnsignedInstall() {
        RouterApplication app = (RouterApplication) RuntimeEnvironment.getApplication();
        assertSame(app, RouterApplication.getInstance());
        // the channel fallback of initCommonConfig: no "channel" asset, nothing stored
        assertEquals("13579", com.baidu.router.util.Common.CHANNEL_NUM);
        assertEquals(false, GlobalConfig.hasKey("channel_copy"));

        ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class).setup();
        ShadowLooper.idleMainLooper();
        StartupActivity activity = controller.get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the certificate check shows its refusal", dialog);
        printFirstScreen(activity, dialog);
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(com.baidu.router.R.string.verify_failed_dialog_text), message.getText().toString());
        // no screen of the app is shown behind a refused check
        ViewGroup container = (ViewGroup) activity.findViewById(com.baidu.router.R.id.startup_container);
        assertEquals(0, container.getChildCount());
        assertNull(activity.getSupportFragmentManager().findFragmentById(com.baidu.router.R.id.startup_container));

        // its only button leaves the app
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, activity.isFinishing());
    }

    /** Prints the first screen: the activity's views and the dialog on top of it. */
    static void printFirstScreen(StartupActivity activity, AlertDialog dialog) {
        StringBuilder out = new StringBuilder("First screen: ").append(activity.getClass().getName()).append('\n');
        dump(activity.getWindow().getDecorView(), "  ", out);
        if (dialog != null) {
            out.append("Dialog: ").append(shadowOf(dialog).getTitle()).append('\n');
            dump(dialog.getWindow().getDecorView(), "  ", out);
        }
        System.out.println(out);
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent, out);
            }
        }
    }
}
