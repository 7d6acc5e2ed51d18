package open.com.fortysevendeg.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the swipe list library's SwipeListView: a ListView whose rows hold a front view
 * (id swipelist_frontview) over a back view (id swipelist_backview). Opening a row slides its
 * front view left so that offsetLeft pixels of it stay on screen and the back view's buttons
 * show; closing slides it back. A horizontal swipe on a row opens or closes it, a tap on the
 * front view reports onClickFrontView. Positions are list positions (headers included).
 */
public class SwipeListView extends ListView {
    private final Set<Integer> mOpened = new HashSet<Integer>();
    private BaseSwipeListViewListener mListener;
    private float mOffsetLeft;
    private float mDownX;
    private float mDownY;
    private int mDownPosition = INVALID_POSITION;

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffsetLeft(float offsetLeft) {
        mOffsetLeft = offsetLeft;
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mOpened.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    mOpened.clear();
                    if (mListener != null) {
                        mListener.onListChanged();
                    }
                }
            });
        }
    }

    /** Called by the adapter for each row it binds: the row shows closed or open as it stands. */
    public void recycle(View convertView, final int position) {
        View front = frontOf(convertView);
        if (front != null) {
            front.setTranslationX(mOpened.contains(position) ? -openDistance(convertView) : 0);
            front.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickFrontView(position);
                    }
                }
            });
        }
    }

    public void openAnimate(int position) {
        if (mListener != null) {
            mListener.onStartOpen(position, 0, false);
        }
        mOpened.add(position);
        View row = getChildAt(position - getFirstVisiblePosition());
        View front = frontOf(row);
        if (front != null) {
            front.setTranslationX(-openDistance(row));
        }
        if (mListener != null) {
            mListener.onOpened(position, false);
        }
    }

    public void closeAnimate(int position) {
        if (!mOpened.remove(position)) {
            return;
        }
        if (mListener != null) {
            mListener.onStartClose(position, false);
        }
        View front = frontOf(getChildAt(position - getFirstVisiblePosition()));
        if (front != null) {
            front.setTranslationX(0);
        }
        if (mListener != null) {
            mListener.onClosed(position, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                float slop = getWidth() / 6f;
                if (mDownPosition != INVALID_POSITION && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0 && !mOpened.contains(mDownPosition)) {
                        openAnimate(mDownPosition);
                    } else if (dx > 0) {
                        closeAnimate(mDownPosition);
                    }
                    mDownPosition = INVALID_POSITION;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private float openDistance(View row) {
        int width = row != null && row.getWidth() > 0 ? row.getWidth() : getWidth();
        return Math.max(0, width - mOffsetLeft);
    }

    private View frontOf(View row) {
        if (row == null) {
            return null;
        }
        int id = getResources().getIdentifier("swipelist_frontview", "id", getContext().getPackageName());
        return id == 0 ? null : row.findViewById(id);
    }
}
