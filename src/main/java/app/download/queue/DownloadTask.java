/*
 * Describes one download: source URL, target path, an optional Context for MediaStore writes, a
 * Wi-Fi-only flag, a retry flag and a progress-report interval. It is built only through Builder,
 * which requires a non-empty path and URL. Equality and hashing go by URL, so tasks with the same
 * URL are interchangeable as map keys in DownloadManager.
 */
package app.download.queue;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

public class DownloadTask implements Serializable {
    private static final long serialVersionUID = -8164149980876153200L;
    /**
     * 保存文件的路径
     */
    private String path;
    /**
     * 下载链接
     */
    private final String url;

    /**
     * The Context is kept as a field, so whoever creates the task decides what context lives with
     * it. It is transient: a serialized task arrives without one.
     */
    private transient Context context;

    /**
     * 是否限制只在wifi下下载
     */
    private final boolean wifiOnly;
    /**
     * 下载失败是否自动重试
     */
    private final boolean retryOnFailure;

    /**
     * 下载进度回调的间隔（ms）
     */
    private final long interval;

    /**
     * Copies every Builder field. Only path remains mutable afterwards, through setPath.
     */
    private DownloadTask(Builder builder) {
        this.path = builder.path;
        this.url = builder.url;
        this.context = builder.context;
        this.wifiOnly = builder.wifiOnly;
        this.interval = builder.interval;
        this.retryOnFailure = builder.retryOnFailure;
    }

    /**
     * Tasks with equal URLs are equal. Since build rejects an empty URL, the identity fallback
     * only matters for tasks whose URLs differ, where it gives false unless both references are
     * the same object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadTask)) {
            return false;
        }

        if (TextUtils.equals(((DownloadTask) obj).url, this.url)) {
            return true;
        }

        return super.equals(obj);
    }

    /**
     * Matches equals: URL hash for any built task, identity hash only when the URL is empty.
     */
    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(this.url)) {
            return this.url.hashCode();
        }
        return super.hashCode();
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public long getInterval() {
        return interval;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    /**
     * The worker reads the path only when the download runs, so a change before then decides where
     * the file goes.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Defaults are a 1000 ms progress interval, retry on connection failure enabled, and
     * Wi-Fi-only off.
     */
    public static final class Builder {
        private String path;
        private String url;
        private Context context;
        private boolean wifiOnly;
        private long interval = 1000;
        private boolean retryOnFailure = true;

        public Builder() {
        }

        public Builder setPath(String path) {
            // Each setter rejects bad input at once, and build checks path and URL again because
            // their setters may never have been called.
            if (TextUtils.isEmpty(path)) {
                throw new IllegalArgumentException("path is empty");
            }
            this.path = path;
            return this;
        }

        public Builder setUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url is empty");
            }
            this.url = url;
            return this;
        }

        /**
         * @param progressUpdateInterval progress回调间隔，单位（毫秒）
         */
        public Builder setInterval(long progressUpdateInterval) {
            // A zero or negative interval is refused; DownloadManager compares elapsed time
            // against it.
            if (progressUpdateInterval <= 0) {
                throw new IllegalArgumentException("progressUpdateInterval should bigger than 0");
            }
            this.interval = progressUpdateInterval;
            return this;
        }

        /**
         * @param wifiOnly 是否仅允许在wifi条件下下载
         */
        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        /**
         * @param retryOnFailure 下载失败是否重试，默认为true
         */
        public Builder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Throws IllegalArgumentException if path or URL was never set. Context may stay null.
         */
        public DownloadTask build() {
            if (TextUtils.isEmpty(path)) {
                throw new IllegalArgumentException("path is empty");
            }
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url is empty");
            }
            return new DownloadTask(this);
        }
    }
}
