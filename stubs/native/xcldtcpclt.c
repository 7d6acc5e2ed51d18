/*
 * Stands in for the native library xcldtcpclt, the link to the router's disk. Each native method of
 * com.priviren.xcloud.correspondence.DTConnection is handed on to the static Java method of the same
 * name and signature in standin.xcloud.DiskLink (stubs/standin/xcloud/DiskLink.java), which does the
 * work on a folder of this machine. A method DiskLink lacks raises NoSuchMethodError in Java.
 * Built by the pom (exec-maven-plugin, gcc -shared -fPIC) into target/native/libxcldtcpclt.so.
 */
#include <jni.h>

static jclass link_class(JNIEnv *env, const char *name, const char *sig, jmethodID *method)
{
    jclass cls = (*env)->FindClass(env, "standin/xcloud/DiskLink");
    if (cls == NULL) {
        return NULL;
    }
    *method = (*env)->GetStaticMethodID(env, cls, name, sig);
    return *method == NULL ? NULL : cls;
}

JNIEXPORT jboolean JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_InitLibLocal(JNIEnv *env, jobject self, jboolean a0)
{
    jmethodID m;
    jclass c = link_class(env, "InitLibLocal", "(Z)Z", &m);
    if (c == NULL) {
        return JNI_FALSE;
    }
    return (*env)->CallStaticBooleanMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_DesEncrptLocal(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "DesEncrptLocal", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_AskDownloadRemote(JNIEnv *env, jobject self, jboolean a0, jstring a1, jlong a2, jstring a3, jlong a4)
{
    jmethodID m;
    jclass c = link_class(env, "AskDownloadRemote", "(ZLjava/lang/String;JLjava/lang/String;J)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3, a4);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_CancelAsynFileOperateRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "CancelAsynFileOperateRemote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_AskUploadRemote(JNIEnv *env, jobject self, jboolean a0, jstring a1, jstring a2, jlong a3)
{
    jmethodID m;
    jclass c = link_class(env, "AskUploadRemote", "(ZLjava/lang/String;Ljava/lang/String;J)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ConnectServerRemote(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2, jstring a3, jint a4, jint a5)
{
    jmethodID m;
    jclass c = link_class(env, "ConnectServerRemote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;II)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_CopyDirOrFileRemote(JNIEnv *env, jobject self, jstring a0, jstring a1)
{
    jmethodID m;
    jclass c = link_class(env, "CopyDirOrFileRemote", "(Ljava/lang/String;Ljava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_MoveDirOrFileRemote(JNIEnv *env, jobject self, jstring a0, jstring a1)
{
    jmethodID m;
    jclass c = link_class(env, "MoveDirOrFileRemote", "(Ljava/lang/String;Ljava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_CreateAsynFileOperateRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "CreateAsynFileOperateRemote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_CreateFolderRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "CreateFolderRemote", "(Ljava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_DelDirOrFileRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "DelDirOrFileRemote", "(Ljava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0);
}

JNIEXPORT void JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_DisConnectRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "DisConnectRemote", "(Ljava/lang/String;)V", &m);
    if (c == NULL) {
        return;
    }
    (*env)->CallStaticVoidMethod(env, c, m, a0);
}

JNIEXPORT jobjectArray JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_DownloadRemote(JNIEnv *env, jobject self, jstring a0, jint a1)
{
    jmethodID m;
    jclass c = link_class(env, "DownloadRemote", "(Ljava/lang/String;I)[Ljava/lang/Object;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jobjectArray) (*env)->CallStaticObjectMethod(env, c, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ExcuteCommonCmdRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "ExcuteCommonCmdRemote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_FindFileRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "FindFileRemote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetAsynFileOperateStatusRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "GetAsynFileOperateStatusRemote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetConfigDirRemote(JNIEnv *env, jobject self)
{
    jmethodID m;
    jclass c = link_class(env, "GetConfigDirRemote", "()Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetCustomDirListRemote(JNIEnv *env, jobject self)
{
    jmethodID m;
    jclass c = link_class(env, "GetCustomDirListRemote", "()Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetDevDiskSpaceRemote(JNIEnv *env, jobject self)
{
    jmethodID m;
    jclass c = link_class(env, "GetDevDiskSpaceRemote", "()Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetFileMd5Remote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "GetFileMd5Remote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetPayInfoRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "GetPayInfoRemote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jobjectArray JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetThumbnailRemote(JNIEnv *env, jobject self, jstring a0, jint a1, jint a2)
{
    jmethodID m;
    jclass c = link_class(env, "GetThumbnailRemote", "(Ljava/lang/String;II)[Ljava/lang/Object;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jobjectArray) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetTransmitStatusLocal(JNIEnv *env, jobject self, jint a0, jstring a1, jint a2)
{
    jmethodID m;
    jclass c = link_class(env, "GetTransmitStatusLocal", "(ILjava/lang/String;I)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_HeartBeatRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "HeartBeatRemote", "(Ljava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ConnectInfoRemote(JNIEnv *env, jobject self, jint a0)
{
    jmethodID m;
    jclass c = link_class(env, "ConnectInfoRemote", "(I)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ConnectInfoLocal(JNIEnv *env, jobject self, jint a0)
{
    jmethodID m;
    jclass c = link_class(env, "ConnectInfoLocal", "(I)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_InformAcountRemote(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2)
{
    jmethodID m;
    jclass c = link_class(env, "InformAcountRemote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_QueryAcountRemote(JNIEnv *env, jobject self, jstring a0, jstring a1)
{
    jmethodID m;
    jclass c = link_class(env, "QueryAcountRemote", "(Ljava/lang/String;Ljava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_QueryRouterConnRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "QueryRouterConnRemote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_QueryRouterLoginedAcountRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "QueryRouterLoginedAcountRemote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_VertifyRouterAccountRemote(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2)
{
    jmethodID m;
    jclass c = link_class(env, "VertifyRouterAccountRemote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ReleaseLocal(JNIEnv *env, jobject self)
{
    jmethodID m;
    jclass c = link_class(env, "ReleaseLocal", "()V", &m);
    if (c == NULL) {
        return;
    }
    (*env)->CallStaticVoidMethod(env, c, m);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_RenameDirOrFileRemote(JNIEnv *env, jobject self, jstring a0, jstring a1)
{
    jmethodID m;
    jclass c = link_class(env, "RenameDirOrFileRemote", "(Ljava/lang/String;Ljava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_LanConnectAffrim(JNIEnv *env, jobject self, jint a0, jstring a1)
{
    jmethodID m;
    jclass c = link_class(env, "LanConnectAffrim", "(ILjava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_SelectDestLanDevRemote(JNIEnv *env, jobject self, jstring a0, jint a1, jstring a2, jstring a3)
{
    jmethodID m;
    jclass c = link_class(env, "SelectDestLanDevRemote", "(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_SelectWanDeviceRemote(JNIEnv *env, jobject self, jstring a0, jint a1)
{
    jmethodID m;
    jclass c = link_class(env, "SelectWanDeviceRemote", "(Ljava/lang/String;I)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShutdownPCRemote(JNIEnv *env, jobject self, jshort a0)
{
    jmethodID m;
    jclass c = link_class(env, "ShutdownPCRemote", "(S)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_HuntLanDevsRemote(JNIEnv *env, jobject self, jboolean a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jshort a6, jstring a7, jstring a8)
{
    jmethodID m;
    jclass c = link_class(env, "HuntLanDevsRemote", "(ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;SLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3, a4, a5, a6, a7, a8);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_QueryDeviceIdRemote(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2)
{
    jmethodID m;
    jclass c = link_class(env, "QueryDeviceIdRemote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_QueryDeviceIdRemoteForBDTest(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2, jstring a3)
{
    jmethodID m;
    jclass c = link_class(env, "QueryDeviceIdRemoteForBDTest", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_IsSurpportWakeUpDevsRemote(JNIEnv *env, jobject self, jobjectArray a0, jint a1)
{
    jmethodID m;
    jclass c = link_class(env, "IsSurpportWakeUpDevsRemote", "([Ljava/lang/Object;I)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetWakeupAvailbleDevsRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "GetWakeupAvailbleDevsRemote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_WakeUpDestPCRemote(JNIEnv *env, jobject self, jboolean a0, jstring a1, jstring a2, jstring a3, jshort a4, jstring a5)
{
    jmethodID m;
    jclass c = link_class(env, "WakeUpDestPCRemote", "(ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;SLjava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_XRExcuteCmdRemote(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2)
{
    jmethodID m;
    jclass c = link_class(env, "XRExcuteCmdRemote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_XRInitializeLocal(JNIEnv *env, jobject self, jint a0, jstring a1, jint a2, jstring a3, jstring a4, jstring a5, jstring a6)
{
    jmethodID m;
    jclass c = link_class(env, "XRInitializeLocal", "(ILjava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3, a4, a5, a6);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_XRVerityAccountRemote(JNIEnv *env, jobject self)
{
    jmethodID m;
    jclass c = link_class(env, "XRVerityAccountRemote", "()Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetMediaFileRemote(JNIEnv *env, jobject self, jshort a0, jstring a1)
{
    jmethodID m;
    jclass c = link_class(env, "GetMediaFileRemote", "(SLjava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetMediaDirRemote(JNIEnv *env, jobject self, jshort a0)
{
    jmethodID m;
    jclass c = link_class(env, "GetMediaDirRemote", "(S)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetDefaultFileListsRemote(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4)
{
    jmethodID m;
    jclass c = link_class(env, "GetDefaultFileListsRemote", "(IIIII)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3, a4);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetDirRemote(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "GetDirRemote", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetDefaultFileListsCountRemote(JNIEnv *env, jobject self, jint a0)
{
    jmethodID m;
    jclass c = link_class(env, "GetDefaultFileListsCountRemote", "(I)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareGetDevsRemote(JNIEnv *env, jobject self, jstring a0, jshort a1)
{
    jmethodID m;
    jclass c = link_class(env, "ShareGetDevsRemote", "(Ljava/lang/String;S)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareGetUuidDirListRemote(JNIEnv *env, jobject self, jstring a0, jstring a1, jshort a2)
{
    jmethodID m;
    jclass c = link_class(env, "ShareGetUuidDirListRemote", "(Ljava/lang/String;Ljava/lang/String;S)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareGetDirListRemote(JNIEnv *env, jobject self, jshort a0, jstring a1)
{
    jmethodID m;
    jclass c = link_class(env, "ShareGetDirListRemote", "(SLjava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetFileDimension(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "GetFileDimension", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetFileStatus(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m;
    jclass c = link_class(env, "GetFileStatus", "(Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareGetFileListRemote(JNIEnv *env, jobject self, jstring a0, jstring a1, jshort a2)
{
    jmethodID m;
    jclass c = link_class(env, "ShareGetFileListRemote", "(Ljava/lang/String;Ljava/lang/String;S)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT jobjectArray JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareDownLoadRemote(JNIEnv *env, jobject self, jstring a0, jstring a1, jint a2)
{
    jmethodID m;
    jclass c = link_class(env, "ShareDownLoadRemote", "(Ljava/lang/String;Ljava/lang/String;I)[Ljava/lang/Object;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jobjectArray) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareGetFileMd5(JNIEnv *env, jobject self, jstring a0, jshort a1, jstring a2)
{
    jmethodID m;
    jclass c = link_class(env, "ShareGetFileMd5", "(Ljava/lang/String;SLjava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareAskDownloadRemote(JNIEnv *env, jobject self, jstring a0, jboolean a1, jstring a2, jlong a3, jstring a4, jlong a5, jshort a6)
{
    jmethodID m;
    jclass c = link_class(env, "ShareAskDownloadRemote", "(Ljava/lang/String;ZLjava/lang/String;JLjava/lang/String;JS)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3, a4, a5, a6);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareGetTransmitStatusLocal(JNIEnv *env, jobject self, jstring a0, jstring a1, jint a2, jint a3)
{
    jmethodID m;
    jclass c = link_class(env, "ShareGetTransmitStatusLocal", "(Ljava/lang/String;Ljava/lang/String;II)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3);
}

JNIEXPORT jboolean JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareStopFileTransmissionLocal(JNIEnv *env, jobject self, jstring a0, jstring a1, jint a2)
{
    jmethodID m;
    jclass c = link_class(env, "ShareStopFileTransmissionLocal", "(Ljava/lang/String;Ljava/lang/String;I)Z", &m);
    if (c == NULL) {
        return JNI_FALSE;
    }
    return (*env)->CallStaticBooleanMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT jboolean JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_StopFileTransmissionLocal(JNIEnv *env, jobject self, jstring a0, jint a1)
{
    jmethodID m;
    jclass c = link_class(env, "StopFileTransmissionLocal", "(Ljava/lang/String;I)Z", &m);
    if (c == NULL) {
        return JNI_FALSE;
    }
    return (*env)->CallStaticBooleanMethod(env, c, m, a0, a1);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_UploadRemote(JNIEnv *env, jobject self, jstring a0, jbyteArray a1, jint a2, jint a3)
{
    jmethodID m;
    jclass c = link_class(env, "UploadRemote", "(Ljava/lang/String;[BII)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1, a2, a3);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareAppendDirRemote(JNIEnv *env, jobject self, jshort a0, jint a1, jstring a2, jstring a3, jstring a4)
{
    jmethodID m;
    jclass c = link_class(env, "ShareAppendDirRemote", "(SILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
    if (c == NULL) {
        return 0;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3, a4);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareDeleteDirRemote(JNIEnv *env, jobject self, jshort a0, jstring a1, jstring a2)
{
    jmethodID m;
    jclass c = link_class(env, "ShareDeleteDirRemote", "(SLjava/lang/String;Ljava/lang/String;)I", &m);
    if (c == NULL) {
        return 0;
    }
    return (*env)->CallStaticIntMethod(env, c, m, a0, a1, a2);
}
