/*
 * Collects statistics event identifiers as string constants, so code refers to one shared name
 * instead of repeating the literal. The values cover router firmware upgrades, router binding and
 * downloads, Wi-Fi and admin password changes, restart and factory reset, startup routes, video
 * playback by source, and home-page button clicks. Many actions have success, failure and error
 * variants kept as separate identifiers.
 */
package com.baidu.router.statistics;

/**
 * 此类用于定义统计接口的事件ID
 */
public final class StatisticsEventId {
    /**
     * The private constructor stops instantiation, and because the class is final it cannot be
     * subclassed either, so it only ever serves as a holder of constants.
     */
    private StatisticsEventId() {}

    /**
     * Callers see only the constant name, so the name can change freely, while changing the string
     * value changes the identifier itself.
     */
    public static final String ROUTER_ID = "router_device_id";

    /**
     * Values are mostly lowercase snake_case, but the cloud TV resource view identifier contains
     * capital letters, so any comparison must match case exactly.
     */
    public static final String ROUTER_APP_LAUNCHED = "router_app_launched";

    // ROM升级错误
    public static final String ROM_UPGRADE_ERR = "rom_upgrade_err";

    // ROM升级成功
    public static final String ROM_UPGRADE_SUC = "rom_upgrade_suc";

    // ROM升级超时
    public static final String ROM_UPGRADE_TIMEOUT = "rom_upgrade_timeout";

    // ROM升级失败
    public static final String ROM_UPGRADE_FAI = "rom_upgrade_fai";

    // 路由器下载失败
    public static final String ADD_ROUTER_DOWN_ERR = "add_router_down_err";

    // 路由器下载成功
    public static final String ADD_ROUTER_DOWN_SUC = "add_router_down_suc";

    // 路由器绑定成功
    public static final String BD_PASSPORD_BIND_ROUTER_SUC = "bd_passport_bind_router_suc";

    // 查看网盘资源
    public static final String VIEW_NETDISK_RESOURCE = "view_netdisk_resource";

    // 查看云TV资源
    public static final String VIEW_CLOUDTV_RESOURCE = "view_cloudTV_resources";

    // 从局域网以外通路启动APP
    public static final String STARTUP_FROM_WAN = "startup_from_wan";

    // 从局域网启动APP
    public static final String STARTUP_FROM_LAN = "startup_from_lan";

    // 用户WIFI修改成功
    public static final String WIFI_INFO_UPDATE_SUC = "wifi_info_update_suc";

    // 用户WIFI修改失败
    public static final String WIFI_INFO_UPDATE_FAI = "wifi_info_update_fai";

    // 用户WIFI修改错误
    public static final String WIFI_INFO_UPDATE_ERR = "wifi_info_update_err";

    // 修改管理密码成功
    public static final String ADMIN_PWD_UPDATE_SUC = "admin_pwd_update_suc";

    // 修改管理密码失败
    public static final String ADMIN_PWD_UPDATE_FAI = "admin_pwd_update_fai";

    // 修改管理密码错误
    public static final String ADMIN_PWD_UPDATE_ERR = "admin_pwd_update_err";

    // 重启路由器操作成功
    public static final String RESTART_ROUTER_SUC = "restart_router_suc";

    // 重启路由器操作失败
    public static final String RESTART_ROUTER_FAI = "restart_router_fai";

    // 重启路由器操作错误
    public static final String RESTART_ROUTER_ERR = "restart_router_err";

    // 恢复出厂设置操作成功
    public static final String RESET_FACTORY_SUC = "reset_factory_suc";

    // 恢复出厂设置操作失败
    public static final String RESET_FACTORY_FAI = "reset_factory_fai";

    // 恢复出厂设置操作错误
    public static final String RESET_FACTORY_ERR = "reset_factory_err";

    // 去下载
    public static final String DOWN_TO_ROUTER = "down_to_router";

    // 解绑路由器成功
    public static final String UNBIND_ROUTER_SUC = "unbind_router_suc";

    // 检查状态
    public static final String CLICK_CHECK_STATUS = "click_check_status";

    // 设备接入而无法访问路由器
    public static final String ACCESS_ROUTER_DISABLED = "access_router_disabled";

    // 在线播放视频
    public static final String ONLINE_PLAY_VIDEO = "online_play_video";

    // dlna播放视频
    public static final String DLNA_PLAY_VIDEO = "dlna_play_video";

    // 主页展示的连接路由器设备数量
    public static final String NUM_OF_DEVICES_LINKED_ROUTER = "num_of_devices_linked_router";

    // 播放路由器视频
    public static final String PLAY_VIDEO_FROM_ROUTER = "play_video_from_router";
    // 播放网盘视频
    public static final String PLAY_VIDEO_FROM_PCS = "play_video_from_pcs";
    // 播放云播视频
    public static final String PLAY_VIDEO_FROM_YUNBO = "play_video_from_yunbo";
    // 播放云TV视频
    public static final String PLAY_VIDEO_FROM_CLOUDTV = "play_video_from_cloudtv";
    // 播放WIFI共享视频
    public static final String PLAY_VIDEO_FROM_WIFI_SHARE = "play_video_from_wifi_share";
    // 播放未知来源视频
    public static final String PLAY_VIDEO_FROM_UNKNOWN = "play_video_from_unknown";

    // 启动流程使用passport登陆
    public static final String STARTUP_LOGIN_BD_PASSPORT = "startup_login_bd_passport";
    // 启动流程登陆路由器管理员
    public static final String STARTUP_LOGIN_ROUTER_ADMIN = "startup_login_router_admin";
    // 点击首页远程下载
    public static final String CLICK_ENTER_REMOTE_DOWN_BUTTON = "click_enter_remote_down";
    // 点击首页设置
    public static final String CLICK_ENTER_SETTING_BUTTON = "click_enter_setting";
    // 点击首页文件管理
    public static final String CLICK_ENTER_FILE_MANAGER_BUTTON = "click_enter_file_manager";
    // 点击首页扩展软件
    public static final String CLICK_ENTER_EXTRA_APP_BUTTON = "click_enter_extra_app";
    // 点击首页接入设备控制
    public static final String CLICK_ENTER_DEVICE_CONTROL_BUTTON = "click_enter_device_control";



}
