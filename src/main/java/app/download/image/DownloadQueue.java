package app.download.image;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * 图片队列下载器（异步、单任务）。
 *
 * <p>说明：</p>
 * <ul>
 *   <li>核心能力：按数组顺序逐个下载远程图片，支持进度、成功、失败回调。</li>
 *   <li>调用限制：同一时间仅允许一个下载任务（{@link #busy} 为 true 时重复调用只提示并返回）。</li>
 *   <li>返回语义：下载成功返回本地文件路径。</li>
 * </ul>
 *
 * <p>接口实现：</p>
 * <ul>
 *   <li>实现 {@link ImageLoader.ImageCallback}，接收单张图片下载进度/成功/失败回调。</li>
 * </ul>
 */
public class DownloadQueue implements ImageLoader.ImageCallback {

    /**
     * 进度与结果回调。
     */
    public interface Listener {
        /**
         * 单张图片下载进度回调（index 为当前张，total 为总数）。
         *
         * @param index   当前图片索引（从 0 开始）
         * @param total   总图片数
         * @param percent 当前图片下载进度
         */
        void onItemProgress(int index, int total, String percent);

        /**
         * 最后一张下载成功、队列结束后回调。
         *
         * @param success 成功数量（单张成功后由队列累计）
         * @param failed  失败数量（总数减成功数）
         * @param total   本次下载总数
         * @param paths   所有成功图片的本地路径（按队列顺序累积）
         */
        void onComplete(int success, int failed, int total, List<String> paths);

        /**
         * 最后一张下载失败、队列结束后回调。
         *
         * @param message 错误描述
         */
        void onError(String message);
    }

    /**
     * This lazily created singleton is not synchronized, so getInstance is expected to be called
     * from one thread.
     */
    public static DownloadQueue instance;

    public String[] urls;
    public boolean busy = false;
    public Listener listener;

    /**
     * This is the position of the URL in flight. It starts at 0 and is set back to 0 only by
     * reset.
     */
    public int index;
    public int successCount;
    public int totalCount;

    /**
     * Success paths are collected in queue order. The same list goes to onComplete and is cleared
     * by reset right after.
     */
    public List<String> results = new ArrayList<>();

    public static DownloadQueue getInstance() {

        if (instance == null) {
            instance = new DownloadQueue();
        }
        return instance;
    }

    /**
     * 启动图片队列下载任务。
     *
     * <p>执行流程：</p>
     * <ol>
     *   <li>校验忙状态与入参，防止并发重复启动。</li>
     *   <li>缓存 urls 与监听器，初始化总数并把 busy 置为 true。</li>
     *   <li>从当前索引开始调用 {@link ImageLoader#loadImage(Context, String, ImageLoader.ImageCallback)} 启动下载链路。</li>
     * </ol>
     *
     * @param context  上下文
     * @param urls     图片URL集合
     * @param listener 进度与结果回调
     */
    public void start(Context context, String[] urls, Listener listener) {

        // A second start during a run is rejected, and the running queue keeps its own urls and
        // listener.
        if (busy) {
            Toast.makeText(context, "正在下载中请稍等", Toast.LENGTH_SHORT).show();
            return;
        }

        // Null or empty input shows a toast and leaves busy false, so no callback ever fires.
        if (urls == null || urls.length == 0) {
            Toast.makeText(context, "需下载的图片为空", Toast.LENGTH_SHORT).show();
            return;
        }

        this.urls = urls;
        this.listener = listener;
        this.totalCount = urls.length;
        // Busy must be set before loading, because a cache hit posts onSuccess, which returns
        // early while busy is false.
        this.busy = true;

        // 开始下载图片
        ImageLoader.loadImage(context, urls[index], this);
    }

    /**
     * {@link ImageLoader} 单张下载成功回调。
     *
     * <p>回调职责：</p>
     * <ol>
     *   <li>累计成功数并记录 path。</li>
     *   <li>判断索引是否还有下一张，有则继续请求。</li>
     *   <li>无下一张时通过 onComplete 把 paths 交给调用方并重置状态。</li>
     * </ol>
     */
    @Override
    public void onSuccess(String path) {

        // This ignores late callbacks that arrive after reset or before any start.
        if (!busy) {
            return;
        }
        // The index is advanced before the check, so it points at the next URL to load.
        ++index;

        ++successCount;

        results.add(path);

        // A null entry ends the queue early; any entries after it are never loaded.
        if (index < totalCount && urls != null && urls[index] != null) {
            // 继续下载下一张图片
            ImageLoader.loadImage(AppUtils.getAppContext(), urls[index], this);
        } else {
            // 队列结束，返回结果给上层处理
            if (listener != null) {
                // This runs only when the last attempted item succeeded. For example, 3 URLs with
                // one earlier failure report 2 succeeded, 1 failed and 3 total. Listeners must
                // copy paths here because reset clears the list right after.
                listener.onComplete(successCount, totalCount - successCount, totalCount, results);
            }

            reset();
        }

    }

    /**
     * {@link ImageLoader} 单张下载失败回调。
     *
     * <p>兜底逻辑：</p>
     * <ol>
     *   <li>失败后也推进索引，避免队列卡死。</li>
     *   <li>仍有下一张时继续请求下一张。</li>
     *   <li>没有下一张时通过 onError 回调并回收状态。</li>
     * </ol>
     */
    @Override
    public void onFailure(String errMsg) {

        if (!busy) {
            return;
        }
        // A failure still advances the index, so one bad URL does not stall the queue.
        ++index;
        if (index < totalCount && urls != null && urls[index] != null) {
            // 继续下载下一张图片
            ImageLoader.loadImage(AppUtils.getAppContext(), urls[index], this);
        } else {
            // 队列结束，返回错误给上层处理
            if (listener != null) {
                // The queue reports onError when its last item fails, even if earlier items
                // succeeded, and their paths are then discarded.
                listener.onError("下载失败，请检查网络后重试");
            }
            reset();
        }
    }

    /**
     * 重置队列下载状态，清空缓存并解除忙碌状态。
     */
    public void reset() {

        // Every field returns to its starting state, so the next start begins again at index 0.
        results.clear();
        busy = false;
        index = 0;
        successCount = 0;
        totalCount = 0;
        urls = null;
        listener = null;
    }

    /**
     * Progress is reported with the index of the image currently loading.
     */
    @Override
    public void onProgress(String percent) {
        if (!busy) {
            return;
        }
        if (listener != null) {
            listener.onItemProgress(index, totalCount, percent);
        }
    }

}
