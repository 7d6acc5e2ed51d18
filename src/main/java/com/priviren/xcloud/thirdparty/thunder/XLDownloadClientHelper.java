/*
 * Process-wide holder for the download client, so other code can reach it without holding the
 * manager; XLDownloadManager sets it when service init succeeds and sets it to null after a
 * successful uninit, and getInstance creates the single instance lazily without locking.
 */
package com.priviren.xcloud.thirdparty.thunder;

import com.xunlei.downloadplatforms.interfaces.IXLDownloadClient;

public class XLDownloadClientHelper {
	private static XLDownloadClientHelper mHelper = null;
	private IXLDownloadClient mXLDownloadClient = null;
	
	private XLDownloadClientHelper(){
		
	}
	
	public static XLDownloadClientHelper getInstance(){
		if(mHelper == null){
			mHelper = new XLDownloadClientHelper();
		}
		return mHelper;
	}
	
	public IXLDownloadClient getXLDownloadClient(){
		return mXLDownloadClient;
	}
	
	public void setXLDownloadClient(IXLDownloadClient xlDownloadClient){
		this.mXLDownloadClient = xlDownloadClient;
	}
}
