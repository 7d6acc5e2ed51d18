/*
 * Maps a device type code to an IFileOperation: 1 gives FileOperationXCloud, 2 gives
 * FileOperationNas, and any other value returns null, which callers must check for.
 */
package com.baidu.router.filemanager.fileoperation;

public class FileOperationFactory {

    private FileOperationFactory() {

    }

    /**
     * @param deviceType 设备类型
     * @return 文件操作
     */
    public static IFileOperation creatFileOperation(int deviceType) {
        IFileOperation fileOperation = null;
        switch (deviceType) {
            case 1:
                fileOperation = new FileOperationXCloud();
                break;
            case 2:
                fileOperation = new FileOperationNas();
                break;
        }
        return fileOperation;
    }

}
