/*
 * Serializable bag of share data (text, links, image lists, display hints, channel and position),
 * filled by constructors or setters. Most fields are public and unchecked.
 */
package share.model;

import java.io.Serializable;
import java.util.List;

public class ShareContent implements Serializable {
    public int type;

    public String title;

    public String description;

    public String url;

    // 文本
    public String text;

    // 网络图
    public List<String> netImages;

    // 本地需要分享的文件地址
    public List<String> localImages;

    // 本地缩略图
    public String thumbnail;

    // 标签提示文本
    public String tag;

    // 提示文本
    public String hint;

    public String appName;

    // 分享渠道标识
    public String channel;

    // 当前分享位置
    public int position;

    public String shareId;

    /**
     * Starts enabled; nothing here turns it off.
     */
    public boolean enabled = true;

    /**
     * Set by either image setter once a list has more than one entry. It is never cleared, so a
     * later null or one-item list keeps it true.
     */
    public boolean multiImage = false;


    public ShareContent(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A two-path list sets multiImage; a one-path list leaves it unchanged.
     */
    public void setLocalImages(List<String> localImages) {
        this.localImages = localImages;
        if(localImages!=null&&localImages.size()>1)
            multiImage = true;
    }

    public void setNetImages(List<String> netImages) {
        this.netImages = netImages;
        if(netImages!=null&&netImages.size()>1)
            multiImage = true;
    }

    public ShareContent() {
    }
}
