/*
 * Downloads files from the router to the phone. Tasks are rebuilt from a database cursor or
 * created from a remote path, a destination and a size. Offset, size and local path are never
 * saved here. On finishing, the file is media-scanned and its local path and modification time are
 * written back through RouterFileProviderHelper. State changes are broadcast as download updates.
 */
package com.baidu.router.filetransfer.task;

import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.database.RouterFileProviderHelper;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.filetransfer.database.FileTransferMetaData;
import com.baidu.router.filetransfer.database.TaskDBManager;
import com.baidu.router.filemanager.transmitter.RouterFileDownloadTransmitter;
import com.baidu.router.util.netdisk.filetransfer.Transmitter;
import com.baidu.router.util.netdisk.filetransfer.TransmitterOptions;
import com.baidu.router.filetransfer.task.state.TaskState;
import com.baidu.router.util.RouterLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RouterDownloadTask extends DownloadTask {
	public RouterDownloadTask(Cursor cursor) {
		super(cursor);
		// The row's values are loaded after the super constructor, and the subtype is then forced
		// to ROUTER_TO_PHONE.
		TaskDBManager.loadTaskByCursor(this, cursor);
		this.mSubType = FileTransferMetaData.TaskType.ROUTER_TO_PHONE;
	}

	public RouterDownloadTask(final String path, final String destPath, long size) {
		super(path, destPath, size);
		// New tasks are marked with transmitter type "2". Tasks loaded from a cursor keep whatever
		// value the row supplied.
		this.mTransmitterType = "2";
		this.mSubType = FileTransferMetaData.TaskType.ROUTER_TO_PHONE;
	}

	@Override
	public boolean deleteFinishFile() {
		return true;
	}

	@Override
	public void saveTaskLocalPath() {
	}

	@Override
	public void saveTaskOffset() {
	}

	@Override
	public void saveTaskSize() {
	}

	@Override
	public void setTaskState(TaskState stateId) {
		super.setTaskState(stateId);
		if (!isTaskPreview()) {
			
		}
		// In STATE_TASK_FINISHED with a remote url, the file is media-scanned and its local path
		// and modification time are stored through the file provider.
		if (getCurrentState() == TaskState.STATE_TASK_FINISHED) {
			if (!isTaskPreview()) {
				
			}
			if (mRemoteUrl != null) {
				scanFile(RouterApplication.getInstance(), mFilePath);
				try {
					// The file's modification time is formatted as "yyyy-MM-dd HH:mm:ss" in the
					// device's default time zone, and that string is what gets stored.
					long fileTime = getFile().lastModified();
					Date date = new Date(fileTime);
					SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String timeStr = sf.format(date);
					RouterFileProviderHelper pHelper =
							new RouterFileProviderHelper(RouterFileHelper.getDiskKey());
					// The provider entry is keyed by mRemoteUrl under the current disk key. The
					// md5 argument is passed as null, so only the path and the time are supplied.
					pHelper.updateFileLocalMd5AndPath(RouterApplication.getInstance(),
							mRemoteUrl, null, getLocalFilePath(), timeStr);
				} catch (RemoteException e) {
					RouterLog.e("RouterDownloadTask", "setTaskState", e);
				} catch (OperationApplicationException e) {
					RouterLog.e("RouterDownloadTask", "setTaskState", e);
				}
			}
		}
		// Download state changes are sent as MESSAGE_DOWNLOAD_UPDATE. Uploads use
		// MESSAGE_UPLOAD_UPDATE.
		if (isBroadcastNotify) {
			MessageUtil.sendMsgWithObj(MessageUtil.MESSAGE_DOWNLOAD_UPDATE, getCurrentState()
					, mTaskId);
		}
	}

	@Override
	protected Transmitter getTransmitter() {
		// A new transmitter is built on every call and kept in the `transmitter` field. It uses
		// the current file operation type, the remote URL, the local path and mSize.
		TransmitterOptions mTransmitterOptions = this.generateTransmitterOptions();
		transmitter = new RouterFileDownloadTransmitter(RouterFileHelper.getFileOperationType(), mRemoteUrl, getLocalFilePath(), mSize,
		        mTransmitterOptions);
		return transmitter;
	}

	@Override
	public boolean deleteTempFile() {
		return true;
	}

	@Override
	public void deleteTaskState(TaskState stateId) {
		super.deleteTaskState(stateId);
	}
}
