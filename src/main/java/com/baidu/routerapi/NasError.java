/*
 * Named integer error codes in the 4000s for NAS file and folder operations, each paired with an
 * English message constant whose name adds a _MSG suffix. A caller builds an error from a code and
 * its message, as PostCheckError does with RouterError(int, String) for its own code. Nothing here
 * maps a code to its message, so each pair must be kept in step by hand. The constants are grouped
 * by operation, not sorted by value.
 */
package com.baidu.routerapi;

/**
 * 文件相关的接口错误码
 */
public class NasError
{

    /**
     * 入参非法
     */
    public final static int ERR_PARA_NULL = 4000;
    /**
     * 4000 and 4001 are separate codes with separate messages even though their Javadoc reads the
     * same, so the value a caller picks decides which message goes out.
     */
    public final static String ERR_PARA_NULL_MSG = "nas internal error";

    /**
     * 入参非法
     */
    public final static int ERR_PARA_INVALID = 4001;
    public final static String ERR_PARA_INVALID_MSG = "input param error";

    /**
     * 文件名称格式非法
     */
    public final static int ERR_TITLE_FORMART_ILLEGAL = 4002;
    /**
     * Codes 4002 to 4005 form a run for checks on file names and directory paths: name format,
     * name length, path depth and path format.
     */
    public final static String ERR_TITLE_FORMART_ILLEGAL_MSG = "title format illegal";
    
    /**
     * 文件名称长度非法
     */
    public final static int ERR_TITLE_SIZE_ILLEGAL = 4003;
    public final static String ERR_TITLE_SIZE_ILLEGAL_MSG = "title size illegal";
    
    /**
     * 文件路径深度非法
     */
    public final static int ERR_DIR_DEPTH_ILLEGAL = 4004;
    public final static String ERR_DIR_DEPTH_ILLEGAL_MSG = "DIR depth too much";
    
    /**
     * 文件路径格式非法
     */
    public final static int ERR_DIR_FORMAT_ILLEGAL = 4005;
    public final static String ERR_DIR_FORMAT_ILLEGAL_MSG = "DIR format illegal";

    
    /**
     * 输入参数非法
     */
    public final static int ERR_INPUT_PARA_FORMAT_ILLEGAL = 4303;
    /**
     * 4303 is listed among the parameter checks, but its value sits in the 4300s with 4301 and
     * 4304, far from 4001.
     */
    public final static String ERR_INPUT_PARA_FORMAT_ILLEGAL_MSG = "input param format illegal";

    /**
     * 磁盘UUID无效
     */
    public final static int ERR_DISK_UUID_INVALID = 4010;
    public final static String ERR_DISK_UUID_INVALID_MSG = "disk uuid invalid";
    
    /**
     * 4035 has no Javadoc and is listed among the disk codes, but its value belongs to the 4030 to
     * 4035 run of existence and permission results.
     */
    public final static int ERR_INPUT_DIR_NO_EXIST = 4035;
    public final static String ERR_INPUT_DIR_NO_EXIST_MSG = "input dir not exist";
    
    /**
     * 无NAS磁盘分区
     */
    public final static int ERR_DISK_NAS_PARTITION_NOT_EXIST = 4011;
    public final static String ERR_DISK_NAS_PARTITION_NOT_EXIST_MSG = "nas partition is not exist";

    
    /**
     * NAS根目录不存在
     */
    public final static int ERR_DISK_NAS_NOT_EXIST = 4012;
    public final static String ERR_DISK_NAS_NOT_EXIST_MSG = "nas root dir is not exist";

    /**
     * NAS文件或文件夹不存在
     */
    public final static int ERR_NO_EXIST = 4032;
    public final static String ERR_NO_EXIST_MSG = "file or directory not exist";

    /**
     * NAS文件或文件夹不可写
     */
    public final static int ERR_NO_WRITE_PERMISSION = 4030;
    public final static String ERR_NO_WRITE_PERMISSION_MSG = "The directory or file does not allow write permission";
    
    
    /**
     * NAS磁盘空间不足
     */
    public final static int ERR_NO_SAPCE = 4031;
    public final static String ERR_NO_SAPCE_MSG = "No space left on device";
    

    /*****************************************************************
     *                     上传下载删除错误码 start                  
     *****************************************************************/    
    public static final int ERR_TASKID_NOT_EXIST_OR_EXPIRE = 4202;
    /**
     * This block uses 4201 to 4205 for task handling and is not in numeric order (4202 comes
     * before 4201), so check the whole class for a value before reusing it.
     */
    public static final String ERR_TASKID_NOT_EXIST_OR_EXPIR_MSG = "taskid not exist or expire";
    
