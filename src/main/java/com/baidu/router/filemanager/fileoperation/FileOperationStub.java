/*
 * Answers file-manager requests from fixed in-memory lists instead of contacting a router. The
 * constructor builds ten sample files once and sorts them into directory and category lists.
 * `getRouterDirectory` and `getRouterFileCategory` hand those lists back inside responses whose
 * error field is 600. Every other operation returns 0, null or false, and none of them changes the
 * lists.
 */
package com.baidu.router.filemanager.fileoperation;

import com.baidu.router.filemanager.model.FileChangeResponse;
import com.baidu.router.filemanager.model.FileDeleteResponse;
import com.baidu.router.filemanager.model.FileMoveResponse;
import com.baidu.router.filemanager.model.FilesGetResponse;
import com.baidu.router.filemanager.model.FilesTransferResponse;
import com.baidu.router.filemanager.model.MediaPathResponse;
import com.baidu.router.filemanager.model.RouterDiskStatus;
import com.baidu.router.filemanager.model.RouterFileModel;
import com.baidu.router.filemanager.model.TaskInfoResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileOperationStub implements IFileOperation {
    /**
     * The pattern puts two spaces between the date and the time.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    /**
     * After construction this holds 34 entries: the ten files, then the first-five and first-seven
     * lists appended twice each. The repeated entries are the same objects, not copies.
     */
    private List<RouterFileModel> allFiles = new ArrayList<RouterFileModel>();
    /**
     * Holds the entries built for indexes 0 to 4. These are returned for the route "mytext_0", so
     * that listing includes "mytext_0" itself.
     */
    private List<RouterFileModel> firstFiveFiles = new ArrayList<RouterFileModel>();
    /**
     * Holds the entries built for indexes 0 to 6, which are returned for the route "mytext_4".
     */
    private List<RouterFileModel> firstSevenFiles = new ArrayList<RouterFileModel>();

    /**
     * Each category list holds the files whose index case adds them. The directories at indexes 0
     * and 4 are in no category.
     */
    private List<RouterFileModel> videoFiles = new ArrayList<RouterFileModel>();
    private List<RouterFileModel> apkFiles = new ArrayList<RouterFileModel>();
    private List<RouterFileModel> audioFiles = new ArrayList<RouterFileModel>();
    private List<RouterFileModel> documentFiles = new ArrayList<RouterFileModel>();
    /**
     * Holds both the ".rar" file (index 2) and the ".vcf" file (index 8).
     */
    private List<RouterFileModel> archiveFiles = new ArrayList<RouterFileModel>();
    private List<RouterFileModel> imageFiles = new ArrayList<RouterFileModel>();
    /**
     * Reused as the loop's working entry, so after construction it refers to "mytext_9.xls".
     */
    private RouterFileModel currentFile;

    public FileOperationStub() {
        // Index i picks the name suffix, the directory flag and the category list in the switch
        // below.
        for (int i = 0; i < 10; i++) {
            currentFile = new RouterFileModel();
            currentFile.fileName = "mytext_" + i;
            switch (i) {
                case 0:
                    currentFile.fileName = currentFile.fileName;
                    currentFile.isDirectory = true;
                    break;
                case 1:
                    currentFile.fileName = currentFile.fileName + ".mp3";
                    currentFile.isDirectory = false;
                    audioFiles.add(currentFile);
                    break;
                case 2:
                    currentFile.fileName = currentFile.fileName + ".rar";
                    currentFile.isDirectory = false;
                    archiveFiles.add(currentFile);
                    break;
                case 3:
                    currentFile.fileName = currentFile.fileName + ".mp4";
                    currentFile.isDirectory = false;
                    videoFiles.add(currentFile);
                    break;
                case 4:
                    currentFile.fileName = currentFile.fileName;
                    currentFile.isDirectory = true;
                    break;
                case 5:
                    currentFile.fileName = currentFile.fileName + ".pdf";
                    currentFile.isDirectory = false;
                    documentFiles.add(currentFile);
                    break;
                case 6:
                    currentFile.fileName = currentFile.fileName + ".jpg";
                    currentFile.isDirectory = false;
                    imageFiles.add(currentFile);
                    break;
                case 7:
                    currentFile.fileName = currentFile.fileName + ".apk";
                    currentFile.isDirectory = false;
                    apkFiles.add(currentFile);
                    break;
                case 8:
                    currentFile.fileName = currentFile.fileName + ".vcf";
                    currentFile.isDirectory = false;
                    archiveFiles.add(currentFile);
                    break;
                case 9:
                    currentFile.fileName = currentFile.fileName + ".xls";
                    currentFile.isDirectory = false;
                    documentFiles.add(currentFile);
                    break;
            }

            // `Math.random()` is in [0, 1), so the size falls between 100 and 1099. For example,
            // 0.5 gives 500 + 100 = 600.
            currentFile.fileSize = (long)(Math.random() * 1000) + 100;
            // Each entry is stamped with the time of construction, so all ten normally share one
            // minute.
            currentFile.fileCreatDate = dateFormat.format(new Date(System.currentTimeMillis()));
            if (i < 5) {
                firstFiveFiles.add(currentFile);
            }
            if (i < 7) {
                firstSevenFiles.add(currentFile);
            }
            allFiles.add(currentFile);
        }

        // These appends run after the loop, so the ten unique files stay at the front of
        // `allFiles`.
        allFiles.addAll(firstFiveFiles);
        allFiles.addAll(firstSevenFiles);
        allFiles.addAll(firstFiveFiles);
        allFiles.addAll(firstSevenFiles);
    }


    @Override
    public int connectRouterNAS() {
        // Returns 0 without opening any connection.
        return 0;
    }

    @Override
    public int isNasConnect() {
        return 0;
    }

    @Override
    public FilesGetResponse getRouterDirectory(String route, boolean order) {
        FilesGetResponse response = new FilesGetResponse();
        // Every directory listing carries error code 600, whatever the route.
        response.error = 600;
        // The route must be non-null, because `equals` is called on it. Only the exact names
        // "mytext_0" and "mytext_4" are matched; any other string gets all 34 entries.
        if (route.equals("mytext_0")) {
            // The response holds the instance's own list, so a caller that modifies `fileList`
            // changes what later calls return.
            response.fileList = firstFiveFiles;
        } else if (route.equals("mytext_4")) {
            response.fileList = firstSevenFiles;
        }else {
            response.fileList = allFiles;
        }
        return response;
    }

    @Override
    public FilesGetResponse getRouterFileCategory(int fileType) {
        FilesGetResponse response = new FilesGetResponse();
        // As with directories, error 600 is set before the type is checked.
        response.error = 600;
        // Codes: 1 is video, 2 audio, 3 image, 4 document, 5 apk, 6 archive. For example, 4
        // returns the ".pdf" and ".xls" entries.
        switch(fileType) {
            case 1:
                response.fileList = videoFiles;
                break;
            case 2:
                response.fileList = audioFiles;
                break;
            case 6:
                response.fileList = archiveFiles;
                break;
            case 4:
                response.fileList = documentFiles;
                break;
            case 3:
                response.fileList = imageFiles;
                break;
            case 5:
                response.fileList = apkFiles;
                break;
            // For any other code `fileList` is not assigned, so the response keeps whatever
            // `FilesGetResponse` starts with.
            default:
                break;
        }
        return response;
    }



    @Override
    public MediaPathResponse getMediaPath(String fileName, int refresh, boolean playforce) {
        // No media path is produced, so callers get null.
        return null;
    }

    @Override
    public int deleteRouterFileOrDir(String filePath) {
        // Returns 0 and removes nothing, so later listings still include the path.
        return 0;
    }

    @Override
    public FileMoveResponse moveMultiFiles(List<String> srcPaths,
                                           String dstPath) {
        // Returns null instead of a `FileMoveResponse`.
        return null;
    }

    @Override
    public int moveRouterFileOrDir(String srcPath, String dstPath) {
        // Returns 0 and leaves the lists unchanged.
        return 0;
    }

    @Override
    public FilesTransferResponse getRouterFileToByte(String filepath) {
        // The transfer methods read and write no bytes and return null.
        return null;
    }

    @Override
    public FilesTransferResponse putByteToRouterFile(String filepath,
                                                     byte[] sourceData) {
        return null;
    }

    @Override
    public FilesTransferResponse putFileToRouter(String srcFilePath,
                                                 String routerPath) {
        return null;
    }

    @Override
    public int creatRouterDirectory(String routerPath) {
        // Returns 0 without adding an entry to any list.
        return 0;
    }

    @Override
    public int renameRouterFileOrDir(String oldPath, String newName) {
        // Returns 0, and file names in the lists stay as built.
        return 0;
    }

    @Override
    public String getNasSign(String taskId) {
        // No sign is produced for any task id.
        return null;
    }


    @Override
    public FilesGetResponse getRouterFileFilterName(String filePath,
                                                    String filterName, int order, boolean isDesc) {
        // Name filtering is not applied to the lists; null is returned.
        return null;
    }

    @Override
    public FileChangeResponse getRouterFileChange(String filePath) {
        // Returns null for every path.
        return null;
    }


    @Override
    public FileDeleteResponse deleteMultiFiles(List<String> srcPaths) {
        // Returns null and removes nothing from the lists.
        return null;
    }

    @Override
    public RouterDiskStatus checkDiskStatus() {
        // Returns null instead of a `RouterDiskStatus`.
        return null;
    }

    @Override
    public TaskInfoResponse queryTaskInfo(int mTaskId) {
        // Returns null for every task id.
        return null;
    }

    @Override
    public boolean shouldRetry() {
        // Always reports that no retry should be made.
        return false;
    }

    /**
     * Does nothing, because the constructor has already built all the lists.
     */
    @Override
    public void initialize() {
    }
}
