/*
 * Runs downloads handed out by a bounded task scheduler and reports their outcome on the main
 * thread. When the scheduler gives a task a slot it calls download, which fetches the URL with
 * OkHttp on a worker submitted to ThreadManager. On Android Q and later the body is first written
 * through MediaStore, falling back to a plain file write; earlier versions write the file
 * directly. Progress, completion and errors are posted as Messages to a main-looper Handler, which
 * looks up the callback registered for the task. On completion or error the handler cancels the
 * task in the scheduler, which frees its slot and starts the next pending task.
 */
package app.download.queue;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.callback.NetworkUtils;
import app.callback.RetrofitClient;
import app.util.MimeTypes;
import app.util.StringUtils;
import u2c6.u2ca.u2bb.u2c9.threading.ThreadManager;

public class DownloadManager implements TaskStartListener {
    private final String TAG = "DownloadManager";
    /**
     * Default slot count used by the no-argument constructor.
     */
    private static final int MAX_CONCURRENT = 3;
    private static final int MAX_PERCENT = 100;
    /**
     * Base client; each download derives its own client from it with newBuilder, so per-task retry
     * settings and the progress interceptor do not leak into other downloads.
     */
    private final OkHttpClient httpClient;
    /**
     * Keyed by task, and tasks compare by URL, so two tasks with the same URL share one callback
     * entry. Keys are weak, so an entry can vanish once nothing else references the task.
     */
    private final WeakHashMap<DownloadTask, DownloadCallback> listeners =
            new WeakHashMap<DownloadTask, DownloadCallback>();
    /**
     * Message codes for the handler; they only need to differ from one another.
     */
    private static final int MSG_COMPLETE = 0xb;
    private static final int MSG_ERROR = 0xc;
    private static final int MSG_PROGRESS = 0xd;
    /**
     * Every notify call runs here on the main thread, so callbacks never run on the download
     * worker.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            int what = msg.what;
            DownloadMessage downloadMessage = (DownloadMessage) msg.obj;
            switch (what) {
                case MSG_COMPLETE:
                    notifyComplete(downloadMessage.task);
                    // Cancelling after notifying frees the task's running slot and lets the
                    // scheduler start a pending task; without it the slot would stay taken.
                    scheduler.cancel(downloadMessage.task);
                    break;
                case MSG_ERROR:
                    notifyError(downloadMessage.task, downloadMessage.message);
                    scheduler.cancel(downloadMessage.task);
                    break;
                // Progress does not touch the scheduler, because the task is still running.
                case MSG_PROGRESS:
                    notifyProgress(downloadMessage.task,
                            downloadMessage.progress, downloadMessage.total);
                    break;
            }
        }
    };

    private void notifyComplete(DownloadTask downloadTask) {
        DownloadCallback callback = listeners.get(downloadTask);
        if (callback != null) {
            callback.onComplete(downloadTask);
        }
    }

    private TaskQueue scheduler;

    /**
     * Removal is by task key alone, and keys compare by URL, so this drops the entry for any task
     * with the same URL.
     */
    public void removeListener(DownloadTask downloadTask, DownloadCallback callback) {
        listeners.remove(downloadTask);
    }

    /**
     * Requests above 5 are capped at 5, so 8 gives 5 slots and 2 gives 2. A count of 0 gives a
     * scheduler with no slots, and a negative count makes its array allocation throw.
     */
    public DownloadManager(int maxTaskCount) {
        httpClient = RetrofitClient.getLoggingClient();
        int value = maxTaskCount > 5 ? 5 : maxTaskCount;
        scheduler = new TaskScheduler(value);
        scheduler.setListener(this);
    }

    public DownloadManager() {
        this(MAX_CONCURRENT);
    }

    public void submit(DownloadTask task) {
        scheduler.enqueue(task);
    }

    public void submitAll(List<DownloadTask> tasks) {
        scheduler.enqueueAll(tasks);
    }

    /**
     * The task is enqueued before its callback is stored, and the scheduler may start it at once.
     * When this runs on the main thread, the handler cannot deliver any message until this method
     * returns, so the callback is in place before the first report arrives.
     */
    public void submitWithCallback(DownloadTask task, DownloadCallback callback) {
        scheduler.enqueue(task);
        listeners.put(task, callback);
    }

