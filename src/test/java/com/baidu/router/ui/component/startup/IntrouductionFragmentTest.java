/*
 * Adds IntrouductionFragment to a bare activity on a first start and moves its pager to the last
 * of its three pages. It then presses skip and checks that the content container now holds
 * CheckingFragment and that StartupData no longer reports a first startup.
 */
package com.baidu.router.ui.component.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.baidu.router.R;
import com.baidu.router.model.startup.StartupData;
import com.baidu.router.ui.component.IntroViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The introduction of the first start: its pages, and skip on the last one, which starts the
 * check and is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class IntrouductionFragmentTest {

    @Test
    public void theLastPageSkipsToTheCheckForGood() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, IntrouductionFragment.newInstance()).commit();
        fm.executePendingTransactions();
        // The flag must be true before skip, or the final assertFalse would show nothing.
        assertTrue(StartupData.getInstance().isFirstStartup());

        IntroViewPager pager = (IntroViewPager) host.findViewById(R.id.intro_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the 3 pages. Idling lets the pager settle before skip_button is
        // looked up inside it.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        pager.findViewById(R.id.skip_button).performClick();
        // The switch to CheckingFragment is a transaction, so it is executed before the container
        // is inspected.
        fm.executePendingTransactions();

        assertTrue(fm.findFragmentById(android.R.id.content) instanceof CheckingFragment);
        assertFalse(StartupData.getInstance().isFirstStartup());
    }
}
