package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * Stand-in for the outside sign-in SDK's sign-in page. Instead of the web page it shows a small
 * form of its own (views tagged "sapi_account", "sapi_password", "sapi_submit", "sapi_back"):
 * submit with an account name and a password signs in through SapiAccountManager and calls
 * the AuthorizationListener's onSuccess; an empty field calls onFailed. Back calls the
 * OnFinishCallback. A no-network view set by the app is kept and shown by showNoNetworkView.
 */
@SuppressWarnings("deprecation")
public class SapiWebView extends WebView {

    /** Called when the user leaves the sign-in page. */
    public interface OnFinishCallback {
        void onFinish();
    }

    public static final int ERROR_EMPTY_INPUT = -1;

    final JsHandler jsHandler = new JsHandler(this);
    final ProgressCheckTask progressCheckTask = new ProgressCheckTask(this);
    /** A page to load once the pending script call has run. */
    String pendingUrl;

    private OnFinishCallback mFinishCallback;
    private AuthorizationListener mAuthorizationListener;
    private View mNoNetworkView;
    private LinearLayout mForm;

    public SapiWebView(Context context) {
        super(context);
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        mFinishCallback = callback;
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        mAuthorizationListener = listener;
    }

    public void setNoNetworkView(View view) {
        if (mNoNetworkView != null) {
            removeView(mNoNetworkView);
        }
        mNoNetworkView = view;
        view.setVisibility(View.INVISIBLE);
        addView(view, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
    }

    public void showNoNetworkView() {
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(View.VISIBLE);
        }
    }

    public void loadLogin() {
        showForm(false);
    }

    public void loadRegist() {
        showForm(true);
    }

    /** Results of third-party sign-in screens; the stand-in starts none. */
    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    void onCallbackHandled() {
        jsHandler.functionName = null;
        jsHandler.token = null;
    }

    private void showForm(boolean register) {
        if (mForm == null) {
            Context context = getContext();
            mForm = new LinearLayout(context);
            mForm.setOrientation(LinearLayout.VERTICAL);
            EditText account = new EditText(context);
            account.setTag("sapi_account");
            account.setHint("Account");
            EditText password = new EditText(context);
            password.setTag("sapi_password");
            password.setHint("Password");
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Button submit = new Button(context);
            submit.setTag("sapi_submit");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
            Button back = new Button(context);
            back.setTag("sapi_back");
            back.setText("Back");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFinishCallback != null) {
                        mFinishCallback.onFinish();
                    }
                }
            });
            mForm.addView(account);
            mForm.addView(password);
            mForm.addView(submit);
            mForm.addView(back);
            addView(mForm, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
        }
        ((Button) mForm.findViewWithTag("sapi_submit")).setText(register ? "Register" : "Sign in");
    }

    private void submit() {
        String account = ((EditText) mForm.findViewWithTag("sapi_account")).getText().toString().trim();
        String password = ((EditText) mForm.findViewWithTag("sapi_password")).getText().toString();
        if (mAuthorizationListener == null) {
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            mAuthorizationListener.onFailed(ERROR_EMPTY_INPUT, "account name and password are needed");
            return;
        }
        SapiAccountManager.getInstance().signIn(account);
        mAuthorizationListener.onSuccess();
    }
}
