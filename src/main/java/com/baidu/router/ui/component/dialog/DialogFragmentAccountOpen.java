/*
 * Dialog with a confirm button and a close view, built through build(), which prepares it against
 * the activity and gives it the slide-from-top animation. onCreateView inflates the account layout
 * and initUI wires both views to click listener objects that hold this fragment.
 */
package com.baidu.router.ui.component.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.router.R;

/**
 * A dialog with a confirm button and a close view.
 */
public class DialogFragmentAccountOpen extends AbstractRouterDialogFragment {
    public static final String TAG = DialogFragmentAccountOpen.class.getSimpleName();

    private Button mBtn;
    private View mCloseView;

    /**
     * Package-private so classes in this package can read it; it is set only through
     * setOnCloseClickListener.
     */
    OnCloseClickListener mCloseListener;

    public static DialogFragmentAccountOpen build(FragmentActivity act) {
        DialogFragmentAccountOpen dialogAccountOpen = new DialogFragmentAccountOpen();
        dialogAccountOpen.prepare(act);
        // This animation also makes showSoftInput use the 700 ms slide delay.
        dialogAccountOpen.setAnimation(R.style.dialogSlideFromTopAnim);
        return dialogAccountOpen;
    }

    @Override
    protected void initUI(View view, Bundle savedInstanceState) {
        mBtn = (Button) view.findViewById(R.id.confirm_btn);
        mBtn.setOnClickListener(new AlertLeftClickListener(this));

        mCloseView = view.findViewById(R.id.close_view);
        mCloseView.setOnClickListener(new AlertRightClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_account_bind_open, container, false);
        // The arguments bundle is passed along, though initUI here does not read it.
        initUI(view, getArguments());
        return view;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        mCloseListener = listener;
    }

    public interface OnCloseClickListener {
        void onClick();
    }
}
