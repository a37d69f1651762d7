/*
 * Groups callback interfaces. ProgressCallback reports the start, progress, success and failure of
 * a file access, passing untyped payloads.
 */
package com.cytelio.com.disklibrary.listener;

public interface Callbacks {


    interface ProgressCallback {

        /**
         * 文件访问失败
         */
        void onError(Object error);

        /**
         * 提交访问文件
         */
        void onStart(Object progress);

        /**
         * 文件访问成功
         */
        void onSuccess(Object progress);


        /**
         * 文件传输中
         */
        int onProgress(long progress, long fileSize, float speed);
    }

}
