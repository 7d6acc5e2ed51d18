/*
 * Animates a pull-to-refresh header between two scroll offsets by reposting itself to a Handler
 * every 16 ms. The first run only records the start time. Each later run maps the elapsed time
 * over 190 ms through an accelerate-decelerate curve and passes the offset to the owner's
 * setHeaderScroll. stop clears the running flag and removes pending posts.
 */
package com.baidu.router.ui.component.netdisk;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScrollRunnable implements Runnable {
    final PullToRefreshBase owner;

    private final Handler handler;

    private boolean running;
    private long startTime;
    private final int startOffset;
    private final int endOffset;
    private int headerOffset;
    private final Interpolator interpolator;

    public HeaderScrollRunnable(PullToRefreshBase owner, Handler handler, int startOffset,
            int endOffset) {
        this.owner = owner;
        running = true;
        startTime = -1;
        headerOffset = -1;

        this.handler = handler;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {
            // Scales elapsed time to 0..1000 over 190 ms and clamps it. For example, 95 ms gives
            // 500, which becomes 0.5 for the interpolator.
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 190;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

            final int deltaY = Math.round((startOffset - endOffset)
                    * interpolator.getInterpolation(normalizedTime / 1000f));
            headerOffset = startOffset - deltaY;
            owner.setHeaderScroll(headerOffset);
        }

        // Once 190 ms have passed, the clamp makes the interpolation 1, so the offset equals
        // endOffset and reposting ends. stop also ends it.
        if (running && (endOffset != headerOffset)) {
            handler.postDelayed(this, 16);
        }
    }
}
