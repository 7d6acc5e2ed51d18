/*
 * Watches a directory, optionally with its non-hidden subdirectories, and tells registered
 * listeners when a file in that tree finishes being written or is moved in. startWatching walks
 * the tree once and starts one SingleFileObserver per directory; each forwards its events to the
 * outer onEvent with the path joined to its own directory. onEvent passes CLOSE_WRITE and MOVED_TO
 * to sendMsg, which hands them to the listeners along with the root path. stopWatching must run
 * before startWatching can build the set again.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.os.FileObserver;

import com.priviren.xcloud.interfaces.OnFileObserverListener;
import com.priviren.xcloud.type.FileType;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecursiveFileObserver extends FileObserver {
	private String mPath;    
	private Context context;
    /**
     * Event mask given to every per-directory observer; the boolean constructor sets it to
     * ALL_EVENTS.
     */
    private int mask;
    /**
     * Null while not watching; both start and stop use null as the not-started flag, so a second
     * startWatching without a stop does nothing.
     */
    private List<SingleFileObserver> singleFileObservers;  
	private boolean isObserverChild = false;
	private List<OnFileObserverListener> fileObserverListenerList;
	
    /**
     * With this constructor isObserverChild keeps its default false, so only the given path is
     * watched.
     */
    public RecursiveFileObserver(Context context, String path, int mask) {
    	super(path, mask);
    	this.mask = mask;
    	this.context = context;
    	mPath = path;
    }
    
	public RecursiveFileObserver(Context context, String path, boolean isObserverChild) {
		this(context, path, ALL_EVENTS);
		mPath = path;
		this.isObserverChild = isObserverChild;
		XLog.d("xCloud", "RecursiveFileObserver : " + path);
	}
	
	@Override
	public void startWatching() {
		if(singleFileObservers == null)
		{
			XLog.d("xCloud", "开启文件目录监听 : " + mPath);
			singleFileObservers = new ArrayList<SingleFileObserver>();
			// Depth-first walk with an explicit stack: each popped directory gets its own
			// observer, then its visible subdirectories are pushed, so root/a/b yields three
			// observers. Directories created after this walk get no observer until the set is
			// rebuilt.
			Stack<String> stack = new Stack<String>();
			stack.push(mPath);
			while (!stack.isEmpty()) {  
				String parent = stack.pop().toString();  
				SingleFileObserver singleFileObserver = new SingleFileObserver(this, parent, mask);
				singleFileObservers.add(singleFileObserver);
				
				if(isObserverChild)
				{
					File file = new File(parent);  
					// listFiles returns null when parent is not a readable directory, which the
					// null check below handles.
					File[] files = file.listFiles(new FileFilter() {
						
						@Override
						public boolean accept(File file) {
							if(file.isDirectory() && !file.isHidden())
							{
								return true;
							}
							else
							{
								return false;
							}
						}
					});  
					
					if (files != null) {
						for (File child : files) {  
							if (".".equals(child.getName()) || "..".equals(child.getName())) {  
								continue;  
							}  
							XLog.d("xCloud", "监听文件夹的子目录 : " + child.getAbsolutePath());
							stack.push(child.getAbsolutePath());
						}  
					}
				}
			} 
			
			//开始监听
			for(SingleFileObserver singleFileObserver : singleFileObservers)
			{
				singleFileObserver.startWatching();
			}
		}
	}
	
	@Override
	public void stopWatching() {
		if(singleFileObservers != null)
		{
			XLog.d("xCloud", "停止文件目录监听 : " + mPath);
			//停止监听
			for(SingleFileObserver singleFileObserver : singleFileObservers)
			{
				singleFileObserver.stopWatching();
			}
			// Resetting to null lets a later startWatching walk the tree again and pick up its
			// current directories.
			singleFileObservers.clear();
			singleFileObservers = null;
		}
	}
	@Override
	public void onEvent(int event, String path) {
		int action = event ; 
		// The raw event value is compared as is, so only a value equal to one constant matches a
		// case; anything else goes to default and is only logged.
		switch (action) {     
        case FileObserver.ACCESS: 
            break;     
        case FileObserver.ATTRIB: 
            break;     
        case FileObserver.CLOSE_NOWRITE: 
            break;     
        case FileObserver.CLOSE_WRITE: 
        	XLog.d("xCloud", "编辑完文件，关闭: " + path);
        	
        	// Only this case and MOVED_TO reach listeners; CREATE and DELETE are only logged.
        	sendMsg(path);
            break;     
        case FileObserver.CREATE: 
        	 XLog.d("xCloud", "文件被创建: " + path);
            break;     
        case FileObserver.DELETE: 
        	XLog.d("xCloud", "文件被删除: " + path);
            break;     
        case FileObserver.DELETE_SELF: 
        	XLog.d("xCloud", "自身被删除: " + path);
            break;     
        case FileObserver.MODIFY: 
            break;     
        case FileObserver.MOVE_SELF: 
        	XLog.d("xCloud", "自身被修改: " + path);
        	  break;     
        case FileObserver.MOVED_FROM:      
        	XLog.d("xCloud", "文件被移动: " + path);
        	break;     
        case FileObserver.MOVED_TO:      
        	XLog.d("xCloud", "文件移动到: " + path);
        	sendMsg(path);
        	break;   
        case FileObserver.OPEN: 
            break;     
        default: 
        	XLog.d("RecursiveFileObserver", "DEFAULT(" + action + path);     
            break;     
        }     
	}
	
	private void sendMsg(String filePath) {
		// Listeners receive the absolute file path and the root path, not the subdirectory the
		// event came from.
		FileType fileType = FileType.getFileType(filePath);
		if(fileObserverListenerList == null)
		{
			return;
		}
		// The copy-on-write list lets a listener add or remove listeners during this loop without
		// breaking it.
		for(OnFileObserverListener listener : fileObserverListenerList)
		{
			listener.onNewFileCreate(fileType, filePath, mPath);
		}
	}
	
	/**
	 * Watches one directory and holds the outer observer, so events from every directory meet in a
	 * single onEvent.
	 */
	static class SingleFileObserver extends FileObserver {
		String mPath;
		private final RecursiveFileObserver observer;
        
        public SingleFileObserver(RecursiveFileObserver observer, String path) {
        	this(observer, path, ALL_EVENTS);
        	mPath = path;
        }
        
        public SingleFileObserver(RecursiveFileObserver observer, String path, int mask) {
        	super(path, mask);
        	
        	this.observer = observer;
        	mPath = path;
        }
        
		@Override
		public void onEvent(int event, String path) {
			// FileObserver gives a path relative to the watched directory; for example
			// "/sdcard/x/a" + "/" + "f.txt" gives "/sdcard/x/a/f.txt".
			String newPath = mPath + "/" + path; 
			observer.onEvent(event, newPath);
		}
		
		@Override
		public void stopWatching() {
			super.stopWatching();
			mPath = null;
		}
	}
	
	public void addFileObserverListener(OnFileObserverListener onFileObserverListener)
	{
		if(fileObserverListenerList == null)
		{
			// Created on the first add, so sendMsg and removeFileObserverListener must cope with a
			// null list.
			fileObserverListenerList = new CopyOnWriteArrayList<OnFileObserverListener>();
		}
		
		// A listener added twice is kept, and so notified, once.
		if(!fileObserverListenerList.contains(onFileObserverListener))
		{
			fileObserverListenerList.add(onFileObserverListener);
		}
	}
	
	public void removeFileObserverListener(OnFileObserverListener onFileObserverListener)
	{
		if(fileObserverListenerList != null && fileObserverListenerList.contains(onFileObserverListener))
		{
			fileObserverListenerList.remove(onFileObserverListener);
		}
	}

}
