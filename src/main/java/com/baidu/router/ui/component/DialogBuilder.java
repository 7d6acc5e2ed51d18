/*
 * Builds styled dialogs from the alert layout: a tips dialog with OK and cancel buttons, a
 * one-button dialog, and a list dialog whose rows show a check-mark icon beside each string. Every
 * builder starts from createSingleButtonDialog, which inflates the layout and sets the title and
 * OK button. The caller then adjusts the cancel button and the content text or list view, and
 * shows the dialog before returning it. The click objects created here receive this builder and
 * the dialog, and the builder holds one DialogCtrListener.
 */
package com.baidu.router.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogBuilder {
    
    /**
     * Each setOnDialogCtrListener call replaces it. The click objects built below are given this
     * builder, not the listener itself.
     */
    DialogCtrListener dialogCtrListener;
    
    /**
     * Shared path of the tips and one-button builders. The dialog is already showing when it is
     * returned, so callers need not call show().
     */
    private Dialog createDialog(Activity activity, String title,
            String message, String okBtnText, String cancelBtnText,
            boolean hasCancelBtn) {
        
        Dialog dlgAlert = createSingleButtonDialog(activity,title,okBtnText);
        
        // The cancel button is part of the shared layout, so it must be either labelled and wired
        // or removed with GONE. A null or empty label falls back to the platform cancel string, so
        // buildTipsDialog(..., "OK", null) still shows a cancel button.
        Button cancelBtn = (Button)dlgAlert.findViewById(R.id.cancel);
        if(hasCancelBtn) {
            if (TextUtils.isEmpty(cancelBtnText)) {
                cancelBtnText = activity.getString(android.R.string.cancel);
            }
            cancelBtn.setText(cancelBtnText);
            cancelBtn.setOnClickListener(new CancelClickListener(this, dlgAlert));
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        
        
        TextView contentv = (TextView)dlgAlert.findViewById(
                R.id.content);
        contentv.setText(message);
        dlgAlert.show();
        return dlgAlert;
    }
    
    /**
     * Inflates the alert layout into a Dialog styled with AlertDialogStyle, without showing it. A
     * null or empty okBtnText hides the OK button instead of leaving it unlabelled. A null or
     * empty title hides the title view's parent, so no empty header remains.
     */
    private Dialog createSingleButtonDialog(Activity activity, String title, String okBtnText) {
        Dialog dlgAlert = new Dialog(activity, R.style.AlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View layout = inflater.inflate(R.layout.alert, null);
        dlgAlert.setContentView(layout);
        
        Button okBtn = (Button)dlgAlert.findViewById(R.id.ok);
        if (TextUtils.isEmpty(okBtnText)) {
            okBtn.setVisibility(View.GONE);
        } else {
            okBtn.setText(okBtnText);
            okBtn.setOnClickListener(new DismissClickListener(this, dlgAlert));
        }

        TextView titlev = (TextView)dlgAlert.findViewById(R.id.tips);
        if (TextUtils.isEmpty(title)) {
            ((View)titlev.getParent()).setVisibility(View.GONE);
        } else {
            titlev.setText(title);
        }

        // Touches outside the dialog do not close it; only its buttons or the back key can.
        dlgAlert.setCanceledOnTouchOutside(false);
        
        return dlgAlert;
    }

    public Dialog buildTipsDialog(Activity activity, String title, String message,
            String okBtnText, String cancelBtnText) {
        return createDialog(activity, title, message, okBtnText,
                cancelBtnText, true);
    }
    /**
     * Resource-id variant. Each id must resolve through getString, so 0 or -1 throws here instead
     * of hiding that part as buildListDialog does.
     */
    public Dialog buildTipsDialog(Activity activity, int titleResId, int msgResId,
            int okBtnStringId, int cancelBtnStringId) {
        String title = activity.getString(titleResId);
        String message = activity.getString(msgResId);
        String okstring = activity.getString(okBtnStringId);
        String cancelstring = activity.getString(cancelBtnStringId);
        return createDialog(activity, title, message, okstring,
                cancelstring, true);
    }
    
    /**
     * The cancel button is removed, so OK and the back key are the only ways to close this dialog.
     */
    public Dialog buildOneButtonDialog(Activity activity, int titleResId, int msgResId,
            int okBtnStringId) {
        String title = activity.getString(titleResId);
        String message = activity.getString(msgResId);
        String okstring = activity.getString(okBtnStringId);
        return createDialog(activity, title, message, okstring,
                null, false);
    }
    public Dialog buildOneButtonDialog(Activity activity, String title, String message,
            String okBtnText) {
        return createDialog(activity, title, message, okBtnText,
                null, false);
    }
    
    /**
     * Reuses the alert layout for a selectable list, where -1 for titleId, msgId or okBtnStringId
     * means that part is absent. The resolved message string goes in the OK-button text slot of
     * createSingleButtonDialog, so msgId -1 hides that button. The cancel button below is labelled
     * with okBtnStringId.
     */
    public Dialog buildListDialog(final Activity activity, int titleId, int listId, int msgId,
            int okBtnStringId,final String[] dataArray,int defaultSelectIndex, final AdapterView.OnItemClickListener itemClickListener) {

        String title = (-1 == titleId)?null:activity.getString(titleId);
        String message = (-1 == msgId)? null: activity.getString(msgId);
        
        Dialog listDialog = createSingleButtonDialog(activity, title, message);
        Button okBtn = (Button)listDialog.findViewById(R.id.cancel);
        // With no button text, both the cancel button and its grandparent container are hidden,
        // which removes the whole button row. The null checks cover a button without that
        // ancestry.
        if(-1 == okBtnStringId) {
            okBtn.setVisibility(View.GONE);            
            if(okBtn.getParent() != null && okBtn.getParent().getParent() != null) {
                ((View)okBtn.getParent().getParent()).setVisibility(View.GONE);
            }
        } else {
            okBtn.setText(okBtnStringId);
            okBtn.setOnClickListener(new ListButtonClickListener(this, listDialog));
        }
        
        
        
        ((TextView)listDialog.findViewById(
                R.id.content)).setVisibility(View.GONE);
        
        ListView list = ((ListView)listDialog.findViewById(
                R.id.listview));
        list.setVisibility(View.VISIBLE);
        
        // create data.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        
        for(int i = 0; i< dataArray.length;i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("icon",R.drawable.check_mark);
            item.put("text", dataArray[i]);
            data.add(item);            
        }
        
        // The adapter gets 2 when a title or message id is given, and 4 when both are -1.
        int cntFlag = (msgId != -1 || titleId != -1)?2:4;

        CustomListAdapter adapter = new CustomListAdapter(activity, R.layout.list_item,
                data, cntFlag);
        // A negative default index becomes 0, so the first row is preselected. An index past the
        // end is passed on unchanged.
        adapter.setSelectedPosition((defaultSelectIndex >= 0)?defaultSelectIndex :0);
        list.setAdapter(adapter);

        // Without a listener, rows can still be tapped but nothing is reported.
        if(itemClickListener != null) {
            list.setOnItemClickListener(itemClickListener);
        }
        
        listDialog.show();
        return listDialog;
    }
    
    public void setOnDialogCtrListener(DialogCtrListener l) {
        dialogCtrListener = l;
    }
}
