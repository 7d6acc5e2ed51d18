/*
 * Uploads files from the phone to the netdisk. Its state, size and offset are saved through
 * TaskDBManager, and its state changes are broadcast as upload updates.
 */
package com.baidu.router.filetransfer.task;

import android.content.Context;
import android.database.Cursor;

import com.baidu.router.filetransfer.database.FileTransferMetaData;
import com.baidu.router.filetransfer.database.TaskDBManager;
import com.baidu.router.util.netdisk.filetransfer.Transmitter;
import com.baidu.router.filetransfer.task.state.TaskState;

public class NetDiskUploadTask extends UploadTask {
	
	public NetDiskUploadTask(Context context, Cursor cursor) {
		super(cursor);
		// Fields are loaded from the row after the super constructor runs, and mSubType
		// PHONE_TO_NETDISK is then set over whatever was loaded.
		TaskDBManager.loadTaskByCursor(this, cursor);
		this.mSubType = FileTransferMetaData.TaskType.PHONE_TO_NETDISK;
	}
	
	/**
	 * Builds a new task from a local path and a remote folder. The Context argument is not used by
	 * either constructor.
	 */
	public NetDiskUploadTask(Context context, String path, String remoteFolder) {
		super(path, remoteFolder);
		this.mSubType = FileTransferMetaData.TaskType.PHONE_TO_NETDISK;
	}

	@Override
	public boolean deleteFinishFile() {
		// There is no finished file to clean up for this task type, so this reports success
		// without doing anything.
		return true;
	}

	@Override
	public void deleteTaskState(TaskState stateId) {
		super.deleteTaskState(stateId);
		// The row is deleted by mTaskId after the base class handles the state change.
		TaskDBManager.deleteTask(mTaskId);
	}

	@Override
	public boolean deleteTempFile() {
		return true;
	}

	@Override
	public void saveTaskOffset() {
		// Only a positive offset is written, so an offset of zero never overwrites the progress
		// already saved.
		if (mOffset > 0) {
			TaskDBManager.updateTaskOffset(mTaskId, mOffset);
		}
	}

	@Override
	public void saveTaskSize() {
		TaskDBManager.updateTaskSize(mTaskId, mSize);
	}

	@Override
	public void setTaskState(TaskState stateId) {
		super.setTaskState(stateId);
		if (stateId.getValue() == TaskState.STATE_TASK_FINISHED) {
		}
		// State and extraInfoNum are saved on every call, whatever the new state is.
		TaskDBManager.updateTaskState(mTaskId, getCurrentState(), extraInfoNum);
		if (isBroadcastNotify) {
			MessageUtil.sendMsgWithObj(MessageUtil.MESSAGE_UPLOAD_UPDATE, getCurrentState(), mTaskId);
		}
	}

	@Override
	protected Transmitter getTransmitter() {
		return null;
	}
}
