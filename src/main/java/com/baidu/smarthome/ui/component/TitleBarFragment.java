/*
 * Draws a title bar whose title, back-button visibility and background come from arguments built
 * with Args. Its back, left and edit click listeners can be set before or after its views exist.
 * onCreate reads the arguments into fields, onCreateView applies them and attaches any stored
 * listeners, and each setter also updates the live view when there is one. The edit button appears
 * only once an edit listener is set, and changeViewMode switches between back-plus-edit and
 * left-text-plus-save.
 */
package com.baidu.smarthome.ui.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.smarthome.virtualDevice.ui.VirtualDeviceListActivity;

public class TitleBarFragment extends Fragment {
    /**
     * Bundle keys written by Args and read back in onCreate; both sides use these constants.
     */
    private static final String TITLE = "title";
    private static final String BACK = "back";
    private static final String BACKGROUND = "background";
    private String mTitle = "";
    /**
     * Stays false when the fragment has no arguments at all; with arguments, onCreate defaults it
     * to true.
     */
    private boolean mIsShowBack;
    /**
     * -1 means keep the layout's own background. It stays -1 when the arguments set no
     * background.
     */
    private int mBackground = -1;
    private ImageView mBackImageView;
    private RelativeLayout mTitleView;
    private TextView mLeftTextView;
    private TextView mEditView;
    /**
     * Listeners may be set before onCreateView; they are held here so onCreateView can attach
     * them.
     */
    private OnClickListener mBackOnClickListener = null;
    private OnClickListener mEditOnClickListener = null;
    private OnClickListener mLeftOnClickListener = null;
    
    /**
     * Returns a plain empty Bundle that is not tied to Args, so any keys must be added by hand.
     */
    public static Bundle buildArgs() {
        return new Bundle();
    }

    public static TitleBarFragment newInstance(final Args args) {
        final TitleBarFragment f = new TitleBarFragment();
        f.setArguments(args.getArgs());
        return f;
    }

    /**
     * Only valid inside VirtualDeviceListActivity because of the cast. VIEW_MODE shows back and
     * "edit"; any other value shows the left text and "save".
     */
    public void changeViewMode() {
        // Reads the activity's mEditMode on each call, and must run after onCreateView because it
        // uses views set there.
        final VirtualDeviceListActivity activity = (VirtualDeviceListActivity) getActivity();
        mLeftTextView.setText(R.string.left);
        if (activity.mEditMode == VirtualDeviceListActivity.VIEW_MODE) {
            mBackImageView.setVisibility(View.VISIBLE);
            mLeftTextView.setVisibility(View.GONE);
            mEditView.setText(R.string.edit);
        } else {
            mBackImageView.setVisibility(View.GONE);
            mLeftTextView.setVisibility(View.VISIBLE);
            mEditView.setText(R.string.save);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // A missing title leaves mTitle as "", so the title view never receives null.
            if (!(args.getString(TITLE) == null)) {
                mTitle = args.getString(TITLE);
            }
            // A missing key gives true, so the back button shows unless Args.setIsShowBack(false)
            // was called.
            mIsShowBack = args.getBoolean(BACK, true);
            // -1 when no background was set, which is the sentinel onCreateView checks.
            mBackground = args.getInt(BACKGROUND, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_title_bar,
                container, false);
        ((TextView) view
                .findViewById(R.id.title_text)).setText(mTitle + "");
        mTitleView = (RelativeLayout) view
                .findViewById(R.id.title_root);
        if (mBackground != -1) {
            mTitleView.setBackgroundResource(mBackground);
        }
        mBackImageView = (ImageView) view
                .findViewById(R.id.back_btn);
        if (mIsShowBack) {
            mBackImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hidden button still takes up its space in the
            // layout.
            mBackImageView.setVisibility(View.INVISIBLE);
        }
        // Falls back to TitleBarBackClickListener only when setBackClickListener was not called
        // before the view was made.
        if (mBackOnClickListener == null) {
            mBackOnClickListener = new TitleBarBackClickListener(this);
        }
        mBackImageView
                .setOnClickListener(mBackOnClickListener);
        mLeftTextView = (TextView) view
                .findViewById(R.id.left_btn);
        // May be null, in which case the left text has no click handler until setLeftClickListener
        // runs.
        mLeftTextView.setOnClickListener(mLeftOnClickListener);
        mEditView = (TextView) view
                .findViewById(R.id.edit);
        // Shows the edit button only when a listener was set before this point; otherwise
        // setEditClickListener shows it later.
        if (mEditOnClickListener != null) {
            mEditView.setVisibility(View.VISIBLE);
            mEditView.setOnClickListener(mEditOnClickListener);
        } else {
            mEditView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The listener is stored for the views onCreateView makes; once a view exists, it also goes
     * straight to it.
     */
    public void setBackClickListener(OnClickListener l) {
        mBackOnClickListener = l;
        if (mBackImageView != null) {
            mBackImageView.setOnClickListener(l);
        } else {
            mBackOnClickListener = l;
        }
    }

    /**
     * Also makes the edit button visible when the view already exists; before that, onCreateView
     * shows it because the field is non-null.
     */
    public void setEditClickListener(OnClickListener l) {
        mEditOnClickListener = l;
        if (mEditView != null) {
            mEditView.setVisibility(View.VISIBLE);
            mEditView.setOnClickListener(l);
        } else {
            mEditOnClickListener = l;
        }
    }
    
    /**
     * Does nothing before onCreateView; the text is not kept for later.
     */
    public void setEditView(String value) {
        if (mEditView != null) {
            mEditView.setText(value);
        }
    }
    
    /**
     * Stored for onCreateView and, once the view exists, applied to the left text right away.
     */
    public void setLeftClickListener(OnClickListener l) {
        mLeftOnClickListener = l;
        if (mLeftTextView != null) {
            mLeftTextView.setOnClickListener(l);
        } else {
            mLeftOnClickListener = l;
        }
    }

    /**
     * Fluent builder in which each setter writes one key into a single Bundle and returns this.
     * Example: Args.build().setTitle("Devices").setIsShowBack(false) gives the title "Devices" and
     * a hidden back button, and the unset background reads back as -1.
     */
    public static class Args {
        private final Bundle bundle;

        private Args() {
            this.bundle = new Bundle();
        }

        public static Args build() {
            return new Args();
        }

        /**
         * Returns the bundle itself, so setters called afterwards still change it.
         */
        public Bundle getArgs() {
            return bundle;
        }

        public Args setBackground(int background) {
            bundle.putInt(BACKGROUND, background);
            return this;
        }

        public Args setIsShowBack(boolean isShowBack) {
            bundle.putBoolean(BACK, isShowBack);
            return this;
        }

        public Args setTitle(String title) {
            bundle.putString(TITLE, title);
            return this;
        }
    }
}
