/*
 * Serializable update record whose convertOldAppUpdate copies it into a new AppUpdate, renaming
 * fields and turning the 0/1 flags into booleans.
 */
package com.syravia.common.update.api.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NewAppUpdate implements Serializable {
    public int id;
    public int versionNumber;
    public int fileSize;
    public int productCode;
    public String versionName;
    public String cloudDownloadUrl;
    public String fileDownloadUrl;
    public String updateStrategy;
    public String updateContent;
    public String extractionCode;
    public int forced;
    public int closed;
    public String pageDownloadUrl;

    /**
     * appName, packageName, cloudDownloadUrl, extractionCode and updateStrategy are not copied, so
     * those AppUpdate fields stay at their defaults.
     */
    public AppUpdate convertOldAppUpdate() {
        AppUpdate update = new AppUpdate();

        update.apkUrl = fileDownloadUrl;
        update.pageDownloadUrl = pageDownloadUrl;
        // A null versionName gives the title "null版本更新啦", because string concatenation prints null
        // as text.
        update.title = versionName + "版本更新啦";
        update.content = updateContent;
        update.versionName = versionName;
        update.versionCode = versionNumber;
        update.size = fileSize;
        update.forceUpgrade = forced == 1; // 判断版本更新是否是强制升级
        // Only exactly 1 counts as true; 0, 2 or -1 all give false.
        update.close = closed == 1;

        return update;
    }
}
