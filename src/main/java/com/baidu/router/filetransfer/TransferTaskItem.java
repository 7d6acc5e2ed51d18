package com.baidu.router.filetransfer;

public class TransferTaskItem implements Comparable<TransferTaskItem>{

    public String taskKey;

    // whether the task is selected
    public boolean isSelected;

    // file or directory name
    public String fileName;

    // the task type
    public int transferType;

    // transfer status
    public TransferListCostant.TransferTaskStatus taskStatus;

    // transfer size
    public long finishedSize;

    // total size
    public long totalSize;

    // transfer rate
    public long transferSpeed;

    // transfer icon resource
    public int transferTypeDrawableId;

    // save path
    public String desPath;

    // video download link
    public String videoDlna;

    // video url
    public String videoUrl;

    // video id
    public String videoId;
    
    // error code
    public int errorCode;
    
    // transfer finish time, used to order finished tasks
    public long taskFinishTime;
    
    // task add time, used to order unfinished tasks
    public long addTaskTime;
    
    // error message of the task
    public String errorMsg;
    
    // the task display size and rate
    public String displaySizeRate;
    
    // the task display transfer speed
    public String displaySpeed;
    
    // the mime type of the transfer file
    public String mimeType;

    /**
     * The branch depends on this item's status alone. A finished item orders by taskFinishTime
     * with the newest first. Other items order by status, then by addTaskTime with the oldest
     * first.
     */
    public int compareTo(TransferTaskItem another ) {

        if (this.taskStatus == TransferListCostant.TransferTaskStatus.FINISHED) {
            // newest finished first; compare without narrowing the long difference
            return another.taskFinishTime < this.taskFinishTime ? -1
                    : (another.taskFinishTime == this.taskFinishTime ? 0 : 1);
        } else  {
            // Status order is the declaration order of TransferTaskStatus, so reordering that enum
            // changes the list order.
            if (this.taskStatus != another.taskStatus) {
                return this.taskStatus.compareTo(another.taskStatus);
            }else{
                // Compared directly rather than subtracted, so a large long gap cannot overflow
                // into the wrong sign.
                return this.addTaskTime < another.addTaskTime ? -1
                        : (this.addTaskTime == another.addTaskTime ? 0 : 1);
            }
        }
    }
    

}
