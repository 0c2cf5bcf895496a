/*
 * Background service that fetches replies to feedback. onCreate builds requestJson from the user
 * id, product name and a cached time, and creates the FeedbackHandler. The first bind starts a
 * FeedbackPoller, each start command runs a FeedbackThread, and postReply performs the HTTP
 * exchange, stores the result in replyText and then messages the handler. onDestroy clears bound,
 * interrupts the poller and drops the buffers.
 */
package com.example.feedback_client;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;

import app.wallpaper.util.WallpaperUtils;

import app.feedback.AppUtils;

import worker.FeedbackPoller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import feedback.chat.FeedbackHandler;
import feedback.chat.FeedbackThread;

// 获取反馈回复的后台服务
public class GetFeedBackService extends Service {

    /**
     * Appending MainActivity.productName keeps the action distinct for each product.
     */
    public static final String updateAction = "feedback.intent.action.UPDATE." + MainActivity.productName;
    public final int intervalMillis = 10 * 60 * 1000;// 10分钟
    public ArrayList pendingList;
    public JSONArray pendingArray;
    public FeedbackPoller worker;//工作线程
    public FeedbackHandler handler;
    public JSONObject requestJson;
    public String replyText;
    public String pendingText;
    public SharedPreferences prefs;
    /**
     * Set when onBind starts the poller and cleared in onDestroy.
     */
    public boolean bound = false;

    @Override
    public final IBinder onBind(Intent intent) {
        // Only the first bind creates and starts the poller; later binds reuse it, and no binder
        // is returned to clients.
        if (worker == null) {
            bound = true;
            worker = new FeedbackPoller(this, 1);
            worker.start();
        }
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        pendingArray = new JSONArray();
        requestJson = new JSONObject();
        pendingList = new ArrayList();
        // Mode 0 is MODE_PRIVATE.
        prefs = getSharedPreferences("cache", 0);
        try {
            // 用户的唯一标识
            this.requestJson.put("uid", AppUtils.getOrCreateUid(this));
            // 应用名称
            this.requestJson.put("product_name", MainActivity.productName);
            // 缓存的时间
            long getTime = prefs.getLong("time", 0);
            // The time is 0 when the cache has none stored.
            this.requestJson.put("time", getTime);
        } catch (JSONException e) {
            // A JSON failure leaves requestJson only partly filled, and creation carries on.
            e.printStackTrace();
        }
        // Created once; it receives the messages that postReply sends.
        if (handler == null) {
            handler = new FeedbackHandler(this, 0);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The last client is gone: the poller stops.
        bound = false;
        // The poller is interrupted, not joined, so it may still be running for a short time after
        // this returns.
        if (worker != null) {
            worker.interrupt();
        }
        pendingArray = null;
        pendingList = null;
        replyText = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command launches a new FeedbackThread, so repeated starts run several
        // threads.
        FeedbackThread thread = new FeedbackThread(this, 0);
        thread.start();
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 发送请求，收到回复后通知handler
     *
     * @param what 消息类型
     * @param text 请求的参数
     */
    public final void postReply(int what, String text) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // The request blocks on network I/O, so Android rejects it on the main thread.
        String url = MainActivity.serverUrl() + "feedback_reply.php";
        try {
            URL mURL = new URL(url);
            //使用HttpURLConnection打开连接
            connection = (HttpURLConnection) mURL.openConnection();
            // 连接和读取超时
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            //因为这个是post请求，设置为true
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Post请求不能使用缓存
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            // 设置请求头
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");
            connection.connect();
            outputStream = connection.getOutputStream();
            try {
                // The body is the output of WallpaperUtils.encryptString; a null result ends the
                // call before anything is written.
                text = WallpaperUtils.encryptString(text);
                if(text == null) return;
            } catch (Exception ignored) {
            }
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] data = text.getBytes();
            outputStream.write(data);
            int responseCode = connection.getResponseCode();
            // Any status other than 200 returns without messaging the handler, so replyText keeps
            // its previous value.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return;
            }
            inputStream = connection.getInputStream();
            int len = 0;
            byte[] arr = new byte[8192];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads the whole body in 8192-byte chunks; read returns -1 at the end, which stops
            // the loop.
            while ((len = inputStream.read(arr, 0, arr.length)) > 0) {
                bos.write(arr, 0, len);
            }
            // The response is Base64 text (flags 0 mean DEFAULT), decoded before
            // WallpaperUtils.decryptString turns it into the reply.
            byte[] decode = Base64.decode(bos.toByteArray(), 0);
            try {
                text = WallpaperUtils.decryptString(decode);
                this.replyText = text;
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputStream.close();
            outputStream.close();
            connection.disconnect();
            // The handler receives the caller's what value only after a 200 response has been
            // read.
            Message msg = new Message();
            msg.what = what;
            this.handler.sendMessage(msg);
        } catch (MalformedURLException e) {
            // Network and other failures are only printed, and the handler gets no message.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
