/*
 * Parses the head portrait reply, whose flat JSON of "status", "desc" and "para" does not follow
 * the common base-response layout. parse maps the integer status through
 * HeadPortraitResponseStatus.getTypeByValue and stores the two strings. It marks success only
 * after all three have been read and stored. Malformed JSON or a missing key prints the trace and
 * returns a response with isSuccess still false.
 */
package com.priviren.xcloud.domain.http;

import com.priviren.xcloud.type.http.HeadPortraitResponseStatus;

import org.json.JSONObject;

/**
 * 获取头像的response，该response和通用response不统一
 *
 */
public class HeadPortraitResponse {
    private static final long serialVersionUID = 1L;

    public static HeadPortraitResponse parse(String json) {
        HeadPortraitResponse response = new HeadPortraitResponse();

        try {
            JSONObject jsonObj = new JSONObject(json);
            // All three reads come before any setter, so a missing key leaves every field unset
            // rather than half-filled.
            int status = jsonObj.getInt("status");
            String desc = jsonObj.getString("desc");
            String para = jsonObj.getString("para");

            response.setStatus(HeadPortraitResponseStatus.getTypeByValue(status));
            response.setDesc(desc);
            response.setPara(para);
            // Set last, so it is true only when everything above finished without throwing; it
            // says nothing about which status value the server sent.
            response.setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    private String desc;
    /**
     * Starts false so a reply that fails to parse reads as unsuccessful.
     */
    private boolean isSuccess = false;
    private String para;
    private HeadPortraitResponseStatus status;

    public String getDesc() {
        return desc;
    }

    public String getPara() {
        return para;
    }

    public HeadPortraitResponseStatus getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPara(String para) {
        this.para = para;
    }

    public void setStatus(HeadPortraitResponseStatus status) {
        this.status = status;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        // desc and para are quoted so that empty or null strings stay visible in the output;
        // status is printed bare.
        final StringBuilder sb = new StringBuilder("HeadPortraitResponse{");
        sb.append("status=").append(status);
        sb.append(", desc='").append(desc).append('\'');
        sb.append(", para='").append(para).append('\'');
        sb.append(", isSuccess=").append(isSuccess);
        sb.append('}');
        return sb.toString();
    }

}
