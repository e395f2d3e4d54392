/*
 * Downloads one URL to a local file over HTTP, either as one stream or split across several
 * PartThread workers that write into one preallocated temporary file. download() picks the target
 * path and wraps downloadTo(), which probes the server with an open Range request and chooses the
 * mode from the reply. The temporary file is renamed over the target only after downloadTo()
 * returns without a stop or an error. The workers and the calling thread share stopped,
 * downloadedSize and error: workers add bytes and record a failure, and the caller polls these
 * fields to report progress and to end the download.
 */
package com.lorvetro.doctor.widget.zxmultipdownfile;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 多线程下载一个文件。
 * 服务器支持断点（Range请求返回206）且线程数大于1时，按线程数把文件切成连续的几段，各线程下载一段写入同一文件；
 * 否则单线程顺序下载。先写入"文件名.tmp"，全部完成后才改名为目标文件，所以目标文件存在即为完整文件。
 * download()阻塞到下载结束：成功回调onDownloadSuccess()；失败回调onDownloadFailure()并抛出异常；
 * 被stop()停止时不回调，抛出InterruptedIOException。下载中定时回调onDownloadSize(总大小, 已下载)。
 */
public class Downloader {

    private static final String TAG = "Downloader";
    /**
     * open() applies both timeouts to every connection, to the probe and to each range request
     * alike.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    //下载进度回调间隔
    private static final long PROGRESS_INTERVAL = 200;

    private Context context;
    private String downloadUrl;
    private File saveFile;
    private int threadNum;
    //true：saveFile就是要保存的文件；false：saveFile是保存目录
    private boolean isSaveFile;

    /**
     * Every copy loop reads this flag on each chunk, so setting it from another thread ends all
     * loops after their current read. downloadTo() also sets it itself when a worker fails.
     */
    private volatile boolean stopped = false;
    /**
     * Sum of the bytes written so far by whichever threads are copying. It is reset to 0 at the
     * start of each downloadTo().
     */
    private final AtomicLong downloadedSize = new AtomicLong();
    /**
     * Failure recorded by a PartThread. downloadTo() polls it, stops the other workers and
     * rethrows it.
     */
    private volatile Exception error;

    /**
     * @param saveFolder 保存目录，文件名取自下载链接或download(listener, fileName)
     * @param threadNum  线程数
     */
    public Downloader(Context context, String downloadUrl, File saveFolder, int threadNum) {
        this(context, downloadUrl, saveFolder, threadNum, false);
    }

