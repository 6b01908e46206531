/*
 * Version-update record stored as a BmobObject; its public fields are filled directly, for example
 * by NewAppUpdate.convertOldAppUpdate.
 */
package com.syravia.common.update.api.bean;

import cn.bmob.v3.BmobObject;

/**
 * 版本更新 实体类
 */
public class AppUpdate extends BmobObject {

    public static final long serialVersionUID=-4487730061441465561L;

    public String appName;
    public String title;
    public String content;
    public String packageName;
    public String apkUrl;
    public String versionName;
    public int versionCode;
    public boolean forceUpgrade;
    public boolean close;
    public String pageDownloadUrl;
    public int size;

}
