/*
 * Drives the feedback screen under Robolectric against a local feedback service that is started
 * before each test and stopped after it. One test checks that empty or blank content is refused,
 * and that valid content goes out with its category and contact and then clears the form. The
 * other test submits through the API, has the service reply, and checks that the reply is shown
 * and reported as read. waitUntil bridges the background requests and the main looper.
 */
package com.baidu.feedback.sdk.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.CategoryResult;
import com.baidu.feedback.sdk.android.model.ProducUserParam;
import com.baidu.feedback.sdk.android.model.ReplyResult;
import com.baidu.feedback.sdk.android.ui.SubmitView;
import com.baidu.router.R;
import com.baidu.router.ui.FeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.extapps.FeedbackStandIn;

/**
 * Feedback as the user sends it from the settings screen's feedback entry, and the service's
 * replies, against the feedback service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private FeedbackStandIn service;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a single test in the same JVM, so they are reset to keep each test
        // independent.
        CategoryResult.categories = new ArrayList<com.baidu.feedback.sdk.android.model.Category>();
        ReplyResult.replies = new ArrayList<com.baidu.feedback.sdk.android.model.Reply>();
        SubmitView.IS_CLICKABLE = false;
        service = FeedbackStandIn.start();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /**
     * Fails with "timed out" after 10 seconds. Each round runs 100 ms of queued main-looper work,
     * so results posted back by background threads get handled, then sleeps 20 ms.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search for the first TextView whose text starts with prefix; an empty prefix
     * matches the first TextView found.
     */
    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String latestDialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The empty prefix returns the first text in the latest dialog's view tree, which the test
        // compares with the expected message.
        TextView text = findText(dialog.getWindow().getDecorView(), "");
        return text.getText().toString();
    }

    private FeedbackFragmen open() throws Exception {
        // setup takes the activity through create, start and resume before the fragment is looked
        // up in its container.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        final FeedbackFragmen fragment = (FeedbackFragmen) activity.getSupportFragmentManager()
                .findFragmentById(R.id.feedback_container);
        // rightBt being set means the fragment has finished loading, so clicking before then would
        // test nothing.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.rightBt != null;
            }
        });
        return fragment;
    }

    @Test
    public void feedbackIsSentOnlyWithContentInTheChosenCategory() throws Exception {
        final FeedbackFragmen fragment = open();
        // The service offers two categories, which become two clickable entries.
        assertEquals("the service's categories", 2, fragment.list.size());

        // nothing written: the send button does nothing
        fragment.rightBt.performClick();
        // only blanks: the screen says the content may not be empty, and sends nothing
        fragment.contentEt.setText("   ");
        fragment.rightBt.performClick();
        assertEquals("反馈内容不能为空！", latestDialogText());
        // Neither the empty nor the blank attempt reached the service.
        assertTrue(service.feedback().isEmpty());

        // Choosing the second entry sends category id "2".
        fragment.list.get(1).performClick();
        fragment.contentEt.setText("The app stops on the device list");
        fragment.addET.setText("me@example.com");
        // The counter shows content length out of 500; "The app stops on the device list" has 32
        // characters.
        assertEquals("(32/500)", fragment.contentTv.getText().toString());
        fragment.rightBt.performClick();
        // The progress dialog closing marks the end of the send.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !fragment.progressDialog.isShowing();
            }
        });
        FeedbackStandIn.Feedback sent = service.feedback().get(0);
        assertEquals("2", sent.category);
        assertEquals("The app stops on the device list", sent.content);
        assertEquals("me@example.com", sent.contact);
        // After a successful send the content box is cleared and the clickable flag is false
        // again.
        assertEquals("", fragment.contentEt.getText().toString());
        assertFalse(SubmitView.IS_CLICKABLE);
    }

    @Test
    public void aReplyIsShownAndReportedRead() throws Exception {
        // Category "1" with an empty contact, sent before the screen opens, so the service already
        // has exactly one feedback entry.
        FeedbackAPI.getInstance().submit(RuntimeEnvironment.getApplication(),
                new ProducUserParam("router", ""), "1", "Add a dark mode", "");
        final FeedbackStandIn.Feedback mine = service.feedback().get(0);
        service.reply(mine, "It is on our list");

        FeedbackFragmen fragment = open();
        View root = fragment.getView();
        // The list shows a line counting unread replies, and clicking its parent row opens the
        // conversation.
        TextView line = findText(root, "1 new replies");
        assertNotNull(line);
        ((View) line.getParent()).performClick();
        assertNotNull(findText(fragment.getView(), "Support: It is on our list"));
        // Marking the reply read happens in the background, so the test polls the service's
        // record.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.feedback().get(0).read;
            }
        });
    }
}
