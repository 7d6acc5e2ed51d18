/*
 * Callbacks a task row reports for its delete, pause and start actions.
 */
package com.baidu.router.filetransfer;

public interface TransferListTaskClickedListener {

    public void onDeleteClicked(TransferTaskItem task);

    public void onPauseClicked(TransferTaskItem task);

    public void onStartClicked(TransferTaskItem task);

}
