/*
 * Form for entering a PPPoE account name and password and sending them to the router through the
 * startup service. onCreateView places a title bar, reads the current connection type from the
 * arguments, and wires the text watchers, the next button and the show-password checkbox to helper
 * listener classes that are each handed this fragment. doSet puts the button into its busy state
 * and passes the credentials to setPPOE, along with a listener from newSetPPPOEConnectListener,
 * which subclasses override to handle the reply differently. onDestroy tears down the service
 * connection and the service reference.
 */
package com.baidu.router.ui.component.network;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.model.startup.PPPOEInfo;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.TitleBarFragment.Args;

public class PPPOEFragment extends NetSelectBaseFragment {

    /**
     * Argument and intent-extra key holding the connection type's ordinal; the network type
     * chooser uses it when starting the PPPoE screen.
     */
    public static final String BUNDLE_NET_TYPE = "BUNDLE_NET_TYPE";

    private TextView mBtnText;
    private EditText mUserNameEditText;
    TextView mNameErrorTextView;
    EditText mPasswordEditText;
    TextView mPasswordErrorTextView;
    /**
     * Stays INVALIDATE_TYPE unless arguments are present when onCreateView runs.
     */
    NetConfigType mNetType = NetConfigType.INVALIDATE_TYPE;
    private View mNextButton;
    private int mContainerId;
    private CheckBox mPwdCheckBox;
    private ProgressBar mProgress;

    /**
     * Package-visible; onDestroy unbinds only when this is non-null, then clears it together with
     * the service reference.
     */
    PPPOEServiceConnection mConnection;
    /**
     * doSet calls this without a null check, so it must be set before doSet runs.
     */
    StartupService mStartupService;

    /**
     * Stores the type ordinal under BUNDLE_NET_TYPE; onCreateView turns it back into a
     * NetConfigType.
     */
    public static PPPOEFragment newInstance(int netType) {
        PPPOEFragment fragment = new PPPOEFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt(BUNDLE_NET_TYPE, netType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Both references are cleared after unbinding, so the connection is not unbound a second
        // time.
        if (mConnection != null) {
            getActivity().unbindService(mConnection);
            mConnection = null;
            mStartupService = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.startup_ppoe_fragment, container, false);

        FragmentManager manager = getFragmentManager();
        TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(Args.build()
                .setTitle(R.string.pppoe)
                .setIsShowBack(true));
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever is already in the title frame, so a recreated view gets one
        // title bar instead of a stacked second one.
        transaction.replace(R.id.title_bar_fragment_frame, titleBarFragment);
        transaction.commit();

        if (getArguments() != null) {
            // The int is the ordinal written by newInstance; because the enum's built-in valueOf
            // takes a String, this int overload is NetConfigType's own method.
            mNetType = NetConfigType.valueOf(getArguments().getInt(BUNDLE_NET_TYPE));
        }

        mContainerId = container.getId();

        mUserNameEditText = (EditText) view.findViewById(R.id.pppoe_user_name);
        mUserNameEditText.addTextChangedListener(new UserNameTextWatcher(this));
        mPasswordEditText = (EditText) view.findViewById(R.id.pppoe_password);
        mPasswordEditText.addTextChangedListener(new PasswordTextWatcher(this));

        mNameErrorTextView = (TextView) view.findViewById(R.id.pppoe_user_name_error);
        mPasswordErrorTextView = (TextView) view.findViewById(R.id.pppoe_password_error);

        mNextButton = view.findViewById(R.id.pppoe_next_button);
        mNextButton.setOnClickListener(new NextButtonClickListener(this));

        mPwdCheckBox = (CheckBox) view.findViewById(R.id.pppoe_show_password);
        mPwdCheckBox.setOnCheckedChangeListener(new PasswordCheckedChangeListener(this));

        mProgress = (ProgressBar) view.findViewById(R.id.pppoe_next_progress);
        mBtnText = (TextView) view.findViewById(R.id.pppoe_next_text);

        // Sets the next button's starting state before anything is typed.
        updateBtnStatus();

        return view;
    }

    final void updateBtnStatus() {
        // Returns early until onCreateView has found all three views.
        if (mUserNameEditText == null || mPasswordEditText == null || mNextButton == null) {
            return;
        }

        String userName = mUserNameEditText.getEditableText().toString();
        String password = mPasswordEditText.getEditableText().toString();
        // The button is enabled when at least one field has text; for example, name "a" with an
        // empty password enables it, and two empty fields disable it.
        mNextButton.setEnabled(!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(password));
    }

    @Override
    public void showProgressDialog(String message) {
        // Busy state is shown on the next button instead of in a dialog: the message is ignored,
        // the button is disabled and given its busy background, and the spinner appears.
        mNextButton.setBackgroundResource(R.drawable.pppoe_next_button_busy);
        mNextButton.setEnabled(false);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        // Restores the button's normal background and enabled state, and hides the spinner.
        mNextButton.setEnabled(true);
        mNextButton.setBackgroundResource(R.drawable.pppoe_next_button);
        mProgress.setVisibility(View.GONE);
    }

    final boolean checkInputValidate() {
        // Checks both fields instead of stopping at the first empty one, so both error labels can
        // appear together; returns true only when both fields have text.
        boolean input = true;
        if (TextUtils.isEmpty(mUserNameEditText.getText())) {
            mNameErrorTextView.setVisibility(View.VISIBLE);
            input = false;
        }
        if (TextUtils.isEmpty(mPasswordEditText.getText())) {
            mPasswordErrorTextView.setVisibility(View.VISIBLE);
            input = false;
        }

        return input;
    }

    @Override
    protected void doSet() {
        // The busy state is shown before the request starts, so the button cannot be pressed again
        // while the request runs.
        showProgressDialog(getResources().getString(R.string.pppoe_is_setting));
        String userName = mUserNameEditText.getText().toString();
        String passwd = mPasswordEditText.getText().toString();
        PPPOEInfo info = new PPPOEInfo(userName, passwd);
        // The listener comes from the overridable factory, so subclasses change the reply handling
        // without touching this request.
        mStartupService.setPPOE(info, newSetPPPOEConnectListener());
    }

    protected AbstractRequestListener<Void> newSetPPPOEConnectListener() {
        // Default listener, handed this fragment.
        return new PPPOEConnectListener(this);
    }

}
