/*
 * A plain mutable holder for a version notice: title, message, url, a force flag and a version
 * name. Each one has a getter and a setter that do no checks, and every field starts as null or
 * false.
 */
package com.mitevex.train.edu.app.myversion;

/** 版本信息 **/
public class Version {
    private String title;
    private String message;
    private String url;
    private boolean force;
    private String versionName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
