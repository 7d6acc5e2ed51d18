/*
 * Start, pause and stop controls shared by transfer task schedulers.
 */
package com.baidu.router.filetransfer.task;

public interface ITaskScheduler {
    
    void start();

    void pause();

    void stop();
}
