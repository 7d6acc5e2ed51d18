package com.baidu.router.util.netdisk.task;

/**
 * Observer of the transfers, as TaskManager holds it.
 */
interface TransferObserver {
}
