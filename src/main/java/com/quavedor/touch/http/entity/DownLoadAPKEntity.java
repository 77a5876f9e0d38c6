package com.quavedor.touch.http.entity;

import com.b.a.a.c_2;

/**
 * Maps the JSON keys named in each c_2 annotation. Both version codes are kept as strings, so
 * callers must parse them before comparing.
 */
public class DownLoadAPKEntity {

    @c_2(a = "server_version_code")
    private String serverVersionCode;
    @c_2(a = "min_version_code")
    private String minVersionCode;
    @c_2(a = "download_url")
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
