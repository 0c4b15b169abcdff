/*
 * Carries the package name, integer version code and version name of an installed app as three
 * fields, each written only through its own setter.
 */
package cn.torrerex.charge.mu.bean;

/**
 * This app's package name and version, filled by Util.getPackageInfo.
 */
public class PackageInfoBean {
    private String packageName;
    private int versionCode;
    private String versionName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