    public void registerListener(DownloadTask task, DownloadCallback callback) {
        listeners.put(task, callback);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Called by the scheduler once the task holds a slot. All work happens on the worker, and
     * results come back only as handler messages.
     */
    @Override
    public void download(DownloadTask task) {
        ThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null task or an empty URL or path is reported with the same message text.
                    if (task == null
                            || TextUtils.isEmpty(task.getUrl())
                            || TextUtils.isEmpty(task.getPath())) {
                        sendMessage(task, MSG_ERROR, "url is null");
                        return;
                    }

                    // Wi-Fi-only tasks fail immediately on another network and are not deferred.
                    if (task.isWifiOnly() && !NetworkUtils.isWifi()) {
                        sendMessage(task, MSG_ERROR, "current network is not wifi");
                        return;
                    }

                    // Initial report of 0 with total -1 tells the listener the download began
                    // before the size is known.
                    sendProgressMessage(task, 0, -1);
                    Request request = new Request.Builder()
                            .url(task.getUrl())
                            .build();

                    // One-element array so the anonymous listener can update the time of the last
                    // report. It starts at the request time, so the first intermediate report
                    // waits a full interval.
                    final long[] last = {System.currentTimeMillis()};
                    Response response = httpClient
                            .newBuilder()
                            .retryOnConnectionFailure(task.isRetryOnFailure())
                            .addInterceptor(new ProgressInterceptor(task, new ProgressListener() {

                                @Override
                                public void onProgress(DownloadTask downloadTask, float progress, long total) {
                                    // Completion (progress 1) is always forwarded. Other updates
                                    // are forwarded only once the task's interval has passed since
                                    // the last one; with the default 1000 ms, updates 300 ms apart
                                    // are mostly dropped and about one per second gets through.
                                    if (progress == 1) {
                                        sendProgressMessage(downloadTask, progress, total);
                                    } else {
                                        long now = System.currentTimeMillis();
                                        if (now - last[0] >= downloadTask.getInterval()) {
                                            sendProgressMessage(downloadTask, progress, total);
                                            last[0] = now;
                                        }
                                    }
                                }
                            }))
                            .build()
                            .newCall(request)
                            .execute();
                    // An error page is not the file, so it is reported and nothing is saved.
                    if (!response.isSuccessful()) {
                        response.close();
                        sendMessage(task, MSG_ERROR, "HTTP " + response.code());
                        return;
                    }
                    // On Q and later the MediaStore write comes first. The file write runs only
                    // when that returns false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        boolean isSuccess = saveViaMediaStore(task.getContext(), response, task);
                        if (isSuccess) {
                            return;
                        }

                        if (prepareTarget(task)) {
                            writeToFile(response, task);
                        }
                    } else {
                        if (prepareTarget(task)) {
                            writeToFile(response, task);
                        }
                    }
                } catch (Throwable e) {
                    // The exception's message may be null, and it is passed on as the error text
                    // as it is.
                    e.printStackTrace();
                    sendMessage(task, MSG_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * Creates missing parent directories, deletes any existing file at the path, then creates an
     * empty one. It returns createNewFile's result, and an exception is reported as an error and
     * gives false.
     */
    private boolean prepareTarget(DownloadTask task) {
        try {
            File file = new File(task.getPath());
            if (file.getParentFile() != null
                    && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            return file.createNewFile();
        } catch (Throwable e) {
            e.printStackTrace();
            sendMessage(task, MSG_ERROR, e.getMessage());
            return false;
        }
    }

    /**
     * 通过媒体库写入文件
     */
    private synchronized boolean saveViaMediaStore(Context context, Response response, DownloadTask task) {

        // Synchronized on the manager, like writeToFile and both send methods, so while one body
        // is being copied here, other workers' progress and result messages wait for the lock.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        Uri outputMediaFileUri = null;
        try {
            // Called for its side effect of creating the parent directories, as well as for the
            // MediaStore relative directory.
            String relativePath = resolveRelativeDir(task.getPath());
            String path = task.getPath();
            File file = new File(path);
            String fileName = file.getName();
            // A name with no dot has no extension to derive a MIME type from, so the caller falls
            // back to a file write.
            if (!fileName.contains(".")) {
                return false;
            }
            // The display name is the text before the first dot and the format is the next
            // dot-separated part; "clip.mp4" gives "clip" and ".mp4".
            String[] pathPartArr = fileName.split("[.]");
            String name = pathPartArr[0];
            String format = "." + pathPartArr[1];
            // Null when the extension has no known MIME type, or for a non-image, non-video type
            // before Q.
            outputMediaFileUri = insertMediaRecord(context, relativePath, name, format);
            if (outputMediaFileUri == null || TextUtils.isEmpty(outputMediaFileUri.toString())) {
                return false;
            }
            if (response.body() != null) {
                inputStream = response.body().byteStream();
            }
            outputStream = context.getContentResolver().openOutputStream(outputMediaFileUri);
            byte[] buff = new byte[4096];
            int len;
            // An empty body returns false and removes the inserted media record, and the caller
            // falls back to a file write.
            if (inputStream != null && response.body().contentLength() != 0) {
                while ((len = inputStream.read(buff)) != -1) {
                    // 写数据
                    outputStream.write(buff, 0, len);
                }

                // flush数据
                outputStream.flush();
                sendMessage(task, MSG_COMPLETE, "");
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Reached on every failure path after the insert, so a record without content is not left
        // in the media store.
        if (outputMediaFileUri != null) {
            context.getContentResolver().delete(outputMediaFileUri, null, null);
        }
        return false;
    }

    /**
     * Chooses the collection by MIME prefix: video/ goes to Video, image/ to Images, and anything
     * else to Downloads. Returns null when the format has no MIME type.
     */
    public static Uri insertMediaRecord(Context context, String path,
                                        String name, String format) {
        ContentValues values = new ContentValues();
        Uri uri;
        String mimeTypeFromFileExtension = MimeTypes.getMimeType(format);
        if (StringUtils.isEmpty(mimeTypeFromFileExtension)) {
            return null;
        }
        if (mimeTypeFromFileExtension.startsWith("video/")) {
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, name);
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeTypeFromFileExtension);
            // 保存的位置
            values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, path);
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else if (mimeTypeFromFileExtension.startsWith("image/")) {

            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeTypeFromFileExtension);
            // 保存的位置
            values.put(MediaStore.Images.Media.RELATIVE_PATH, path);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeTypeFromFileExtension);
            // Only this branch appends a separator to the relative path.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, path + File.separator);

            uri = null;
            // MediaStore.Downloads exists only from Q, so below Q this branch returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            }
        }
        return uri;
    }

    /**
     * Prefix of the primary shared storage path, used to turn absolute paths into relative ones.
     */
    private static final String STORAGE_ROOT = "/storage/emulated/0/";

    /**
     * Maps an absolute file path to a MediaStore relative directory, creating the parent
     * directories on the way. If the public Pictures directory is /storage/emulated/0/Pictures,
     * then /storage/emulated/0/Pictures/app/a.jpg gives Pictures/app and
     * /storage/emulated/0/Download/b.pdf gives Download. Any other location gives Pictures.
     */
    public static String resolveRelativeDir(String path) {
        if (StringUtils.isNotEmpty(path)) {
            try {
                File file = new File(path);
                if (file.getParentFile() != null
                        && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String dirPath = new File(path).getParent();
        String destDir = Environment.DIRECTORY_PICTURES;
        if (StringUtils.isNotEmpty(dirPath)
                && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {
            final String srcRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            // Paths under the public Pictures directory keep their subfolders under
            // DIRECTORY_PICTURES.
            if (dirPath.startsWith(srcRoot)) {
                destDir = Environment.DIRECTORY_PICTURES + dirPath.replace(srcRoot, "");
            } else if (dirPath.startsWith(STORAGE_ROOT)) {
                destDir = dirPath.replace(STORAGE_ROOT, "");
            }
        } else if (dirPath.startsWith(STORAGE_ROOT)) {
            destDir = dirPath.replace(STORAGE_ROOT, "");
        }
        return destDir;
    }

    /**
     * 通过写文件方式保存
     */
    private synchronized void writeToFile(Response response, DownloadTask task) {
        // Expects prepareTarget to have created the file already; the FileOutputStream truncates
        // and overwrites it.
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (response.body() != null) {
                inputStream = response.body().byteStream();
            }
            File file = new File(task.getPath());
            outputStream = new FileOutputStream(file);
            byte[] buff = new byte[4096];
            int len;
            // A body declared empty is treated as a failure; an unknown length (-1) is read.
            if (inputStream != null && response.body().contentLength() != 0) {
                while ((len = inputStream.read(buff)) != -1) {
                    // 写数据
                    outputStream.write(buff, 0, len);
                }

                // flush数据
                outputStream.flush();
                sendMessage(task, MSG_COMPLETE, "");
            } else {
                sendMessage(task, MSG_ERROR, "inputStream available is 0");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            sendMessage(task, MSG_ERROR, e.getMessage());
        } finally {
            try {
                inputStream.close();
                outputStream.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Message.obtain reuses pooled Message objects. The task and values travel in a
     * DownloadMessage.
     */
    private synchronized void sendProgressMessage(final DownloadTask downloadTask, float progress, long total) {
        Message message = Message.obtain();
        message.obj = new DownloadMessage(downloadTask, progress, total);
        message.what = MSG_PROGRESS;
        handler.sendMessage(message);
    }

    /**
     * Used for completion and error alike; msgType picks which handler branch runs.
     */
    private synchronized void sendMessage(DownloadTask downloadTask, int msgType, String message) {
        Message msg = Message.obtain();
        msg.obj = new DownloadMessage(downloadTask, message);
        msg.what = msgType;
        handler.sendMessage(msg);
    }

    private void notifyError(DownloadTask task, String errorMsg) {
        DownloadCallback callback = listeners.get(task);
        if (callback != null) {
            callback.onError(task, errorMsg);
        }
    }

    /**
     * Callbacks are stored as DownloadCallback, which extends ProgressListener, so the same map
     * entry serves progress.
     */
    private void notifyProgress(DownloadTask task, float progress, long total) {
        ProgressListener callback = listeners.get(task);
        if (callback != null) {
            callback.onProgress(task, progress, total);
        }
    }

    /**
     * Carries a task and either a progress pair or a text. The text constructor leaves progress
     * and total at 0, and the progress constructor sets the text to "".
     */
    private class DownloadMessage {
        private DownloadTask task;
        private String message;
        private float progress;
        private long total;

        public DownloadMessage(DownloadTask task, float progress, long total) {
            this.task = task;
            this.progress = progress;
            this.total = total;
            this.message = "";
        }

        public DownloadMessage(DownloadTask task, String message) {
            this.task = task;
            this.message = message;
        }
    }
}
