/*
 * Holds the version-check reply: the version string, the package location, and the edit flag that
 * chooses between an optional and a forced update.
 */
package torrerel.com.torrerel.bean;

/**
 * 版本更新信息
 */
public class BanBenBean {
    private String version;
    private String apk_root;
    /**
     * 1 为可选更新，其它为强制更新
     */
    private int edit;

    public String getVersion() {
        return version;
    }

    public String getApk_root() {
        return apk_root;
    }

    public int getEdit() {
        return edit;
    }
}
