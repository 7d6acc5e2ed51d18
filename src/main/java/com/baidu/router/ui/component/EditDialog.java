/*
 * Dialog fragment that asks for one line of text under a title, with OK and cancel buttons whose
 * handlers receive this fragment. The title travels in the fragment arguments, so instances must
 * come from newInstance; onCreate reads it back. onCreateDialog then builds an AlertDialog around
 * the inflated edit field and opens the soft keyboard.
 */
package com.baidu.router.ui.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.baidu.router.R;

public class EditDialog extends DialogFragment {
    
    NoticeDialogListener mListener;
    private EditText mEditText;
    public static final String TITLE = "title";
    public String mTitle;
    
    public static EditDialog newInstance(String title) {
        EditDialog f = new EditDialog();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        f.setArguments(args);
        return f;
    }
    
    /**
     * Valid only after onCreateDialog has assigned mEditText; an earlier call throws
     * NullPointerException.
     */
    public String getEditContent() {
        return mEditText.getText().toString();
    }
    
    public NoticeDialogListener getListener() {
        return mListener;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless newInstance created the fragment, so this line throws for
        // a plain constructor call.
        mTitle = getArguments().getString(TITLE);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        
        View view = inflater.inflate(R.layout.ssid_edit_dialog, null);
        
        mEditText = (EditText) view.findViewById(R.id.editText);
        mEditText.requestFocus();

        builder.setView(view)
                .setPositiveButton("OK", new PositiveClickListener(this))
                .setNegativeButton("Cancle", new NegativeClickListener(this))
                .setTitle(mTitle);
        
        Dialog dlg = builder.create();
        
        // Asks for the keyboard as the window appears, so the focused field can be typed into at
        // once.
        dlg.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        
        return dlg;
    }
    
    public void setListener(NoticeDialogListener l) {
        this.mListener = l;
    }
    
    public interface NoticeDialogListener {
        public void onDialogPositiveClick(EditDialog dialog);
    
        public void onDialogNegativeClick(EditDialog dialog);
    }

}
