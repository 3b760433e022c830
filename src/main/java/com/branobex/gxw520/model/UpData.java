/*
 * Holds an update check response mapped from JSON by Gson. It carries two update flags, the
 * version code and name, and the apk name, size, content, description lines and url. When Gson is
 * built to require @Expose, only these annotated fields take part. @SerializedName binds the
 * snake-case keys to camel-case fields. The two flag fields have no @SerializedName, so their JSON
 * keys are their field names.
 */
package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpData {
    /**
     * 0否 1 是
     */
    @Expose
    private String version_need_update;
    /**
     * 1，强制，2选择
     */
    @Expose
    private Integer version_need_update_android;
    /**
     * The version code is a string, so parse it before comparing numerically; as strings, "10"
     * sorts before "9".
     */
    @SerializedName("version_code")
    @Expose
    private String versionCode;
    @SerializedName("version_name")
    @Expose
    private String versionName;
    @SerializedName("apk_name")
    @Expose
    private String apkName;
    @SerializedName("apk_size")
    @Expose
    private String apkSize;
    @SerializedName("apk_content")
    @Expose
    private String apkContent;
    /**
     * Starts as an empty list. A missing key leaves it empty, since Gson uses the no-arg
     * constructor. It becomes null only if setApkDesc is given null.
     */
    @SerializedName("apk_desc")
    @Expose
    private ArrayList<String> apkDesc = new ArrayList<String>();
    @SerializedName("apk_url")
    @Expose
    private String apkUrl;

    /**
     * @return The version_need_update_android
     */
    public int getVersionNeedUpdateAndroid() {
        // The field is a boxed Integer and this method returns an int, so it is unboxed here. When
        // the key was absent the field is null, and this throws NullPointerException instead of
        // returning a default.
        return version_need_update_android;
    }

    /**
     * @param version_need_update_android The version_need_update_android
     */
    public void setVersionNeedUpdateAndroid(int version_need_update_android) {
        // Takes an int and autoboxes it, so this setter cannot store null.
        this.version_need_update_android = version_need_update_android;
    }
    /**
     * @return The version_need_update
     */
    public String getVersionNeedUpdate() {
        // Returned as the raw string. For a value such as "1", Boolean.parseBoolean would give
        // false, so compare the string itself.
        return version_need_update;
    }

    /**
     * @param versionNeedUpdate The version_need_update
     */
    public void setVersionNeedUpdate(String versionNeedUpdate) {
        this.version_need_update = versionNeedUpdate;
    }
    /**
     *
     * @return
     * The versionCode
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     *
     * @param versionCode
     * The version_code
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     *
     * @return
     * The versionName
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     *
     * @param versionName
     * The version_name
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     *
     * @return
     * The apkName
     */
    public String getApkName() {
        return apkName;
    }

    /**
     *
     * @param apkName
     * The apk_name
     */
    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     *
     * @return
     * The apkSize
     */
    public String getApkSize() {
        return apkSize;
    }

    /**
     *
     * @param apkSize
     * The apk_size
     */
    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    /**
     *
     * @return
     * The apkContent
     */
    public String getApkContent() {
        return apkContent;
    }

    /**
     *
     * @param apkContent
     * The apk_content
     */
    public void setApkContent(String apkContent) {
        this.apkContent = apkContent;
    }


    /**
     *
     * @return
     * The apkUrl
     */
    public String getApkUrl() {
        return apkUrl;
    }

    /**
     *
     * @param apkUrl
     * The apk_url
     */
    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public ArrayList<String> getApkDesc() {
        return apkDesc;
    }

    public void setApkDesc(ArrayList<String> apkDesc) {
        this.apkDesc = apkDesc;
    }

}
