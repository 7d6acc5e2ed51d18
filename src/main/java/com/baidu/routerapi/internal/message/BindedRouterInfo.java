/*
 * One bound router entry as Gson reads it. The snake_case field names match the JSON keys, and the
 * times are kept as strings.
 */
package com.baidu.routerapi.internal.message;

public class BindedRouterInfo extends AbstractMessage {

    public String cloud_push_id;
    public String device_id;
    public String device_os_version;
    public String device_version_id;
    public String create_time;
    public String update_time;
    public String sw_version;
    public String device_name;
    public int state;

}
