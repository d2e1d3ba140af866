// Stand-in for XUpdate's parsed version info.
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    private boolean hasUpdate;
    private int versionCode;
    private String versionName, updateContent;

    public boolean isHasUpdate() { return hasUpdate; }
    public void setHasUpdate(boolean v) { hasUpdate = v; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int v) { versionCode = v; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String v) { versionName = v; }
    public String getUpdateContent() { return updateContent; }
    public void setUpdateContent(String v) { updateContent = v; }
}
