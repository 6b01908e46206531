package app.vip.model;

import java.io.Serializable;

// 版本模型
public class VersionInfo implements Serializable {
    // 更新说明
    public String updateDesc;
    // 版本名
    public String versionName;
    // 版本号
    public int versionCode;
    // 是否强制更新
    public int forceUpdate;
    // 文件大小
    public long fileSize;
    // 下载链接
    public String downloadUrl;
}
