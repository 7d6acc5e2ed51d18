/*
 * Base activity that keeps every live instance in one static stack, so the app can find the
 * foreground screen or close all screens at once. Each subclass is pushed in onCreate, after
 * display density is initialized, and removed in onDestroy. refreshTopActivity moves an activity
 * to the top, getTopActivity peeks at it, and closeApplication finishes all of them and shuts down
 * the task manager.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.router.filetransfer.task.RouterTaskManager;
import com.baidu.router.util.DeviceDisplayUtils;

import java.util.Stack;

public class BaseActivity extends FragmentActivity {
    
    private boolean mIsDetoryed;
    /**
     * Ordered by push, so the most recently created or refreshed activity is on top. It is shared
     * by all subclasses.
     */
    private static Stack<BaseActivity> sActivitiesStack = new Stack<BaseActivity>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceDisplayUtils.initDenisity(this);
        addActivityToStack(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        mIsDetoryed = true;
        removeActivityFromStack(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    public boolean isBaseActivityDestroyed() {
        return mIsDetoryed;
    }
    
    private static void addActivityToStack(BaseActivity activity) {
        
        if (activity != null) {
            sActivitiesStack.push(activity);
        }
    }
    
    private static void removeActivityFromStack(BaseActivity activity) {
        
        if (activity != null && sActivitiesStack.contains(activity)) {

            sActivitiesStack.remove(activity);
        }   
    }

    /**
     * finish all open activities and shut down the task manager
     */
    public static void closeApplication() {

        if(!sActivitiesStack.empty()){

            // finish() does not destroy the activity at once, so the stack is not changed while
            // this loop runs. The stack is cleared afterwards, and the later onDestroy calls then
            // find nothing to remove.
            for(BaseActivity destroyActivity : sActivitiesStack){
                if(destroyActivity != null && !destroyActivity.isFinishing()){
                    destroyActivity.finish();
                }
            }
            sActivitiesStack.clear();
        }

        // Runs even when the stack is already empty.
        RouterTaskManager.getInstance().shutDownTaskManager();
    }
    
    /**
     * Removing and then pushing makes the given activity the top. An activity not yet in the stack
     * is simply pushed, and null changes nothing.
     */
    public static void refreshTopActivity(BaseActivity activity) {
        removeActivityFromStack(activity);
        addActivityToStack(activity);
    }
    
    public static BaseActivity getTopActivity() {
        return sActivitiesStack.empty() ? null : sActivitiesStack.peek();
    }

    public static Stack<BaseActivity> getActivityStack() {
        return sActivitiesStack;
    }
}
