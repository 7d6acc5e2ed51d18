/*
 * Base for the app's screens that tracks each live one in Global's shared activity list. Each
 * activity is added in onCreate and removed in onDestroy, is registered as a Global exit listener
 * over the same span, and is set as the current activity in onResume. The static exitAllActivity
 * overloads walk that list to finish all entries, or all but chosen instances or classes, and drop
 * those from the list.
 */
package com.priviren.xcloud.widget.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.interfaces.OnExitListener;

import java.util.Iterator;

/***
 * 所有UI的基类   
 ***/
public abstract class BaseActivity extends FragmentActivity implements OnExitListener {

	//UI处理器
	protected Handler mHandler = new Handler();
	//系统配置对象
	protected Global global = Global.getInstance();
	//UI的资源文件对象
	protected Resources resources;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		resources = getResources();
		addActivity(this);
		// Paired with the unregister in onDestroy, so the listener registration lasts as long as
		// the activity's list entry.
		global.registerOnExitListener(this);
	}

	@Override
	protected void onDestroy() {
		removeActivity(this);
		global.unregisterOnExitListener(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.getInstance().setCurActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		global.onSaveInstanceState(outState);
	};
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// For a null bundle, both the framework restore and Global's restore are skipped.
		if (savedInstanceState != null){
			super.onRestoreInstanceState(savedInstanceState);
			global.onRestoreInstanceState(savedInstanceState);
		}
	}
	
	@Override
	public void onExit() {
		// Skips an activity that is already finishing, so finish is not called a second time.
		if (!isFinishing()) {
			finish();
		}
	}
	
	/**
	 * @Description: 加入管理Activity的队列
	 * @param activity Activity对象
	 ***/
	protected synchronized static void addActivity(Activity activity) {
		// The contains check keeps each activity in the list at most once, even if it is added
		// twice.
		if (activity != null && !Global.getInstance().getActivityList().contains(activity)) {
			Global.getInstance().getActivityList().add(activity);
		} 
	}

	/**
	 * @Description: 从管理Activity的队列中删除
	 * @param activity Activity对象
	 ***/
	protected synchronized static void removeActivity(Activity activity) {
		if (activity != null && Global.getInstance().getActivityList().contains(activity)) {
			Global.getInstance().getActivityList().remove(activity);
		} 
	}
	
	/**
	 * @Description: 移除Activity管理器, 不finish
	 ***/
	protected synchronized static void removeAllActivity() {
		Global.getInstance().getActivityList().clear(); 
	}

	/**
	 * @Description: 退出栈中所有activity
	 ***/
	public static void exitAllActivity() {
		for (Activity a : Global.getInstance().getActivityList()) {
			if (a != null && !a.isFinishing()) {
				a.finish();
			} 
		}
		Global.getInstance().getActivityList().clear();
	}
	
	/**
	 * @Description: 退出栈中所有, 除了activity
	 * @param activity 除外的activity
	 ***/
	public static void exitAllActivity(Activity ...activity) {
		Iterator<Activity> iterator = Global.getInstance().getActivityList().iterator();
		while (iterator.hasNext()) {
			Activity a = iterator.next();
			boolean isRecycle = true;
			// Matching is by identity, so only the very instances passed survive; e.g. list [A, B,
			// C] with B passed finishes A and C and leaves [B].
			for (Activity activityStub : activity) {
				if (activityStub == a) {
					isRecycle = false;
					break;
				}
			}
			if (!isRecycle) {
				continue;
			}
			if (!a.isFinishing()) {
				a.finish();
			} 
			// Removal goes through the iterator, which allows entries to be dropped while the list
			// is being walked.
			iterator.remove();
		}
	}
	
	/**
	 * @Description: 退出栈中所有, 除了classes中的类
	 * @param classes 除外的类
	 ***/
	public static void exitAllActivity(Class<?> ...classes) {
		Iterator<Activity> iterator = Global.getInstance().getActivityList().iterator();
		while (iterator.hasNext()) {
			Activity a = iterator.next();
			boolean isRecycle = true;
			for (Class<?> className : classes) {
				// Compares runtime class names, so an instance of a subclass of a listed class
				// does not match and is finished.
				if (a.getClass().getName().equals(className.getName())) {
					isRecycle = false;
					break;
				}
			}
			if (!isRecycle) {
				continue;
			}
			if (!a.isFinishing()) {
				a.finish();
			} 
			iterator.remove();
		}
	}
	
	/**
	 * @Description: 退出栈中所有类为className的activity, 除了activity
	 * @param activity 除外的activity
	 * @param className 要退出的类
	 ***/
	public static void exitAllActivity(Activity activity, Class<?> className){
		
		Iterator<Activity> iterator = Global.getInstance().getActivityList().iterator();
		while(iterator.hasNext()){
			Activity a = iterator.next();
			boolean isCancel = true;
			// Only activities whose class name equals className's are finished, and the given
			// instance is spared; e.g. [Main, Detail1, Detail2] with (Detail2, Detail.class)
			// leaves [Main, Detail2].
			if (activity == a){
				isCancel = false;
			}
			else if (!a.getClass().getName().equals(className.getName())){
				isCancel = false;
			}
			
			if (isCancel){
				if(! a.isFinishing()){
					a.finish();
				}
				iterator.remove();
			}
		}
	}
	
}
