/*
 * Keeps download task records in the SQLite table t_download_list and maps its rows to and from
 * DownloadFile objects. The constructor opens one writable database handle, and every method then
 * works on that handle. Reads run a query, copy each matching row into a new DownloadFile and
 * parse its two timestamp strings through a shared formatter. Writes insert rows, delete or update
 * them by id, or update them by destination device key, remote path and transmission status. Pause
 * and resume move unfinished rows between FAILED_PAUSED_BY_USER and WAITING. Most failures are
 * printed and returned as false, -1, 0, null or an empty list, and close should be the last call
 * on an instance.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.DownloadFile;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadFileListSqliteHelper {

	/**
	 * Opens or creates the database file "xcloud.db" at schema version 13; it is kept so that
	 * close can release it.
	 */
	private LocalSqLiteHelper localSqLiteHelper;
	
	/**
	 * The one handle that every query and write uses; it stays null if opening the database failed
	 * in the constructor.
	 */
	private SQLiteDatabase sqLiteDatabase;
	
	/**
	 * SimpleDateFormat is not thread-safe, so all use of it goes through parseTime and formatNow,
	 * which synchronize on this instance.
	 */
	private SimpleDateFormat sDateFormat;
	
	/**
	 * Static, so it is shared by every instance: save, updateDownloadFileById, pause and resume
	 * serialize on it, while the deletes, pauseAll and resumeAll do not take it.
	 */
	private static final Object lock = new Object();
	
	/**
	 * Set only after both closes return, so if one of them throws the flag stays false and close
	 * can be tried again.
	 */
	private boolean isClosed;
	
	public DownloadFileListSqliteHelper(Context context){
		localSqLiteHelper = new LocalSqLiteHelper(context, "xcloud.db", null, 13);
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
			// Any exception here is only printed, which leaves sqLiteDatabase null.
			sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void close(){
		// Makes repeated calls do nothing once a close has succeeded.
		if(!isClosed){
			try{
				if(localSqLiteHelper != null){
					localSqLiteHelper.close();
				}
				if(sqLiteDatabase != null){
					sqLiteDatabase.close();
				}
				isClosed = true;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads text in the form "yyyy-MM-dd HH:mm:ss", the same pattern that formatNow writes, so
	 * stored times parse back to the same second.
	 */
	private Date parseTime(String text) throws ParseException{
		synchronized(sDateFormat){
			return sDateFormat.parse(text);
		}
	}
	
	private String formatNow(){
		synchronized(sDateFormat){
			// Passes the current epoch milliseconds as a Long, which DateFormat.format(Object)
			// accepts as a Number; the result is local time in the default time zone.
			return sDateFormat.format(System.currentTimeMillis());
		}
	}
	
	public boolean deleteAll(){
		// Stays -1 if delete throws, so a failure and an already empty table both return false.
		long count = -1;
		try{
			count = sqLiteDatabase.delete("t_download_list", null, null);
		}catch(Exception e){
			e.printStackTrace();
		}
		return count > 0;
	}

	public boolean deleteAll(TransmissionStatus status,boolean isEquals, String destDeviceKey){
		// A null status or an empty key deletes nothing, which keeps a missing device key from
		// matching rows that were meant to stay.
		if(status == null || TextUtils.isEmpty(destDeviceKey)){
			return false;
		}
		long count = -1;
		try{
			// isEquals chooses between the two filters: with true only rows in the given status
			// are deleted, and with false every row for the device whose status differs is
			// deleted.
			String operator = isEquals ? "=" : "<>";
			String whereFilterByStatus = "download_transmission_status " + operator + " ? "
					+ " and download_dest_device_key = ?";
			count = sqLiteDatabase.delete("t_download_list", 
					whereFilterByStatus, 
					new String[]{String.valueOf(status.getValue()), destDeviceKey});
		}catch(Exception e){
			e.printStackTrace();
		}
		return count > 0;
	}
	
	/**
	 * 根据ID删除一条下载文件数据
	 * @param id
	 * @return <b>true:</b> 成功<br/><b>false:</b> 失败<br/>
	 */
	public boolean deleteById(long id){
		// Returns false both when delete throws (count stays -1) and when no row has this id
		// (count 0).
		long count = -1;
		try{
			count = sqLiteDatabase.delete("t_download_list", 
					"id = ?", 
					new String[]{String.valueOf(id)});
		}catch(Exception e){
			e.printStackTrace();
		}
		return count > 0;
	}
	
	public List<DownloadFile> getAll(){
		List<DownloadFile> result = new ArrayList<DownloadFile>();
		Cursor cursor = null;
		try{
			// Sorts by status value ascending, then newest first within each status; create_time
			// strings in this fixed-width pattern sort in time order as text.
			String sql = "select * from t_download_list order by " 
						+ "download_transmission_status,create_time desc";
			cursor = sqLiteDatabase.rawQuery(sql, null);
			// moveToFirst is false for an empty table, so the method returns an empty list.
			if(cursor.moveToFirst()){
				while(!cursor.isAfterLast()){
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					String downloadFileLocalPath = cursor.getString(cursor.getColumnIndex("download_file_local_path"));
					String downloadFileRemotePath = cursor.getString(cursor.getColumnIndex("download_file_remote_path"));
					String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
					long fileSize = cursor.getLong(cursor.getColumnIndex("download_file_size"));
					long transferredFileSize = cursor.getLong(cursor.getColumnIndex("downloaded_file_size"));
					int transmissionStatusValue = cursor.getInt(cursor.getColumnIndex("download_transmission_status"));
					TransmissionStatus transmissionStatus = TransmissionStatus.getObjectByValue(transmissionStatusValue);
					String createTime = cursor.getString(cursor.getColumnIndex("create_time"));
					String lastUpdateTime = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
					String md5 = cursor.getString(cursor.getColumnIndex("download_md5"));
					String destDeviceKey = cursor.getString(cursor.getColumnIndex("download_dest_device_key"));
					int transmissionTaskTypeValue = cursor.getInt(cursor.getColumnIndex("download_task_type"));
					TransmissionTaskType transmissionTaskType = TransmissionTaskType.getObjectByValue(transmissionTaskTypeValue);
					Date createTimeDate = null;
					Date updateTimeDate = null;
					// Both dates are parsed inside one try, so if create_time fails to parse, the
					// last update date also stays null even when its own text is valid.
					try {
						createTimeDate = parseTime(createTime);
						updateTimeDate = parseTime(lastUpdateTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					DownloadFile downloadFile = new DownloadFile(downloadFileRemotePath, 
												downloadFileLocalPath, 
												fileName, 
												fileSize,
												transferredFileSize, 
												transmissionStatus);
					downloadFile.setId(id);
					downloadFile.setCreateTime(createTimeDate);
					downloadFile.setLastUpdateTime(updateTimeDate);
					downloadFile.setMd5(md5);
					downloadFile.setDestDeviceKey(destDeviceKey);
					downloadFile.setTransmissionTaskType(transmissionTaskType);
					result.add(downloadFile);
					
					// The loop ends only through isAfterLast, so this advance is what moves it
					// forward.
					cursor.moveToNext();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Runs on success and on failure, so the cursor is released either way.
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * status must not be null, because its value is read while the SQL is built before the try
	 * block, and an exception there goes to the caller.
	 */
	public List<DownloadFile> getAll(TransmissionStatus status, boolean isEqual, String destDeviceKey, boolean isDesc){
		List<DownloadFile> result = new ArrayList<DownloadFile>();
		String orderBy = isDesc ? "desc" : "asc";
		String sql = "select * from t_download_list where download_dest_device_key=? and ";
		if(isEqual){
			sql += "download_transmission_status=";
		}else{
			sql += "download_transmission_status<>";
		}
		// The status is put into the SQL as its integer value, while the device key goes in as a
		// bound parameter.
		sql += status.getValue();
		// Unlike the first getAll, only create_time orders the rows; isDesc true lists the newest
		// first.
		sql += " order by "+ "create_time" +" "+ orderBy ;
		Cursor cursor = null;
		try{
			cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(destDeviceKey)});
			if(cursor.moveToFirst()){
				while(!cursor.isAfterLast()){
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					String downloadFileLocalPath = cursor.getString(cursor.getColumnIndex("download_file_local_path"));
					String downloadFileRemotePath = cursor.getString(cursor.getColumnIndex("download_file_remote_path"));
					String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
					long fileSize = cursor.getLong(cursor.getColumnIndex("download_file_size"));
					long transferredFileSize = cursor.getLong(cursor.getColumnIndex("downloaded_file_size"));
					int transmissionStatusValue = cursor.getInt(cursor.getColumnIndex("download_transmission_status"));
					TransmissionStatus transmissionStatus = TransmissionStatus.getObjectByValue(transmissionStatusValue);
					
					String createTime = cursor.getString(cursor.getColumnIndex("create_time"));
					String lastUpdateTime = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
					String md5 = cursor.getString(cursor.getColumnIndex("download_md5"));
					String fileDestDeviceKey = cursor.getString(cursor.getColumnIndex("download_dest_device_key"));
					int transmissionTaskTypeValue = cursor.getInt(cursor.getColumnIndex("download_task_type"));
					TransmissionTaskType transmissionTaskType = TransmissionTaskType.getObjectByValue(transmissionTaskTypeValue);
					Date createTimeDate = null;
					Date updateTimeDate = null;
					try {
						createTimeDate = parseTime(createTime);
						updateTimeDate = parseTime(lastUpdateTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					DownloadFile downloadFile = new DownloadFile(downloadFileRemotePath, 
												downloadFileLocalPath, 
												fileName, 
												fileSize,
												transferredFileSize, 
												transmissionStatus);
					downloadFile.setId(id);
					downloadFile.setCreateTime(createTimeDate);
					downloadFile.setLastUpdateTime(updateTimeDate);
					downloadFile.setMd5(md5);
					downloadFile.setDestDeviceKey(fileDestDeviceKey);
					downloadFile.setTransmissionTaskType(transmissionTaskType);
					result.add(downloadFile);
					
					cursor.moveToNext();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return result;
	}
	
	public long getCount(){
		Cursor cursor = null;
		long count = 0;
		try{
			// count(*) always returns exactly one row, so reading column 0 after moveToFirst is
			// enough; on failure the method returns 0.
			cursor = sqLiteDatabase.rawQuery("select count(*) from t_download_list", null);
			cursor.moveToFirst();
			count = cursor.getLong(0);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * Method: getDownloadFile
	 * Description: 根据远程路径、目的设备KEY以及是否下载成功查询下载文件信息
	 * @param downloadFileRemotePath 远程路径
	 * @param destDeviceKey 目的设备KEY
	 * @param isSuccess 是否下载成功
	 * @return
	 */
	public DownloadFile getDownloadFile(String downloadFileRemotePath, String destDeviceKey, boolean isSuccess){
		DownloadFile downloadFile = null;
		// Returns null without querying when either key is empty, so callers cannot tell this case
		// apart from "no matching row".
		if(TextUtils.isEmpty(downloadFileRemotePath) || TextUtils.isEmpty(destDeviceKey)){
			return downloadFile;
		}
		Cursor cursor = null;
		try{
			String sql = "select * from t_download_list where download_file_remote_path=?" +
					" and download_dest_device_key=?";
			// isSuccess true finds a finished download; false finds any unfinished one, whatever
			// its other status.
			if(isSuccess){
				sql += (" and download_transmission_status=" + TransmissionStatus.SUCCESS.getValue());
			}else{
				sql += (" and download_transmission_status<>" + TransmissionStatus.SUCCESS.getValue());
			}
			cursor = sqLiteDatabase.rawQuery(sql, new String[]{downloadFileRemotePath, destDeviceKey});
			// Only the first row is mapped; the query has no ORDER BY, so when several rows match,
			// SQLite decides which one is returned.
			if(cursor.moveToFirst()){
				long id = cursor.getLong(cursor.getColumnIndex("id"));
				
				String downloadFileLocalPath = cursor.getString(cursor.getColumnIndex
						("download_file_local_path"));
				
				String drf = cursor.getString(cursor.getColumnIndex("download_file_remote_path"));
				
				String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
				
				long fileSize = cursor.getLong(cursor.getColumnIndex("download_file_size"));
				
				long transferredFileSize = cursor.getLong(cursor.getColumnIndex("downloaded_file_size"));
				
				int transmissionStatusValue = cursor.getInt(cursor.getColumnIndex("download_transmission_status"));
				
				TransmissionStatus transmissionStatus = TransmissionStatus.getObjectByValue(transmissionStatusValue);
				
				String createTime = cursor.getString(cursor.getColumnIndex("create_time"));
				String lastUpdateTime = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
				
				String md5 = cursor.getString(cursor.getColumnIndex("download_md5"));
				
				String dkDeviceKey = cursor.getString(cursor.getColumnIndex("download_dest_device_key"));
				
				int transmissionTaskTypeValue = cursor.getInt(cursor.getColumnIndex("download_task_type"));
				
				TransmissionTaskType transmissionTaskType = TransmissionTaskType.getObjectByValue(transmissionTaskTypeValue);
				
				Date createTimeDate = null;
				Date updateTimeDate = null;
				
				try {
					createTimeDate = parseTime(createTime);
					updateTimeDate = parseTime(lastUpdateTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				downloadFile = new DownloadFile(
						drf, 
						downloadFileLocalPath, 
						fileName,
						fileSize,
						transferredFileSize, 
						transmissionStatus);
				downloadFile.setId(id);
				downloadFile.setCreateTime(createTimeDate);
				downloadFile.setLastUpdateTime(updateTimeDate);
				downloadFile.setMd5(md5);
				downloadFile.setDestDeviceKey(dkDeviceKey);
				downloadFile.setTransmissionTaskType(transmissionTaskType);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return downloadFile;
	}
	
	public boolean hasDownloadFile(long id){
		// Ids that are zero or negative return false without a query; the id is a long, so putting
		// it straight into the SQL cannot change the statement.
		if(id <= 0){
			return false;
		}
		Cursor cursor = null;
		String sql = "select count(*) from t_download_list where id=" + id;
		try{
			cursor = sqLiteDatabase.rawQuery(sql, null);
			cursor.moveToFirst();
			long count = cursor.getLong(0);
			if(count <= 0){
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
			// A query failure gives false, the same answer as "no such record".
			return false;
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return true;
	}
	
	/**
	 * Method: hasDownloadFile
	 * Description: 根据远程路径、目的设备KEY以及传输状态查询是否存在下载文件记录
	 * @param downloadFileRemotePath 远程路径
	 * @param destDeviceKEy 目的设备KEY
	 * @param transmissionStatus 传输状态
	 * @param isEquals true:状态等于transmissionStatus; false:状态不等于transmissionStatus
	 * @return
	 */
	public boolean hasDownloadFile(String downloadFileRemotePath,
			String destDeviceKEy, TransmissionStatus transmissionStatus, boolean isEquals){
		// An empty path, an empty device key or a null status returns false without a query.
		if(TextUtils.isEmpty(downloadFileRemotePath)
				|| TextUtils.isEmpty(destDeviceKEy) || transmissionStatus == null){
			return false;
		}
		Cursor cursor = null;
		String sql = "select count(*) from t_download_list where download_file_remote_path=?"
				+ " and download_dest_device_key=?";
		// With isEquals false, for example transmissionStatus SUCCESS, the method asks whether any
		// unfinished record exists for this path and device; save relies on this.
		if(isEquals){
			sql += (" and download_transmission_status=" + transmissionStatus.getValue());
		}else{
			sql += (" and download_transmission_status<>" + transmissionStatus.getValue());
		}
		try{
			cursor = sqLiteDatabase.rawQuery(sql, new String[]{downloadFileRemotePath, destDeviceKEy});
			cursor.moveToFirst();
			long count = cursor.getLong(0);
			if(count <= 0){
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return true;
	}
	
	public boolean isClosed(){
		return isClosed;
	}

	
	/**
	 * Method: pause
	 * Description: 暂停指定设备上指定远程路径的传输中或者等待传输的文件记录
	 * @param destDeviceKey
	 * @param downfileRemotePathList
	 * @return
	 */
	public boolean pause(String destDeviceKey,
			List<String> downfileRemotePathList){
		if(TextUtils.isEmpty(destDeviceKey) || downfileRemotePathList == null){
			return false;
		}
		// The lock and the transaction make all updates for the list commit together; if any
		// update throws, endTransaction runs without setTransactionSuccessful and every change in
		// the list is rolled back.
		synchronized (lock) {
			sqLiteDatabase.beginTransaction();
			try {
				for (String downfileRemotePath : downfileRemotePathList) {
					ContentValues values = new ContentValues();
					values.put("download_transmission_status",
							TransmissionStatus.FAILED_PAUSED_BY_USER.getValue());
					values.put("t_last_update_time",
							formatNow());
					// Only rows in WAITING or TRANSMITING for this device and path are changed, so
					// finished and already failed records keep their status.
					sqLiteDatabase.update("t_download_list", values,
							"download_dest_device_key= ? and "
									+ "download_file_remote_path= ? and "
									+ "download_transmission_status <> "
									+ TransmissionStatus.SUCCESS.getValue()
									+ " and "
									+ "(download_transmission_status = "
									+ TransmissionStatus.WAITING.getValue()
									+ " or "
									+ "download_transmission_status = "
									+ TransmissionStatus.TRANSMITING.getValue()
									+ ")", new String[] { destDeviceKey,
									downfileRemotePath });
				}
				sqLiteDatabase.setTransactionSuccessful();
				// Returns true even when no row matched or the list was empty; finally still ends
				// the transaction before the value is returned.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sqLiteDatabase.endTransaction();
			}
		}
		return false;
	}	
	
	/**
	 * Method: pauseAll
	 * Description: 暂停所有传输中或者等待传输的文件记录
	 * @param destDeviceKey
	 */
	public boolean pauseAll(String destDeviceKey){
		// Runs one update statement for the whole device without the lock; it returns true only
		// when at least one row changed.
		boolean result = false;
		if(!TextUtils.isEmpty(destDeviceKey)){
			ContentValues values = new ContentValues();
			values.put("download_transmission_status"
					, TransmissionStatus.FAILED_PAUSED_BY_USER.getValue());//手动暂停的状态
			values.put("t_last_update_time", formatNow());
			int count = 0;
			try{
				count = sqLiteDatabase.update("t_download_list", values
						, "download_dest_device_key= ? and "
						+ "download_transmission_status <> "	+ TransmissionStatus.SUCCESS.getValue()
							+ " and "
						+ "(download_transmission_status = " + TransmissionStatus.WAITING.getValue()
						+ " or "
						+ "download_transmission_status = " + TransmissionStatus.TRANSMITING.getValue()
						+ ")", new String[]{destDeviceKey});
			}catch(Exception e){
				e.printStackTrace();
			}
			if(count > 0){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Method: resume
	 * Description: 将指定设备上指定远程路径的未完成文件记录恢复为等待传输
	 * @param destDeviceKey 
	 * @param downfileRemotePathList
	 * @param isResumeAll 是否包括手动暂停的记录
	 * @return
	 */
	public boolean resume(String destDeviceKey,
			List<String> downfileRemotePathList, boolean isResumeAll){
		if(TextUtils.isEmpty(destDeviceKey) || downfileRemotePathList == null){
			return false;
		}
		synchronized (lock) {
			sqLiteDatabase.beginTransaction();
			try {
				for (String downfileRemotePath : downfileRemotePathList) {
					ContentValues values = new ContentValues();
					values.put("download_transmission_status",
							TransmissionStatus.WAITING.getValue());
					values.put("t_last_update_time",
							formatNow());
					// Every status except SUCCESS and TRANSMITING is reset to WAITING, so failed
					// records are queued again while running and finished ones are left alone.
					String where = "download_dest_device_key= ? and "
							+ "download_file_remote_path= ? and "
							+ "download_transmission_status <> "
							+ TransmissionStatus.SUCCESS.getValue()
							+ " and "
							+ "download_transmission_status <> "
							+ TransmissionStatus.TRANSMITING.getValue();
					// With isResumeAll false, rows paused by hand stay paused; with true they are
					// queued again as well.
					if(!isResumeAll){//不包括暂停状态
						where += (" and "
							+ "download_transmission_status <> "
							+ TransmissionStatus.FAILED_PAUSED_BY_USER.getValue());
					}
					sqLiteDatabase.update("t_download_list", values,
							where, new String[] { destDeviceKey,
									downfileRemotePath });
				}
				sqLiteDatabase.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sqLiteDatabase.endTransaction();
			}
		}
		return false;
	}
	
	/**
	 * Works like resume but covers every remote path of the device in one statement, and it
	 * returns true only when a row actually changed.
	 */
	public boolean resumeAll(String destDeviceKey, boolean isResumeAll){
		boolean result = false;
		if(!TextUtils.isEmpty(destDeviceKey)){
			ContentValues values = new ContentValues();
			values.put("download_transmission_status"
					, TransmissionStatus.WAITING.getValue());
			values.put("t_last_update_time", formatNow());
			int count = 0;
			String where = "download_dest_device_key= ? and "
					+ "download_transmission_status <> "	+ TransmissionStatus.SUCCESS.getValue()
						+ " and "
					+ "download_transmission_status <> " + TransmissionStatus.TRANSMITING.getValue();
			if(!isResumeAll){
						 where += (" and "
							+ "download_transmission_status <> " 
							+ TransmissionStatus.FAILED_PAUSED_BY_USER.getValue());
			}
			try{
				count = sqLiteDatabase.update("t_download_list", values
						, where, new String[]{destDeviceKey});
			}catch(Exception e){
				e.printStackTrace();
			}
			if(count > 0){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Returns the new row id, or -1 when the input lacks an object, path or device key, when an
	 * unfinished record already exists, or when the insert fails.
	 */
	public long save(DownloadFile downloadFile){
		synchronized(lock){
			long result = -1;
			if(downloadFile == null || TextUtils.isEmpty(downloadFile.getDownloadFileRemotePath())
					|| TextUtils.isEmpty(downloadFile.getDestDeviceKey())){
				return result;
			}
			// Any record for the same path and device that is not in SUCCESS blocks the insert,
			// but a finished one does not, so downloading the same file again adds a new row;
			// holding the lock keeps other locked writers out between this check and the insert.
			if(hasDownloadFile(downloadFile.getDownloadFileRemotePath(),
					downloadFile.getDestDeviceKey(),
					TransmissionStatus.SUCCESS,
					false)){//已存在未完成的下载记录
				return result;
			}
			ContentValues values = new ContentValues();
			
			// The task type and the transmission status must not be null; both are read outside
			// the try block, so a null one throws to the caller.
			values.put("download_task_type", downloadFile.getTransmissionTaskType().getValue());
			values.put("download_dest_device_key", downloadFile.getDestDeviceKey());
			values.put("download_file_remote_path", downloadFile.getDownloadFileRemotePath());
			values.put("download_file_local_path", downloadFile.getDownloadFileLocalAbsPath());
			values.put("file_name", downloadFile.getFileName());
			values.put("download_file_size", downloadFile.getFileSize());
			values.put("downloaded_file_size", downloadFile.getTransferredFileSize());
			values.put("download_transmission_status", downloadFile.getTransmissionStatus().getValue());
			values.put("download_md5", downloadFile.getMd5());
			values.put("create_time", formatNow());//记录创建时间，文件列表中根据该字段排序
			values.put("t_last_update_time", formatNow());//记录更新时间
			
			try{
				// SQLiteDatabase.insert returns -1 itself when the row cannot be inserted, so
				// result is -1 for both a thrown and a reported failure.
				result = sqLiteDatabase.insert("t_download_list", null, values);
			}catch(Exception e){
				e.printStackTrace();
			}
			return result;
		}
	}
	
	
	/**
	 * Writes only the transferred size, status, md5 and update time; the paths, name, file size
	 * and create time stay as first saved.
	 */
	private int updateDownloadFileById(DownloadFile fileItem){
		synchronized(lock){
			int count = 0;
			if(fileItem != null){
				ContentValues values = new ContentValues();//要更新的数据
				values.put("downloaded_file_size", fileItem.getTransferredFileSize());//已下载文件大小
				values.put("download_transmission_status", fileItem.getTransmissionStatus().getValue());//下载状态
				values.put("download_md5", fileItem.getMd5());
				// The object's update time is set before the write and from a separate clock read,
				// so it changes even when the update fails and may differ slightly from the stored
				// text.
				fileItem.setLastUpdateTime(new Date());
				values.put("t_last_update_time", formatNow());//更新时间
				try{
					count = sqLiteDatabase.update("t_download_list",
							values, "id= ? ",
							new String[]{String.valueOf(fileItem.getId())});
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			return count;
		}
	}
	
	/**
	 * Synchronizes on this instance and then on the shared lock inside; it returns the number of
	 * rows updated, which is 0 when fileItem is null, when its id matches nothing or when the
	 * update throws.
	 */
	public synchronized int update(DownloadFile fileItem){
		int count = 0;
		count = updateDownloadFileById(fileItem);
		return count;
	}
	
}
