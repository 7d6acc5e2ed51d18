/*
 * Drives a bound download service through binding, initialization, downloading, polling and
 * teardown, and routes its task events to per-URL download listeners. bindDownloadService binds
 * the service; onServiceConnected stores it and starts init, whose success callback publishes the
 * client through XLDownloadClientHelper, attaches the task status listener and requests a first
 * task list. downloadAsyn and stopDownload act only after init has succeeded, and look tasks up by
 * URL in taskInfoList, the copy refreshed by onAllTaskInfoObtained. While tasks run, a one-second
 * Timer posts refresh requests to mTaskStatusHandler. unbindDownloadService stops the timer,
 * uninits and unbinds, in that order.
 */
package com.priviren.xcloud.thirdparty.thunder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.util.CaseInsensitiveMap;
import com.priviren.xcloud.util.FileUtil;
import com.priviren.xcloud.util.HttpUtil.OnDownloadFileListener;
import com.xunlei.downloadplatforms.XLDownloadService;
import com.xunlei.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.xunlei.downloadplatforms.callback.OnDownloadTaskStatusListener;
import com.xunlei.downloadplatforms.downloadengine.TorrentSeedInfo;
import com.xunlei.downloadplatforms.entity.DownloadParam;
import com.xunlei.downloadplatforms.entity.DownloadTaskInfo;
import com.xunlei.downloadplatforms.interfaces.IXLDownloadClient;
import com.xunlei.downloadplatforms.interfaces.IXLDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class XLDownloadManager {
	
	/**
	 * Set as the action on the bind intent, which also names XLDownloadService explicitly.
	 */
	private static final String ACTION = "com.xunlei.downloadplatforms.client";

	private static XLDownloadManager instance;
	
	private XLDownloadManager()
	{
		
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one manager; the first caller's
	 * thread also becomes the thread of mTaskStatusHandler.
	 */
	public static synchronized XLDownloadManager getInstance() {
		if (null == instance)
			instance = new XLDownloadManager();

		return instance;
	}
	
	/**
	 * Both fields hold codes from XLDownloadClientConstants; downloadAsyn and stopDownload return
	 * false until mInitState is INIT_SUCCESS.
	 */
	int	mInitState = XLDownloadClientConstants.DownloadServiceInitState.UNKNOW;
	int mBindState = XLDownloadClientConstants.DownloadServiceBindState.UNKNOW;
	/**
	 * Set in onServiceConnected and reset to null in onServiceDisconnected.
	 */
	IXLDownloadService mXLDownloadService = null;

	/**
	 * Passed as the user-data argument of every client call made here.
	 */
	int mTempUsrData = 8881;
	
    private ServiceConnection conn = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes the binder is a LocalBinder from XLDownloadService, the class the
			// bind intent targets.
			XLDownloadService.LocalBinder	lb = (XLDownloadService.LocalBinder) service;
			mXLDownloadService = lb.getXLDownloadService();
			
			// Init starts before the bind state becomes BINDED; its result arrives later through
			// mOnDownloadServiceConnListener.
			initDownloadService();
			mBindState = XLDownloadClientConstants.DownloadServiceBindState.BINDED;
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mXLDownloadService = null;
			mBindState = XLDownloadClientConstants.DownloadServiceBindState.DISBINDED;
		}
	};

    private OnDownloadServiceConnListener mOnDownloadServiceConnListener = new OnDownloadServiceConnListener(){
		public void onDownloadServiceInit(int result, int mUserData) {
			// On success the client is published through the helper first, because the handler
			// message posted below reads the client from there.
			if(result == 0)	{
				XLDownloadClientHelper.getInstance().setXLDownloadClient(mXLDownloadService.getXLDownloadClient());
				// The instanceof test is false for null, so the listener is attached only when a
				// client exists.
				if(mXLDownloadService.getXLDownloadClient() instanceof IXLDownloadClient){
					mXLDownloadService.getXLDownloadClient().setDownloadTaskStausListener(mOnDownloadTaskStatusListener);
				}
				
				// Requests an initial task list so that taskInfoList gets filled for URL lookups;
				// the state becomes INIT_SUCCESS only after this message is queued.
				Message		message = mTaskStatusHandler.obtainMessage();
				message.what = XLDownloadClientConstants.DownloadTaskOperateType.UPDATE_ALL_TASK_INFO;
				message.sendToTarget();
				
				mInitState = XLDownloadClientConstants.DownloadServiceInitState.INIT_SUCCESS;
			}
			else{
				if(mInitState != 4)
					mInitState = XLDownloadClientConstants.DownloadServiceInitState.INIT_FAILED;
				else
					mInitState = XLDownloadClientConstants.DownloadServiceInitState.INIT_SUCCESS;
	        }
		}

		public void onDownloadServiceUninit(int result, int mUserData) {
			if(result == 0)
			{
				// Listeners are detached and the helper cleared only on success; on failure the
				// client stays published and the state is UNINIT_FAILED.
				XLDownloadClientHelper.getInstance().getXLDownloadClient().removeAllDownloadTaskStatusListener();
				mXLDownloadService.removeDownloadServiceConnListener();
				
				XLDownloadClientHelper.getInstance().setXLDownloadClient(null);
				mInitState = XLDownloadClientConstants.DownloadServiceInitState.UNINIT_SUCCESS;
			}
	        else
	        	mInitState = XLDownloadClientConstants.DownloadServiceInitState.UNINIT_FAILED;
		}
	};
	
	final void initDownloadService(){
		// Returns when no service is connected (instanceof is false for null), when init has
		// already succeeded, or while an init or uninit is in progress. The INITING mark set below
		// keeps a second onServiceConnected from starting init twice.
		if(!(mXLDownloadService instanceof IXLDownloadService) || mInitState == XLDownloadClientConstants.DownloadServiceInitState.INIT_SUCCESS
				|| mInitState == XLDownloadClientConstants.DownloadServiceInitState.INITING
				|| mInitState == XLDownloadClientConstants.DownloadServiceInitState.UNINITING)
        	return;

		mInitState = XLDownloadClientConstants.DownloadServiceInitState.INITING;
		
		// The listener is set before initDownloadServices so that the init result reaches it.
		mXLDownloadService.setDownloadServiceListener(mOnDownloadServiceConnListener);	
		mXLDownloadService.initDownloadServices();
	}
	
	
	private void uninitDownloadService(){
		// Uninit runs only from INIT_SUCCESS; in any other state, including a failed init, the
		// service is left untouched.
		if(!(mXLDownloadService instanceof IXLDownloadService) || mInitState!= XLDownloadClientConstants.DownloadServiceInitState.INIT_SUCCESS)
        	return;
	
		mInitState = XLDownloadClientConstants.DownloadServiceInitState.UNINITING;
		mXLDownloadService.uninitDownloadServices();
	}

	boolean isUpdateTimerStarted = false;
	/**
	 * Created with the default constructor when the manager is built, so it runs on the Looper of
	 * the thread that first calls getInstance. The task list query therefore runs on that thread,
	 * not on the timer thread.
	 */
	Handler mTaskStatusHandler = new Handler(){
		public void handleMessage(Message msg)
	    {
			switch(msg.what){
				case XLDownloadClientConstants.DownloadTaskOperateType.UPDATE_ALL_TASK_INFO:
	    		{
	    			XLDownloadClientHelper.getInstance().getXLDownloadClient().getAllTaskInfos(mTempUsrData);
	    		}
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Polls every 1000 ms, starting at once. The timer thread only posts a message, and only when
	 * init has succeeded. The timer is started by onTaskCreated or onTaskResumed when
	 * isUpdateTimerStarted is false. onAllTaskInfoObtained stops it once no task is in state 0 or
	 * 1.
	 */
	final void	startUpdateTimerTask(){
		mTimer= new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				if(mInitState == XLDownloadClientConstants.DownloadServiceInitState.INIT_SUCCESS){
					Message		message = mTaskStatusHandler.obtainMessage();
					message.what = XLDownloadClientConstants.DownloadTaskOperateType.UPDATE_ALL_TASK_INFO;
					message.sendToTarget();
				}
			}
		};
		
		isUpdateTimerStarted = true;
		mTimer.schedule(mTimerTask, 0, 1000);
	}
	
	/**
	 * Can be called when no timer exists, because each reference is null-checked through
	 * instanceof. Clearing the flag lets the next created or resumed task start a fresh timer.
	 */
	final void	stopUpdateTimerTask(){
		if(mTimer instanceof Timer){
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		if(mTimerTask instanceof TimerTask){
			mTimerTask.cancel();
			mTimerTask = null;
		}
		isUpdateTimerStarted = false;
	}
	
	private Timer mTimer;
	private TimerTask mTimerTask;
    OnDownloadTaskStatusListener mOnDownloadTaskStatusListener = new OnDownloadTaskStatusListener(){
		public void onTaskCreated(int result, int taskId, int usrData,
				int clientData, DownloadTaskInfo taskinfo) {
			if(!isUpdateTimerStarted)
				startUpdateTimerTask();
		}
		public void onTaskPaused(int result, final int taskId, int usrData,
				int clientData, DownloadTaskInfo taskinfo) {
		    // The listener gets onDownloadFileStop with the bytes downloaded so far and is then
		    // dropped. A later resume of the same URL reports nothing unless downloadAsyn
		    // registers a listener again.
		    if (listenerMap.containsKey(taskinfo.getUrl())) {
		    	listenerMap.get(taskinfo.getUrl()).onDownloadFileStop(taskinfo.getUrl(), new File(taskinfo.getFilePath() + "/" + taskinfo.getFileName()), taskinfo.getDownloadedSize());
		    }
		    listenerMap.remove(taskinfo.getUrl());
		}
		public void onTaskDeleted(int result, int taskId, int usrData, int clientData) { }
		public void onTaskResumed(int result, final int taskId, int usrData,
				int clientData, DownloadTaskInfo taskinfo) {
			if(!isUpdateTimerStarted){
				startUpdateTimerTask();
			}
		}
		public void	onTaskStatusChangedNotify(int result, final int taskId, int taskStatus, DownloadTaskInfo taskinfo){
		    // Status 3 sends onDownloadFileFinish and removes the listener; status 1 sends
		    // onDownloadFileStart with the total size and keeps the listener; other statuses are
		    // ignored. The file is built as getFilePath() + "/" + getFileName().
		    if (taskStatus == 3){
		    	if (listenerMap.containsKey(taskinfo.getUrl())) {
		    		listenerMap.get(taskinfo.getUrl()).onDownloadFileFinish(taskinfo.getUrl(), new File(taskinfo.getFilePath() + "/" + taskinfo.getFileName()));
		    	}
		    	listenerMap.remove(taskinfo.getUrl());
		    }
		    else if (taskStatus == 1){
		        if (listenerMap.containsKey(taskinfo.getUrl())) {
		        	listenerMap.get(taskinfo.getUrl()).onDownloadFileStart(taskinfo.getUrl(), new File(taskinfo.getFilePath() + "/" + taskinfo.getFileName()), taskinfo.getFileSize());
		        }
		    }
		}
		public void onAllTaskInfoObtained(int taskCount, int result, int usrData, List<DownloadTaskInfo> infoList) {
			// A failed query keeps the previous list. The copy is replaced under the same
			// taskInfoList lock that downloadAsyn and stopDownload take while searching it.
			if(result == 0){
				synchronized(taskInfoList) {
					taskInfoList.clear();
					taskInfoList.addAll(infoList);
				}
				// Progress reaches each URL's listener only while polling runs. Tasks in state 4
				// are deleted with the boolean argument true. Polling stops once no task is in
				// state 0 or 1: for example, states {3, 4} stop it, while {3, 1} keep it going.
				if (isUpdateTimerStarted) {
					boolean isFinish = true;
					for(DownloadTaskInfo info:infoList){
						if (listenerMap.containsKey(info.getUrl())) {
							listenerMap.get(info.getUrl()).onDownloadingFile(info.getUrl(), info.getFileSize(), info.getDownloadedSize());
						}
						if (info.getTaskState() == 1
								|| info.getTaskState() == 0) {
							isFinish = false;
						}
						if (info.getTaskState() == 4) {
							mXLDownloadService.getXLDownloadClient()
									.deleteDownloadTask(info.getTaskId(), mTempUsrData, true);
						}
					}
					if (isFinish) {
						stopUpdateTimerTask();
					}
				}
			}
		}
		public void onSingleTaskInfoObtained(int result, int taskId, int usrData, int clientData, DownloadTaskInfo taskinfo) { }
		public void onBtSeedParseFinished(int result, int taskId, int usrData, List<TorrentSeedInfo> seedInfoList) { }
	};
	
	List<DownloadTaskInfo> taskInfoList = new ArrayList<DownloadTaskInfo>();
	/**
	 * Maps each URL to the listener for its events; downloadAsyn adds entries, and pause or finish
	 * events remove them.
	 */
	CaseInsensitiveMap<String, OnDownloadFileListener> listenerMap = new CaseInsensitiveMap<String, OnDownloadFileListener>();
	
	public void	bindDownloadService(Context context) {

		// Does nothing unless Global enables this download path; unbindDownloadService applies the
		// same check.
		if(!Global.getInstance().isUseThunderInHttp())
			return ;
		
		// Repeated calls while bound or binding are ignored, so bindService runs once per bind
		// cycle.
		if(mBindState == XLDownloadClientConstants.DownloadServiceBindState.BINDED
				|| mBindState == XLDownloadClientConstants.DownloadServiceBindState.BINDING)
			return ;
		
		try{
			mBindState = XLDownloadClientConstants.DownloadServiceBindState.BINDING;
			Intent it = new Intent(context, XLDownloadService.class);
			it.setAction(ACTION);
			context.bindService(it, conn, Context.BIND_AUTO_CREATE);
		}
		catch(Exception e){
		}
	}
	
	
	public	boolean	downloadAsyn(String url, String destPath, boolean rePlace, boolean reDownload, OnDownloadFileListener listener) {
		// Empty arguments, or any init state other than INIT_SUCCESS, return false without
		// contacting the service.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(destPath) || mInitState != XLDownloadClientConstants.DownloadServiceInitState.INIT_SUCCESS) {
			return false;
		}
		
		String		filepath = FileUtil.getCatalogPath(destPath);
		String		filename = FileUtil.getFileName(destPath);
		
		boolean		bStartTask = true;
		boolean		bSuccess = true;
		boolean		bNotify = true;
		DownloadTaskInfo	taskInfoExist = null;
		boolean		bResult;

		// Finds the first task whose URL matches ignoring case. taskInfoExist is meaningful only
		// when bResult is true; otherwise the loop leaves it at the last element.
		synchronized(taskInfoList) {
			bResult = false;

			for (Iterator<DownloadTaskInfo> itr = taskInfoList.iterator(); itr.hasNext();) {
				taskInfoExist = itr.next();
				if (taskInfoExist.getUrl().equalsIgnoreCase(url)) {
					bResult = true;
					break;
				}
			}
		}

		// With an existing task, rePlace deletes it and creates a new one only if the delete
		// returned 0. reDownload deletes and recreates a task in state 4, or a task in state 3
		// whose file is gone. For a state 3 task whose file exists, it reports
		// onDownloadFileFinish at once, deletes the task with false, still creates a task, and
		// does not register the listener. Any other state is resumed instead of recreated. With
		// neither flag set, the code falls through and creates a task as it would for a new URL.
		if (bResult) {
			if (rePlace) {
				bStartTask = true;
				bSuccess = mXLDownloadService.getXLDownloadClient().deleteDownloadTask(taskInfoExist.getTaskId(), mTempUsrData, true) == 0;
			} else if (reDownload) {
				if (taskInfoExist.getTaskState() == 4) {
					bStartTask = true;
					mXLDownloadService.getXLDownloadClient().deleteDownloadTask(taskInfoExist.getTaskId(), mTempUsrData, true);
				} else if (taskInfoExist.getTaskState() == 3) {
					File		fileExist = new File(taskInfoExist.getFilePath() + "/" + taskInfoExist.getFileName());
					if (fileExist.exists()) {
						bStartTask = true;
						bSuccess = true;
						bNotify = false;
						if (null != listener) {
							listener.onDownloadFileFinish(url, fileExist);
						}
						mXLDownloadService.getXLDownloadClient().deleteDownloadTask(taskInfoExist.getTaskId(), mTempUsrData, false);
					} else {
						bStartTask = true;
						mXLDownloadService.getXLDownloadClient().deleteDownloadTask(taskInfoExist.getTaskId(), mTempUsrData, true);
					}
				} else {
					bStartTask = false;
					bSuccess = mXLDownloadService.getXLDownloadClient().resumeDownloadTask(taskInfoExist.getTaskId(), mTempUsrData) == 0;
				}
			}
		}

		// Task type 0 with the given file name and directory; the directory is created first when
		// missing.
		if (bSuccess && bStartTask) {
			DownloadParam	taskParam = new DownloadParam();
			
			taskParam.setTaskType(0);
			taskParam.setUrl(url);
			taskParam.setFileName(filename);
			taskParam.setFilePath(filepath);

	    	File	dir = new File(filepath);
	    	if(!dir.exists())
	    		dir.mkdirs();

			// Success means createDownloadTask returned 0; the task's events then arrive through
			// mOnDownloadTaskStatusListener.
			bSuccess = mXLDownloadService.getXLDownloadClient().createDownloadTask(taskParam, mTempUsrData) == 0;
		}
		
		// The listener is stored only after the service accepted the request, so a failed call
		// leaves listenerMap unchanged.
		if (bSuccess && bNotify) {
			if (null != listener) {
				listenerMap.put(url, listener);
			}
		}

		return bSuccess;
	}
	
	/**
	 * Pauses the first task whose URL matches ignoring case and returns whether the pause call
	 * returned 0. A URL with no known task counts as stopped and returns true. The listener hears
	 * onDownloadFileStop later, from onTaskPaused.
	 */
	public	boolean	stopDownload(String url) {
		if (TextUtils.isEmpty(url) || mInitState != XLDownloadClientConstants.DownloadServiceInitState.INIT_SUCCESS) {
			return false;
		}
		
		boolean		bSuccess;
		boolean		bResult;
		DownloadTaskInfo	taskInfoExist = null;

		synchronized(taskInfoList) {
			bResult = false;

			for (Iterator<DownloadTaskInfo> itr = taskInfoList.iterator(); itr.hasNext();) {
				taskInfoExist = itr.next();
				if (taskInfoExist.getUrl().equalsIgnoreCase(url)) {
					bResult = true;
					break;
				}
			}
		}
		
		if (bResult) {
			bSuccess = mXLDownloadService.getXLDownloadClient().pauseDownloadTask(taskInfoExist.getTaskId(), mTempUsrData) == 0;
		} else {
			bSuccess = true;
		}
		
		return bSuccess;
	}
	
	public void unbindDownloadService(Context Context) {

		if(!Global.getInstance().isUseThunderInHttp())
			return ;
		
		// Proceeds only from BINDED.
		if (mBindState != XLDownloadClientConstants.DownloadServiceBindState.BINDED
				|| mBindState == XLDownloadClientConstants.DownloadServiceBindState.UNBINDING)
			return ;
		
		try
		{
			mBindState = XLDownloadClientConstants.DownloadServiceBindState.UNBINDING;
			// The timer is stopped before uninit so that no refresh runs while the client is torn
			// down; uninit finishes later, in onDownloadServiceUninit.
			stopUpdateTimerTask();
			uninitDownloadService();
			Context.unbindService(conn);
			// Set here because Android does not call onServiceDisconnected after an explicit
			// unbindService.
			mBindState = XLDownloadClientConstants.DownloadServiceBindState.DISBINDED;
		}
		catch(Exception e)
		{
		}
	}
}
