/*
 * Base for the app's dialogs, each shown as a support DialogFragment under the one shared tag
 * TAG_DIALOG. A subclass is normally built by a static factory that calls prepare(activity), which
 * stores the activity and removes whatever fragment already holds that tag; show() then adds this
 * instance under the same tag, and isDialogOnShow looks that tag up. When the dialog starts,
 * onStart applies the optional window animation and sizes the window to the screen width less a
 * margin on each side, centered on a transparent background. Cancel and dismiss events reach the
 * optional listeners before the framework handles them, and showSoftInput waits for the chosen
 * animation before the keyboard step runs.
 */
package com.baidu.router.ui.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;

/**
 * An abstract class for dialog fragment.
 */
public abstract class AbstractRouterDialogFragment extends DialogFragment {
    public static final String TAG = AbstractRouterDialogFragment.class.getSimpleName();

    /**
     * Shared tag for every dialog of this hierarchy: prepare removes the fragment under it and
     * show adds under it, so a new dialog replaces the old one when both go through these methods.
     */
    public static final String TAG_DIALOG = "newdialog";

    protected static final int BOTTOM = Gravity.BOTTOM;
    protected static final int CENTER = Gravity.CENTER;
    protected static final int TOP = Gravity.TOP;

    /**
     * Keyboard delays in milliseconds, picked by showSoftInput for the slide and pop animations,
     * since postDelayed takes milliseconds.
     */
    protected final int DELAY_SLIDE = 700;
    protected final int DELAY_POP = 710;

    /**
     * Margin per side in dp; onStart multiplies it by the display density cast to an int, then by
     * two.
     */
    private final int WINDOW_MARGIN_WIDTH = 8;

    /**
     * Window animation style resource id; -1 means none, so onStart keeps the default animation
     * and showSoftInput uses no delay.
     */
    private int mAnimation = -1;

    /**
     * Set only by prepare; show() does nothing while it is null, and subclass setters that take a
     * resource id read strings through it.
     */
    protected FragmentActivity mFragmentActivity;

    private OnCancelListener mCancelListener;
    private OnDismissListener mDismissListener;

    /**
     * check if dialog is visible
     *
     * @param activity the parent activity that holds the dialog
     * @return false if null or not visible, or true otherwise
     */
    public static boolean isDialogOnShow(FragmentActivity activity) {
        // True only when a fragment under the shared tag exists and is visible, whichever subclass
        // it is.
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(TAG_DIALOG);
        if (null != fragment && fragment.isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Abstract method for initialization of UI related properties of child dialog fragment
     *
     * @param view the root view
     * @param savedInstanceState the dialog arguments (if there are any)
     */
    protected abstract void initUI(View view, Bundle savedInstanceState);

    public int getAnimation() {
        return mAnimation;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener runs first; a cancel is also followed by a dismiss, so both listeners can
        // fire for one close.
        if (mCancelListener != null) {
            mCancelListener.onCancel();
        }
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Style is set before super.onCreate so it is in place when onCreateDialog builds the
        // dialog without a title.
        setStyle(STYLE_NO_TITLE, R.style.CommonCustomDialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle state) {
        return super.onCreateDialog(state);
    }

    /**
     * Subclasses inflate their layout here and call initUI themselves, passing the arguments
     * bundle.
     */
    @Override
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then the window is
        // left alone.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (mAnimation != -1) {
                window.setWindowAnimations(mAnimation);
            }
            // screen width minus a margin on each side
            WindowManager windowManager =
                    (WindowManager) RouterApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            // Example: a 1080 px wide screen at density 3 gives 1080 - 8 * 3 * 2 = 1032 px; at
            // density 1.5 the cast makes the factor 1, so the margins total 16 px.
            int width = windowManager.getDefaultDisplay().getWidth() - WINDOW_MARGIN_WIDTH
                    * (int) getResources().getDisplayMetrics().density * 2;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Must run before show(): it records the activity and queues removal of any fragment under the
     * shared tag, and commitAllowingStateLoss lets that commit go through even after the activity
     * has saved its state. This removal is committed before the add that show() queues, so it runs
     * first.
     */
    protected void prepare(FragmentActivity activity) {
        mFragmentActivity = activity;
        FragmentManager manager = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(TAG_DIALOG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Takes a style resource id; it must be set before onStart to affect the window, and it also
     * decides the showSoftInput delay.
     */
    public void setAnimation(int animation) {
        mAnimation = animation;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    /**
     * Shows only when prepare has run and the activity is not finishing; an IllegalStateException
     * from the fragment manager leaves the dialog unshown.
     */
    public void show() {
        if (mFragmentActivity != null && !mFragmentActivity.isFinishing()) {
            try {
                show(mFragmentActivity.getSupportFragmentManager(), TAG_DIALOG);
            } catch (IllegalStateException e) {
                // the dialog can not be shown in this state; ignored
            }
        }
    }

    /**
     * A button that closes the dialog: dismisses it before the button's listener runs.
     */
    protected void onClickDismiss(View v) {
        dismiss();
    }

    /**
     * The delay follows the animation: dialogPopAnim gives 710 ms, either slide animation gives
     * 700 ms, and any other value, including -1, gives 0. Focus is taken at once, and only the
     * posted runnable waits.
     */
    protected final void showSoftInput(final EditText view) {
        int delay = 0;
        if (mAnimation == R.style.dialogPopAnim) {
            delay = DELAY_POP;
        }

        if (mAnimation == R.style.dialogSlideFromBottomAnim || mAnimation == R.style.dialogSlideFromTopAnim) {
            delay = DELAY_SLIDE;
        }

        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // TODO: 只是为了确保键盘在屏幕上展现，姑且把弹出键盘的的延迟写死
        // Delay make sure soft input class can be open with animation.
        new Handler(Looper.getMainLooper()).postDelayed(new ShowSoftInputRunnable(this, view), delay);
    }

    /**
     * Called from onCancel before the base class handles the cancel.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Called from onDismiss before the base class handles the dismiss.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
