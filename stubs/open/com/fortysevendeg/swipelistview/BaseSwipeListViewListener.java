package open.com.fortysevendeg.swipelistview;

/**
 * Stand-in for the swipe list library's listener base class: every callback does nothing, so a
 * subclass overrides only what it needs. SwipeListView calls these as rows open, close and change.
 */
public class BaseSwipeListViewListener {

    public void onOpened(int position, boolean toRight) {
    }

    public void onClosed(int position, boolean fromRight) {
    }

    public void onListChanged() {
    }

    public void onStartOpen(int position, int action, boolean right) {
    }

    public void onStartClose(int position, boolean right) {
    }

    public void onClickFrontView(int position) {
    }
}