    /**
     * @param saveFile   isSaveFile为true时是保存的文件本身，否则是保存目录
     * @param isSaveFile saveFile是否为文件路径
     */
    public Downloader(Context context, String downloadUrl, File saveFile, int threadNum, boolean isSaveFile) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.saveFile = saveFile;
        // A thread count of 0 or less becomes 1, which means a single-stream download.
        this.threadNum = Math.max(1, threadNum);
        this.isSaveFile = isSaveFile;
    }

    /**
     * 停止下载，正在下载的线程随即结束，临时文件被删除
     */
    public void stop() {
        stopped = true;
    }

    public void download(DownloadListener listener) throws Exception {
        download(listener, null);
    }

    /**
     * @param fileName 保存的文件名；为空时取下载链接的最后一段
     */
    public void download(DownloadListener listener, String fileName) throws Exception {
        File target;
        if (isSaveFile) {
            target = saveFile;
        } else {
            // A null or empty name falls back to the URL, e.g. ".../files/report.pdf?v=2" gives
            // "report.pdf".
            if (fileName == null || fileName.length() == 0) {
                fileName = fileNameFromUrl(downloadUrl);
            }
            target = new File(saveFile, fileName);
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Bytes go to a sibling ".tmp" file, so the target path only appears once the download is
        // complete.
        File tmp = new File(target.getPath() + ".tmp");
        try {
            downloadTo(tmp, listener);
            // downloadTo() returns normally when stopped, so the stop is turned into an exception
            // here. The catch below then deletes the partial file without calling
            // onDownloadFailure.
            if (stopped) {
                throw new InterruptedIOException("download stopped");
            }
            // An older target is removed first because File.renameTo() is not guaranteed to
            // overwrite an existing file on every platform.
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("cannot rename " + tmp + " to " + target);
            }
        } catch (Exception e) {
            // Any failure, including a stop, discards the partial temp file before the exception
            // goes on to the caller.
            tmp.delete();
            if (!stopped && listener != null) {
                // The message falls back to toString(), so the listener gets text even for
                // exceptions built without a message.
                listener.onDownloadFailure(e.getMessage() == null ? e.toString() : e.getMessage());
            }
            throw e;
        }
        LogUtil.i(TAG, "downloaded " + downloadUrl + " -> " + target);
        if (listener != null) {
            listener.onDownloadSuccess();
        }
    }

    private void downloadTo(File tmp, DownloadListener listener) throws Exception {
        // Resetting these lets the same Downloader run another download without progress or an
        // error from an earlier run leaking in.
        downloadedSize.set(0);
        error = null;
        HttpURLConnection conn = open(downloadUrl);
        // An open-ended range from byte 0 asks for the whole file and also reveals range support:
        // a 206 reply means ranges work, and a 200 means the server ignored the header.
        conn.setRequestProperty("Range", "bytes=0-");
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + downloadUrl);
        }
        long total = totalSize(conn, code);
        // Splitting needs both range support and a known size. For example, a 206 whose
        // Content-Range and Content-Length are both unreadable gives total -1 and falls back to
        // one stream.
        boolean ranged = code == HttpURLConnection.HTTP_PARTIAL && total > 0;

        if (!ranged || threadNum == 1) {
            // one stream, straight from this response
            InputStream in = null;
            // This mode copies the probe's own response body, so it needs no second request.
            FileOutputStream out = new FileOutputStream(tmp);
            long lastReport = 0;
            try {
                in = conn.getInputStream();
                byte[] buf = new byte[8192];
                int n;
                while (!stopped && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    long done = downloadedSize.addAndGet(n);
                    long now = System.currentTimeMillis();
                    if (listener != null && now - lastReport >= PROGRESS_INTERVAL) {
                        lastReport = now;
                        // While the size is unknown (total -1), the reported total is the bytes
                        // received so far, e.g. (4096, 4096). Reports are throttled to one per
                        // PROGRESS_INTERVAL ms, and because lastReport starts at 0 the first chunk
                        // reports at once.
                        listener.onDownloadSize((int) Math.max(total, done), (int) done);
                    }
                }
            } finally {
                out.close();
                if (in != null) in.close();
                conn.disconnect();
            }
            // After a stop, the partial file is left for download() to reject and delete.
            if (stopped) {
                return;
            }
            long done = downloadedSize.get();
            // This check runs only when the size is known; with total -1, whatever arrived before
            // end of stream counts as complete.
            if (total > 0 && done != total) {
                throw new IOException("incomplete download: " + done + " of " + total);
            }
            if (listener != null) {
                listener.onDownloadSize((int) done, (int) done);
            }
            return;
        }

        // The probe is dropped here, and each worker opens its own ranged request.
        conn.disconnect();
        RandomAccessFile raf = new RandomAccessFile(tmp, "rw");
        // Sizing the file to total up front lets every worker seek to its own start and write
        // without waiting for earlier ranges.
        raf.setLength(total);
        raf.close();

        // splitRanges() needs total > 0, which ranged guarantees here.
        long[][] ranges = splitRanges(total, threadNum);
        Thread[] threads = new Thread[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            threads[i] = new PartThread(tmp, ranges[i][0], ranges[i][1]);
            threads[i].start();
        }
        // Polls instead of using a plain join. Each pass waits up to PROGRESS_INTERVAL ms on the
        // first thread still alive and then reports progress, so reports keep coming while any
        // worker runs.
        boolean running = true;
        while (running) {
            running = false;
            for (Thread t : threads) {
                t.join(PROGRESS_INTERVAL);
                if (t.isAlive()) {
                    running = true;
                    break;
                }
            }
            // A worker failure makes the other workers leave their loops early; this loop ends
            // once every thread has died.
            if (error != null) {
                stopped = true;
            }
            if (listener != null && running && !stopped) {
                listener.onDownloadSize((int) total, (int) downloadedSize.get());
            }
        }
        if (error != null) {
            // Clearing the flag makes download() treat this as a failure rather than a stop, so it
            // calls onDownloadFailure before rethrowing.
            stopped = false;
            throw error;
        }
        if (stopped) {
            return;
        }
        // Catches workers that ended without an exception but wrote fewer than total bytes between
        // them.
        if (downloadedSize.get() != total) {
            throw new IOException("incomplete download: " + downloadedSize.get() + " of " + total);
        }
        if (listener != null) {
            listener.onDownloadSize((int) total, (int) total);
        }
    }

    /**
     * 下载[start, end]（含两端）这一段，写入文件的同一位置
     */
    private class PartThread extends Thread {
        private final File file;
        private final long start;
        private final long end;

        PartThread(File file, long start, long end) {
            this.file = file;
            this.start = start;
            this.end = end;
        }

        /**
         * Fetches its inclusive range with one request and copies it to the same offsets in the
         * file. Any failure is stored in error instead of thrown, because nothing would catch an
         * exception leaving the thread.
         */
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream in = null;
            RandomAccessFile raf = null;
            try {
                conn = open(downloadUrl);
                conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                int code = conn.getResponseCode();
                // Any code other than 206 means this range was not honoured, and writing a
                // full-file body at offset start would put the wrong bytes in the file.
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for range " + start + "-" + end);
                }
                in = conn.getInputStream();
                raf = new RandomAccessFile(file, "rw");
                raf.seek(start);
                // The bounds are inclusive, so range 0-3 is 4 bytes.
                long remaining = end - start + 1;
                byte[] buf = new byte[8192];
                int n;
                // Each read is capped at remaining, so a server sending more than was asked never
                // spills into the next worker's range.
                while (!stopped && remaining > 0
                        && (n = in.read(buf, 0, (int) Math.min(buf.length, remaining))) != -1) {
                    raf.write(buf, 0, n);
                    remaining -= n;
                    downloadedSize.addAndGet(n);
                }
                // An early end of stream is an error unless stop() caused it.
                if (!stopped && remaining > 0) {
                    throw new IOException("range " + start + "-" + end + " ended early");
                }
            } catch (Exception e) {
                // An error already stored by another worker is kept rather than replaced.
                if (error == null) {
                    error = e;
                }
            } finally {
                // Close failures are ignored because the data is already written or the range has
                // already failed.
                try {
                    if (raf != null) raf.close();
                    if (in != null) in.close();
                } catch (IOException ignored) {
                }
                if (conn != null) conn.disconnect();
            }
        }
    }

    /**
     * Every request is a GET with the timeouts above. Identity encoding keeps the server from
     * compressing the body, so Content-Length and Content-Range count the same bytes that are
     * written to disk.
     */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Accept-Encoding", "identity");
        return conn;
    }

    /**
     * 文件总大小：206时取Content-Range的"/总大小"，否则取Content-Length；未知为-1
     */
    private static long totalSize(HttpURLConnection conn, int code) {
        // For a 206, the full size follows the slash, e.g. "bytes 0-999/1000" gives 1000. A "*"
        // there fails to parse and falls through to Content-Length.
        if (code == HttpURLConnection.HTTP_PARTIAL) {
            String range = conn.getHeaderField("Content-Range");
            if (range != null) {
                int slash = range.lastIndexOf('/');
                if (slash >= 0) {
                    try {
                        return Long.parseLong(range.substring(slash + 1).trim());
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        // Content-Length is used for a 200, where it is the size of the whole body.
        String length = conn.getHeaderField("Content-Length");
        if (length != null) {
            try {
                return Long.parseLong(length.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }

    /**
     * 把total字节切成不超过threadNum段连续区间{起点, 终点}（含两端）：
     * 每段ceil(total/threadNum)字节，最后一段取余下的部分；段数不超过字节数。
     */
    static long[][] splitRanges(long total, int threadNum) {
        // parts is capped at total so that no range is empty.
        int parts = (int) Math.max(1, Math.min(threadNum, total));
        // Ceiling division: total 10 with 4 threads gives block 3.
        long block = (total + parts - 1) / parts;
        // Recounting can drop parts. Total 9 with 4 threads gives block 3 and only three ranges,
        // [0,2], [3,5] and [6,8]; without the recount a fourth range would start past the end.
        parts = (int) ((total + block - 1) / block);
        long[][] ranges = new long[parts][2];
        for (int i = 0; i < parts; i++) {
            ranges[i][0] = i * block;
            // The last range is cut at total - 1. For example, total 10 with 4 threads gives
            // [0,2], [3,5], [6,8] and [9,9].
            ranges[i][1] = Math.min(total, (i + 1) * block) - 1;
        }
        return ranges;
    }

    /**
     * 下载链接路径的最后一段（去掉参数，URL解码）
     */
    static String fileNameFromUrl(String url) {
        // The query and fragment are cut off before the last path segment is taken.
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            // If decoding fails, the name stays encoded.
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception ignored) {
        }
        // Decoding can produce new separators, e.g. "a%2Fb" becomes "a/b", so only the text after
        // the last slash or backslash is kept, giving "b".
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        // A URL ending in "/", or naming "." or "..", gets a timestamped name instead.
        if (name.length() == 0 || name.equals(".") || name.equals("..")) {
            name = "download_" + System.currentTimeMillis();
        }
        return name;
    }
}
