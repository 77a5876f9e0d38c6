/*
 * Gson maps the server_version_code, min_version_code and download_url JSON keys onto three String
 * fields through @SerializedName, so the Java field names can differ from the keys on the wire.
 */
package com.quavedor.touch.http.entity;

import com.google.gson.annotations.SerializedName;

public class DownLoadAPKEntity {

    /**
     * Version codes stay Strings exactly as received, so any numeric comparison needs them parsed
     * first.
     */
    @SerializedName("server_version_code")
    private String serverVersionCode;
    @SerializedName("min_version_code")
    private String minVersionCode;
    @SerializedName("download_url")
    private String downloadUrl;

    public String getServerVersionCode() {
        return serverVersionCode;
    }

    public void setServerVersionCode(String serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
    }

    public String getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(String minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
