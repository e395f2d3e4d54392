/*
 * Callbacks a download reports through: completion, progress as two ints, and failure with a
 * message.
 */
package com.lorvetro.doctor.widget.zxmultipdownfile;

/**
 * 下载状态的回调类
 * 
 */
public interface DownloadListener {
    void onDownloadSuccess();// 下载成功
    void onDownloadSize(int size, int c);// 加载数据

    void onDownloadFailure(String ec);// 下载失败
}
