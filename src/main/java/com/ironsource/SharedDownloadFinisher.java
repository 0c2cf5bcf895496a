/*
 * Finishes a download that several callers wait on. DownloadParser.save writes the body to file
 * and reports progress to the same callbacks. Next, url leaves the shared pending downloads while
 * that object's lock is held. Only after that does each callback get exactly one onSuc or onError,
 * chosen by whether the save returned normally.
 */
package com.ironsource;

import com.lib.request.Request;
import com.lib.request.util.DownloadParser;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The request library's shared-download finisher (Request.downloadResource), kind 1: saves the
 * body, takes the url off Request.pendingDownloads, then tells every caller that joined it.
 */
public final class SharedDownloadFinisher implements Runnable {
    private final File file;
    private final Response<ResponseBody> response;
    private final ArrayList<Request.DownloadCallback> callbacks;
    private final String url;

    public SharedDownloadFinisher(File file, Response<ResponseBody> response, ArrayList<Request.DownloadCallback> callbacks,
              String url, Request.DownloadCallback callback, int kind) {
        this.file = file;
        this.response = response;
        this.callbacks = callbacks;
        this.url = url;
    }

    @Override
    public void run() {
        boolean saved;
        try {
            DownloadParser.save(file, response.body(), callbacks);
            saved = true;
        } catch (Exception e) {
            // Any exception, not only an IOException, counts as a failed save, so every callback
            // then gets onError.
            saved = false;
        }
        // Callers that arrive from now on find the finished file (or start a new download after a
        // failure) instead of joining a list that is no longer read.
        synchronized (Request.Companion.getPendingDownloads()) {
            Request.Companion.getPendingDownloads().remove(url);
        }
        // Callbacks are told after the lock is released, so slow handlers don't hold up other code
        // that locks the pending downloads.
        for (Request.DownloadCallback cb : callbacks) {
            if (saved) {
                cb.onSuc();
            } else {
                cb.onError();
            }
        }
    }
}