    public static final int ERR_TASK_PARA_FORMAT_ILLEGAL = 4201;
    public static final String ERR_TASK_PARA_FORMAT_ILLEGAL_MSG = "task param format illegal";
    
    public static final int ERR_TASK_CANCELED = 4204;
    public static final String ERR_TASK_CANCELED_MSG = "task be canceled by user";
    
    public static final int ERR_OPERATION_TIME_OUT = 4203;
    public static final String ERR_OPERATION_TIME_OUT_MSG = "task operation timeout";
    
    public static final int ERR_TASK_SIZE_FORMAT_ILLEGAL  = 4304;
    /**
     * 4304 checks the format of the task size input, while 4201 checks the task parameters in
     * general.
     */
    public static final String ERR_TASK_SIZE_FORMAT_ILLEGAL_MSG  = "input task size format illegal";
        
    public static final int ERR_OPERATION_RES_MUTEX  = 4205;
    public static final String ERR_OPERATION_RES_MUTEX_MSG  = "operation resources mutex";
    
    public static final int ERR_DB_IS_NOT_EXIST = 4999;
    /**
     * 4996, 4998 and 4999 sit at the top of the range, apart from this block's task codes, and
     * cover missing or changed backing services and data.
     */
    public static final String ERR_DB_IS_NOT_EXIST_MSG  = "db is not exist";
    
    /**
     * NAS DB 目录信息已改变
     */
    public final static int ERR_DIR_INFO_HAS_CHANGE = 4996;
    public final static String ERR_DIR_INFO_HAS_CHANGE_MSG = "nas dir info has change";

        
    public final static int ERR_MINIDLNA_IS_NOT_EXIST = 4998;
    public final static String ERR_MINIDLNA_IS_NOT_EXIST_MSG  = "Minidlna is not exist";
    
    public static final int ERR_ALREADY_EXIST = 4033;
    /**
     * Three different already-exists codes are defined: 4033 here, 4991 in the upload block and
     * 4021 in the folder block. They have distinct messages, so code that tests for this case must
     * pick the right one.
     */
    public static final String ERR_ALREADY_EXIST_MSG = "file or directory already exist";    
    /*****************************************************************
     *              上传下载删除错误码  end                       
     *****************************************************************/    
    
     /*****************************************************************
     *                      文件上传错误码 start                      
     *****************************************************************/    
    
    /**
     * NAS文件已存在
     */
    public final static int ERR_FILE_ALREADY_EXIST = 4991;
    /**
     * The upload block uses the contiguous run 4990 to 4994, placed just below the 4996 to 4999
     * codes above.
     */
    public final static String ERR_FILE_ALREADY_EXIST_MSG = "nas file already exist";

    
    /**
     * 缺少文件长度
     */
    public final static int ERR_FILE_LENGTH_REQUIRED = 4992;
    public final static String ERR_FILE_LENGTH_REQUIRED_MSG = "nas file length required";

    
    /**
     * 本地文件不存在
     */
    public final static int ERR_LOCAL_FILE_NOT_EXIST = 4990;
    public final static String ERR_LOCAL_FILE_NOT_EXIST_MSG = "nas local file not exist";

    
    /**
     * 父目录不存在
     */
    public final static int ERR_PARENT_DIR_NOT_EXIST = 4994;
    /**
     * 4994 is reported when the parent of a target path is missing. It is separate from 4032,
     * which covers the target itself.
     */
    public final static String ERR_PARENT_DIR_NOT_EXIST_MSG = "nas parent dir not exist";
    
    
    /**
     * URL 不合法
     */
    public final static int ERR_URL_NOT_ACCEPTABLE = 4993;
    public final static String ERR_URL_NOT_ACCEPTABLE_MSG = "nas url not acceptable";
    
     /*****************************************************************
     *                       文件上传错误码  end                      
     *****************************************************************/    
    
     /*****************************************************************
     *                       文件夹相关错误码   start                 
     *****************************************************************/    
    public static final int ERR_ALREADY_FILE_EXIST = 4021;
    public static final String ERR_ALREADY_FILE_EXIST_MSG = "filealready exist";
    
    public static final int ERR_DST_IS_NOT_DIR = 4034;
    /**
     * The folder block holds 4021 and 4034. 4034 covers a destination that exists but is not a
     * directory.
     */
    public static final String ERR_DST_IS_NOT_DIR_MSG = "dst is not a directory";
    
    /*****************************************************************
     *                       文件夹相关错误码  end                  
     *****************************************************************/    
    
    public static final int ERR_BL_FORK_ERROR = 4301;
    /**
     * 4301 has no group marker and no Javadoc. Its message is kept exactly as written.
     */
    public static final String ERR_BL_FORK_ERROR_MSG = "bl_fork error";

    
}
