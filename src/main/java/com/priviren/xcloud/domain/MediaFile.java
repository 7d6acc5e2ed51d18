/*
 * Wraps a playable media item built from a local file, a remote file or a bare path, and keeps a
 * play path, a display name and UI flags. For a remote file, absolutePath keeps the remote path,
 * while the play path is the local HTTP address that XCloudHttpServer maps it to. isRemote follows
 * the play path through the constructors and setPlayPath. The setData overloads replace playPath
 * directly and leave isRemote as it was.
 */
package com.priviren.xcloud.domain;

import com.priviren.xcloud.correspondence.XCloudHttpServer;
import com.priviren.xcloud.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 媒体文件
 */
public class MediaFile extends BaseFile {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the local path or the remote path, depending on the constructor. It stays null for the
	 * String constructor.
	 */
	private String absolutePath;

	private String musicName;
	private String playPath = "";
	private MediaFile parent;
	private List<MediaFile> childList;

	private boolean isPlay = false;
	private boolean isRemote = false;
	private boolean isChecked = false;
	private boolean isDirectory = false;
	private boolean isErr = false;

	public int listviewFirstPosition = 0;

	private RemoteFile remoteFile;

	public MediaFile() {
		super();
	}

	/**
	 * Both absolutePath and playPath become the file's absolute path, and the name is cut from
	 * that path by FileUtil.
	 */
	public MediaFile(LocalFile localFile) {
		super();

		if (localFile.getFile().isDirectory()) {
			setDirectory(true);// 目录
		} else {
			setDirectory(false);
		}

		final String curItem = localFile.getFile().getAbsolutePath();
		absolutePath = curItem;
		setPlayPath(curItem);
		setMusicName(FileUtil.getFileName(curItem));
		isRemote = isRemotePath(curItem);
	}

	public MediaFile(RemoteFile remoteFile) {
		super();

		if (remoteFile.isDirectory()) {// 目录
			setDirectory(true);
		} else {
			setDirectory(false);
		}
		this.remoteFile = remoteFile;
		absolutePath = remoteFile.getAbsolutePath();

		// The play path is the mapped local HTTP address, not the remote path.
		final String curItem = XCloudHttpServer.getLocalHttpAddressByRemoteAbsPath(remoteFile.getAbsolutePath());
		setPlayPath(curItem);
		// The name comes from the RemoteFile itself rather than from FileUtil.
		setMusicName(remoteFile.getName());
		isRemote = isRemotePath(curItem);
	}

	/**
	 * Only the play path and isRemote are set here; the name and absolutePath stay null and the
	 * directory flag stays false.
	 */
	public MediaFile(String curItem) {
		super();

		setPlayPath(curItem);
	}

	private boolean isRemotePath(String path) {
		int index = path.indexOf("http://");
		return index != -1 && index == 0;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public List<MediaFile> getChildList() {
		return childList;
	}

	public String getMusicName() {
		return musicName;
	}

	public MediaFile getParent() {
		return parent;
	}

	public String getPlayPath() {
		return playPath;
	}

	public RemoteFile getRemoteFile() {
		return remoteFile;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isDirectory() {
		return isDirectory;
	}

	public boolean isErr() {
		return isErr;
	}

	public boolean isPlay() {
		return isPlay;
	}

	public boolean isRemote() {
		return isRemote;
	}

	public boolean isRemotePath() {
		return isRemote;
	}

	/**
	 * Also replaces the display name with the file name from the new path. playPath is left
	 * unchanged.
	 */
	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
		setMusicName(FileUtil.getFileName(absolutePath));
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setChildList(List<MediaFile> childList) {
		this.childList = childList;
	}

	// setData 只更新播放路径和名称，不改变 isRemote
	public void setData(LocalFile localFile) {
		final String curItem = localFile.getFile().getAbsolutePath();
		playPath = curItem;
		setMusicName(FileUtil.getFileName(curItem));
	}

	public void setData(File file) {
		final String curItem = file.getAbsolutePath();
		playPath = curItem;
		setMusicName(FileUtil.getFileName(curItem));
	}

	public void setData(String curItem) {
		playPath = curItem;
		setMusicName(FileUtil.getFileName(curItem));
	}

	public void setDirectory(boolean isDirectory) {
		this.isDirectory = isDirectory;
	}

	public void setErr(boolean isErr) {
		this.isErr = isErr;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setParent(MediaFile parent) {
		this.parent = parent;
	}

	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

	/**
	 * The only setter that keeps isRemote in step with the play path.
	 */
	public void setPlayPath(String requestAddress) {
		playPath = requestAddress;
		isRemote = isRemotePath(playPath);
	}

	public void setRemoteFile(RemoteFile remoteFile) {
		this.remoteFile = remoteFile;
	}
}
