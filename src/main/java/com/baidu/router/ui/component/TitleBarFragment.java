/*
 * Title bar fragment configured through an arguments bundle that Args builds. onCreate reads the
 * title, preferring a string resource over a plain string, and the back-button flag; onCreateView
 * then shows them and attaches the back listener. A listener given to setBackClickListener before
 * the view exists is kept in the field and attached in onCreateView; one given afterwards is
 * attached at once.
 */
package com.baidu.router.ui.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * The screens' title bar: a title and a back button that finishes the activity unless another
 * back listener is set (before or after the view exists).
 */
public class TitleBarFragment extends Fragment {
    /**
     * Bundle keys shared by Args, which writes them, and onCreate, which reads them.
     */
    private static final String TITLE = "title";
    private static final String TITLE_RES = "title_res";
    private static final String BACK = "back";

    /**
     * Defaults kept when the fragment has no arguments: an empty title and a visible back button.
     */
    private String mTitle = "";
    private boolean mIsShowBack = true;
    private ImageView mBackImageView;
    private OnClickListener mBackOnClickListener;

    public static TitleBarFragment newInstance(int titleResId) {
        return newInstance(Args.build().setTitle(titleResId));
    }

    public static TitleBarFragment newInstance(String title) {
        return newInstance(Args.build().setTitle(title));
    }

    public static TitleBarFragment newInstance(Args args) {
        TitleBarFragment f = new TitleBarFragment();
        f.setArguments(args.getArgs());
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The resource id wins when both title forms were set; for example
            // setTitle(R.string.x).setTitle("y") shows the text of R.string.x.
            if (args.containsKey(TITLE_RES)) {
                mTitle = getString(args.getInt(TITLE_RES));
            } else if (args.getString(TITLE) != null) {
                mTitle = args.getString(TITLE);
            }
            // Defaults to true, so arguments built without setIsShowBack still show the button.
            mIsShowBack = args.getBoolean(BACK, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.title_bar_fragment, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText(mTitle);
        mBackImageView = (ImageView) view.findViewById(R.id.back_btn);
        // INVISIBLE, not GONE, so the title stays where it is with or without the button.
        mBackImageView.setVisibility(mIsShowBack ? View.VISIBLE : View.INVISIBLE);
        // The finish-the-activity default is only filled in when nothing was set, so a listener
        // given before the view was created is not replaced.
        if (mBackOnClickListener == null) {
            mBackOnClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment may be detached by the time the click arrives; getActivity() is
                    // then null and the click does nothing.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            };
        }
        mBackImageView.setOnClickListener(mBackOnClickListener);
        return view;
    }

    public void setBackClickListener(OnClickListener l) {
        mBackOnClickListener = l;
        // Before onCreateView the view is null; the listener is then only stored, and onCreateView
        // attaches it.
        if (mBackImageView != null) {
            mBackImageView.setOnClickListener(l);
        }
    }

    /**
     * Builder for the arguments bundle; created only through build(), setters chain.
     */
    public static class Args {
        private final Bundle bundle = new Bundle();

        private Args() {
        }

        public static Args build() {
            return new Args();
        }

        public Bundle getArgs() {
            return bundle;
        }

        public Args setTitle(int titleResId) {
            bundle.putInt(TITLE_RES, titleResId);
            return this;
        }

        public Args setTitle(String title) {
            bundle.putString(TITLE, title);
            return this;
        }

        public Args setIsShowBack(boolean isShowBack) {
            bundle.putBoolean(BACK, isShowBack);
            return this;
        }
    }
}
