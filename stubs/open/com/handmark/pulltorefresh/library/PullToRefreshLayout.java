package open.com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in: pull-to-refresh around a FrameLayout that holds the views given in the layout file.
 */
public class PullToRefreshLayout extends PullToRefreshBase<FrameLayout> {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
        FrameLayout layout = new FrameLayout(context);
        layout.setId(android.R.id.content);
        return layout;
    }

    @Override
    protected boolean isReadyForPullStart() {
        FrameLayout layout = getRefreshableView();
        return layout.getChildCount() == 0 || !layout.getChildAt(0).canScrollVertically(-1);
    }
}
