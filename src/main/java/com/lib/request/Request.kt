/*
 * Sets up shared OkHttp and Retrofit clients and uses them for three jobs: fetching JSON node
 * lists, downloading resource files, and showing preview images unpacked from zip resources. Each
 * JSON fetch first hands the locally saved copy to its callback. It then asks the server with the
 * saved version and saves whatever new JSON and version come back. Previews are looked up on disk
 * in a folder named from the zip url; when absent, the view is parked in pendingPreviews and one
 * background task per url is started. Downloads are merged per url through pendingDownloads, so
 * concurrent callers share one request.
 */
package com.lib.request

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.browser.trusted.UiUpdateTask
import androidx.core.view.ViewCompat

import com.android.customization.model.color.ColorTaskRunnable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.caverock.androidsvg.SVG
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ironsource.SharedDownloadFinisher
import com.welrovan.oreo.R
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import com.lib.request.util.ThreadPoolUtils

import app.download.DeferredListTask

import app.iconpack.IconPackCallback

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import java.io.File
import java.io.FileInputStream
import java.io.FilenameFilter
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Callback as RetrofitCallback

class Request {
    /**
     * Results of newRetrofitReqData. onResult gets nodes parsed from the saved copy and onUpgrade
     * gets nodes from the server. onRawResult gets server JSON whose nodes field is null, and
     * onError2 gets transport, parse or storage failures.
     */
    interface Callback<T> {
        fun onRawResult(jsonStr: String)
        fun onResult(nodes: ArrayList<NodeBean<T>>)
        fun onUpgrade(nodes: ArrayList<NodeBean<T>>)
        fun onError2(throwable: Throwable)
    }

    /**
     * Listener for downloadRes and downloadResource. downloadResource calls onSuc directly when
     * the file already holds data, and failed calls reach onError.
     */
    interface DownloadCallback {
        fun onSuc()
        fun onError()
        fun onProgress(fileBytes: Long, downloadBytes: Long)
    }

    companion object {
        /**
         * Views waiting for a preview, keyed by zip url and guarded by synchronizing on the map
         * itself. Weak references let a waiting view be collected if it goes away before its zip
         * arrives.
         */
        val pendingPreviews = HashMap<String, ArrayList<WeakReference<View>>>()
        /**
         * Callbacks waiting on a download, keyed by url; a present key means a request is in
         * flight. Guarded by synchronizing on the map itself.
         */
        val pendingDownloads = HashMap<String, ArrayList<DownloadCallback>>()

        /**
         * Base url of downloads given by a relative url. A setting (system property
         * request.storage_url, or set here), so a run or a test can point it at another server.
         */
        @JvmStatic
        var storageUrl: String = System.getProperty("request.storage_url", "https://storage.example/")

        /** Base url of the colour icon-pack lists (reqDataDisRectResponse); property request.iconpack_url. */
        @JvmStatic
        var iconPackUrl: String = System.getProperty("request.iconpack_url", "https://res.example/color-iconpack/")

        interface NewCallback

        interface OnPreviewDownloadListener

        /**
         * Built once and reused, so every client from buildClient shares its cache; OkHttp's
         * newBuilder keeps the cache and connection pool while adding per-call settings.
         */
        private var sharedBaseClient: OkHttpClient? = null

        /**
         * The first call fixes the cache folder and size; later calls return the same client and
         * ignore their arguments. Synchronizing on the companion stops two threads from each
         * building a client.
         */
        private fun sharedClient(context: Context, cacheSize: Long): OkHttpClient = synchronized(this) {
            sharedBaseClient ?: OkHttpClient.Builder()
                .cache(Cache(File(context.cacheDir, "request_cache"), cacheSize))
                .build().also { sharedBaseClient = it }
        }

        /**
         * Builds a fresh client per call on top of the shared one. The cache is 60 * 1024 * 1024 =
         * 62914560 bytes, connect and write time out after 30 s, and reads after 300 s.
         * Application interceptors run on the request in the order added (NoNet, Unzip, Decrypt)
         * and on the response in reverse, so Decrypt handles a response before Unzip and NoNet do.
         * The network interceptor runs only when a request really goes to the network, not on
         * cache hits.
         */
        fun buildClient(context: Context): OkHttpClient {
            val cacheSize = 60 * 1024 * 1024
            val baseClient = sharedClient(context, cacheSize.toLong())
            val milliseconds = TimeUnit.MILLISECONDS
            val builder = baseClient.newBuilder()
            builder.connectTimeout(30000L, milliseconds)
            builder.readTimeout(300000L, milliseconds)
            builder.writeTimeout(30000L, milliseconds)

            val netInterceptor = NetInterceptor().apply { this.context = context }
            val noNetInterceptor = NoNetInterceptor().apply { this.context = context }
            val unzipInterceptor = UnzipInterceptor().apply { this.context = context.applicationContext }

            builder.networkInterceptors().add(netInterceptor)
            builder.interceptors().add(noNetInterceptor)
            builder.interceptors().add(unzipInterceptor)
            builder.interceptors().add(DecryptInterceptor())
            return builder.build()
        }

        /**
         * Retrofit rejects a base url that does not end in a slash, so one is appended: a url
         * ending in "/list" becomes "/list/". A new Gson and converter are made on every call.
         */
        fun buildRetrofit(client: OkHttpClient?, url: String): Retrofit {
            var baseUrl = url
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/"
            }
            val gson: Gson = Gson()
            val gsonConverterFactory = GsonConverterFactory.create(gson)
            return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(gsonConverterFactory)
                .build()
        }

        /**
         * Delivers the saved JSON for reqName synchronously on the calling thread before any
         * request is sent. It then fetches either the full url (empty type) or by type and
         * version; both paths end in handleResponse.
         */
        fun <T> newRetrofitReqData(
            context: Context,
            url: String,
            reqName: String,
            type: String,
            cb: Callback<T>,
            beanType: Type
        ) {
            // Version stays 0 when nothing is saved. With saved data, the saved version is sent
            // even if that data failed to parse.
            var version = 0
            val retrofit = buildRetrofit(buildClient(context), url)
            val cache = PrefUtils.readResource(context, reqName)
            // JsonResult<beanType> is built at runtime because T is erased; it is used both for
            // the saved copy and for the server reply.
            val resultType: Type = TypeToken.getParameterized(JsonResult::class.java, beanType).type
            val cacheVersion = PrefUtils.getVersion(context, reqName)
            if (cache.isNotEmpty()) {
                // A saved copy that fails to parse is ignored without a callback; the network
                // reply still follows.
                runCatching {
                    val nodes = Gson().fromJson<JsonResult<T>>(cache, resultType).nodes
                    if (nodes != null) {
                        cb.onResult(nodes)
                    }
                }
                version = cacheVersion
            }
            val service = retrofit.create(NodeService::class.java)
            // With an empty type the request goes to url itself and no version is sent. Otherwise
            // type and version go to getDataByType; a saved version of 12 is sent as "12".
            if (type.isEmpty()) {
                service.getData(url).enqueue(object : RetrofitCallback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        cb.onError2(t)
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        handleResponse(context, reqName, response, cb, resultType)
                    }
                })
            } else {
                service.getDataByType(type, version.toString())
                    .enqueue(object : RetrofitCallback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            cb.onError2(t)
                        }

                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            handleResponse(context, reqName, response, cb, resultType)
                        }
                    })
            }
        }

        /**
         * Parses a reply into JsonResult using type and hands the nodes to the callback. It then
         * saves the JSON and its version under reqName for the next newRetrofitReqData. A null
         * body reports "response is null"; an empty body or "[]" ends with no callback and nothing
         * saved.
         */
        fun <T> handleResponse(
            context: Context?,
            reqName: String?,
            response: Response<ResponseBody>,
            cb: Callback<T>?,
            type: Type
        ) {
            val body = response.body()
            if (body != null) {
                val jsonString = body.string()
                if (jsonString.isNotEmpty() && !TextUtils.equals("[]", jsonString)) {
                    // Any exception in this block, whether from parsing, the callback itself,
                    // saving or the version, is passed to onError2. Because saving follows the
                    // callback, a callback that throws leaves the old saved copy in place.
                    runCatching {
                        val dataArray = Gson().fromJson<JsonResult<T>>(jsonString, type)
                        val nodes = dataArray.nodes
                        if (nodes != null) {
                            cb!!.onUpgrade(nodes)
                        } else {
                            cb!!.onRawResult(jsonString)
                        }
                        PrefUtils.saveResource(context!!, reqName!!, jsonString)
                        val version = dataArray.version
                        // The version must be a decimal integer string: "7" stores 7. A missing or
                        // non-numeric version throws after the JSON is already delivered and
                        // saved, and reaches onError2.
                        PrefUtils.setVersion(context, Integer.parseInt(version!!), reqName)
                    }.onFailure {
                        cb!!.onError2(it)
                    }
                }
            } else {
                cb!!.onError2(Throwable("response is null"))
            }
        }

        /**
         * Shows the image called name from the unpacked zip at urlZip, or clears the view and
         * arranges for the zip to be fetched. An empty url or the literal "null" only clears the
         * view: the image for an ImageView, the top compound drawable for a TextView, and
         * otherwise the background.
         */
        fun setPreview(context: Context, view: View, name: String, urlZip: String) {
            if (urlZip.isEmpty() || urlZip == "null") {
                if (view is ImageView) {
                    view.setImageDrawable(null)
                } else if (view is TextView) {
                    view.compoundDrawables[1] = null
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        view.compoundDrawables[0],
                        null,
                        view.compoundDrawables[2],
                        view.compoundDrawables[3]
                    )
                } else {
                    view.setBackgroundDrawable(null)
                }
                return
            }
            val root = File(context.getExternalFilesDir(null), "res")
            // The file name runs from just after the last slash up to the query, or to the end
            // when there is no "?".
            var endIndex = urlZip.lastIndexOf("?")
            if (endIndex == -1) {
                endIndex = urlZip.length
            }
            val fileName = urlZip.subSequence(urlZip.lastIndexOf("/") + 1, endIndex)
            // Strips ".zip" from the file name, so "icons.zip" gives "icons"; zipName also serves
            // below as the prefix for matching older folders.
            val zipName: String = Pattern.compile(".zip").matcher(fileName).replaceAll("")
            // Folder name: zip name without ".zip", plus up to 7 chars of the query
            val dirName: String
            // Appends up to 7 characters following "?". "icons.zip?v12" gives "iconsv12" and
            // "icons.zip?ver=123456" gives "iconsver=123", while a url without a query uses
            // "icons" alone.
            if (endIndex < urlZip.length) {
                dirName = zipName + urlZip.subSequence(endIndex + 1, (endIndex + 8).coerceAtMost(urlZip.length))
            } else {
                dirName = zipName
            }
            val previewKey = PrefUtils.PREVIEW_KEY
            val dir = File(File(root, previewKey), dirName)
            // Extensions are tried in this order. If none exists, imgFile ends as the .svg path,
            // and that path is what gets recorded as the awaited file.
            var imgFile = File(dir, name + ".png")
            if (!imgFile.exists()) {
                imgFile = File(dir, name + ".9.png")
                if (!imgFile.exists()) {
                    imgFile = File(dir, name + ".jpg")
                    if (!imgFile.exists()) {
                        imgFile = File(dir, name + ".jpeg")
                        if (!imgFile.exists()) {
                            imgFile = File(dir, name + ".svg")
                        }
                    }
                }
            }
            // A found file clears the waiting tags and is loaded at once, with no download.
            if (imgFile.exists()) {
                view.setTag(R.id.preview_tag_id, null)
                view.setTag(R.id.preview_tag_file_path, null)
                setLocalPreview(context, view, imgFile)
            } else {
                // Remove older versions of the same resource folder
                val oldDirs: Array<File>? = File(root, previewKey).listFiles(
                    FilenameFilter { _, fileName -> fileName != dirName && (fileName?.startsWith(zipName + "v") ?: false) }
                )
                if (oldDirs != null) {
                    for (oldDir in oldDirs) {
                        PrefUtils.deleteRecursively(oldDir)
                    }
                }

                if (view is ImageView) {
                    view.setImageDrawable(null)
                } else if (view is TextView) {
                    view.compoundDrawables[1] = null
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        view.compoundDrawables[0],
                        null,
                        view.compoundDrawables[2],
                        view.compoundDrawables[3]
                    )
                } else {
                    ViewCompat.setBackground(view, null)
                }

                // Only the first view for a url creates the list and goes on to start the task.
                // Later views join that list and return, so one task runs per url while its entry
                // is in the map.
                synchronized(pendingPreviews) {
                    if (pendingPreviews.containsKey(urlZip)) {
                        val pendingList = pendingPreviews[urlZip]
                        // The tags record the url and file this view waits for. They are cleared
                        // above when the image is already on disk.
                        view.setTag(R.id.preview_tag_id, urlZip)
                        view.setTag(R.id.preview_tag_file_path, imgFile.path)
                        pendingList!!.add(WeakReference(view))
                        return
                    }

                    val weakRefList = ArrayList<WeakReference<View>>()
                    view.setTag(R.id.preview_tag_id, urlZip)
                    view.setTag(R.id.preview_tag_file_path, imgFile.path)
                    weakRefList.add(WeakReference(view))
                    pendingPreviews[urlZip] = weakRefList
                }

                // Started after the lock is released, with the url, the target folder and the
                // context, on the shared thread pool.
                val downloadTask = ColorTaskRunnable(urlZip, 7, dir, context)
                ThreadPoolUtils.execute(downloadTask)
            }
        }

        /**
         * Glide decodes the file off the main thread, and the ready drawable is posted to the
         * view's queue inside a UiUpdateTask. Failures and clears are ignored, so the view keeps
         * whatever it showed before.
         */
        fun setLocalPreview(context: Context, view: View, file: File) {
            Glide.with(context).load(file).placeholder(null as Drawable?)
                .into(object : CustomViewTarget<View, Drawable>(view) {
                    override fun onLoadFailed(drawable: Drawable?) {}

                    override fun onResourceCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.post(UiUpdateTask(23, view, resource))
                    }
                })
        }

        /**
         * Uses the same folder naming and extension order as setPreview, but returns a Bitmap or
         * null instead of touching a view, and never starts a download. Reading and decoding
         * happen on the calling thread.
         */
        fun loadBitmap(context: Context, name: String, urlZip: String): Bitmap? {
            val file: File?
            if (urlZip.isNotEmpty() && urlZip != "null") {
                val root = File(context.getExternalFilesDir(null), "res")
                var endIndex = urlZip.lastIndexOf("?")
                if (endIndex == -1) {
                    endIndex = urlZip.length
                }
                val fileName = urlZip.subSequence(urlZip.lastIndexOf("/") + 1, endIndex)
                var dirName: String = Pattern.compile(".zip").matcher(fileName).replaceAll("")
                if (endIndex < urlZip.length) {
                    dirName = dirName + urlZip.subSequence(endIndex + 1, (endIndex + 8).coerceAtMost(urlZip.length))
                }
                val dir = File(File(root, PrefUtils.PREVIEW_KEY), dirName)
                var imgFile = File(dir, name + ".png")
                // These checks run one after another rather than nested, but each runs only while
                // no file has been found, so the order and the result match setPreview.
                if (!imgFile.exists()) {
                    imgFile = File(dir, name + ".9.png")
                }
                if (!imgFile.exists()) {
                    imgFile = File(dir, name + ".jpg")
                }
                if (!imgFile.exists()) {
                    imgFile = File(dir, name + ".jpeg")
                }
                if (!imgFile.exists()) {
                    imgFile = File(dir, name + ".svg")
                }
                file = if (imgFile.exists()) imgFile else null
            } else {
                file = null
            }
            if (file == null) {
                return null
            }
            val bitmap: Bitmap?
            if (file.name.endsWith("svg")) {
                val svg = FileInputStream(file).use { SVG.getFromInputStream(it) }
                val width: Number = if (svg.documentWidth > 0.0f) svg.documentWidth else 400
                val height: Number = if (svg.documentHeight > 0.0f) svg.documentHeight else 400
                val svgBitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
                svg.renderToCanvas(Canvas(svgBitmap))
                bitmap = svgBitmap
            } else {
                // Other files go to BitmapFactory, which returns null for data it cannot decode.
                bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            }
            return bitmap
        }

        /**
         * Unlike downloadResource, this neither checks for an existing file nor merges callers.
         * Any old file is deleted and a new request is always sent. The list holds only callback
         * and is passed, with callback itself, to DeferredListTask on the thread pool.
         */
        fun downloadRes(context: Context, url: String, file: File, callback: DownloadCallback) {
            val client = buildClient(context)
            val retrofit = buildRetrofit(client, storageUrl)
            val nodeService = retrofit.create(NodeService::class.java)
            val callbacks = ArrayList<DownloadCallback>()
            if (file.exists()) {
                file.delete()
            }
            callbacks.add(callback)
            nodeService.download(url).enqueue(object : RetrofitCallback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    for (cb in callbacks) {
                        cb.onError()
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.body() != null) {
                        ThreadPoolUtils.execute(DeferredListTask(file, response, callbacks, callback))
                    } else {
                        // An HTTP error status has no body: reported like a failed call.
                        onFailure(call, Throwable("HTTP " + response.code()))
                    }
                }
            })
        }

        /**
         * Skips the request when url is empty, with no callback at all, or when the file exists
         * with at least one byte, calling onSuc at once on the calling thread. Otherwise callers
         * for the same url share one request and one callback list.
         */
        fun downloadResource(context: Context, url: String, file: File, callback: DownloadCallback) {
            if (url.isEmpty()) {
                return
            }
            if (file.exists() && file.length() > 0L) {
                callback.onSuc()
                return
            }

            val client = buildClient(context)
            val retrofit = buildRetrofit(client, storageUrl)
            val nodeService = retrofit.create(NodeService::class.java)
            // Enqueue is asynchronous, and onFailure also locks pendingDownloads before it sends
            // errors. So by the time errors go out, the callback added at the end of this block is
            // already in the list.
            synchronized(pendingDownloads) {
                if (!pendingDownloads.containsKey(url)) {
                    val callbacks = ArrayList<DownloadCallback>()
                    pendingDownloads[url] = callbacks
                    nodeService.download(url).enqueue(object : RetrofitCallback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            // The url is released, so a later call tries again instead of joining a
                            // list that nothing will answer.
                            synchronized(pendingDownloads) { pendingDownloads.remove(url) }
                            for (cb in callbacks) {
                                cb.onError()
                            }
                        }

                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            if (response.body() != null) {
                                ThreadPoolUtils.execute(SharedDownloadFinisher(file, response, callbacks, url, callback, 1))
                            } else {
                                // An HTTP error status has no body: reported like a failed call.
                                onFailure(call, Throwable("HTTP " + response.code()))
                            }
                        }
                    })
                }

                // This also runs for the caller that started the request, so every caller, the
                // first included, ends up in the list.
                pendingDownloads[url]?.add(callback)
            }
        }

        /**
         * Follows the pattern of newRetrofitReqData for the colour icon pack, but with raw JSON.
         * The saved color_iconpack.json is passed to onLoaded first, then the server is asked by
         * iconPackName and version.
         */
        fun reqDataDisRectResponse(context: Context, iconPackName: String, callback: IconPackCallback) {
            val client = buildClient(context)
            val retrofit = buildRetrofit(client, iconPackUrl)
            val cache = PrefUtils.readResource(context, "color_iconpack.json")
            var version = PrefUtils.getVersion(context, "color_iconpack.json")
            if (cache.isNotEmpty()) {
                // An exception thrown by onLoaded for the saved copy is swallowed, and the request
                // is still sent.
                runCatching { callback.onLoaded(cache) }
            } else {
                // Without saved JSON, version 0 is sent even if a version number is stored.
                version = 0
            }

            retrofit.create(NodeService::class.java)
                .getDataByType(iconPackName, version.toString())
                .enqueue(object : RetrofitCallback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onFailed()
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>, response: Response<ResponseBody>
                    ) {
                        val body = response.body()
                        if (body != null) {
                            val json = body.string()
                            // An empty body or "[]" ends without any callback. Any earlier
                            // onLoaded from the saved copy then stays the only result.
                            if (json.isEmpty() || TextUtils.equals("[]", json)) {
                                return
                            }
                            // The JSON is saved before onLoaded, so an onLoaded that throws still
                            // leaves the new JSON stored and is then followed by onFailed.
                            runCatching {
                                PrefUtils.saveResource(context, "color_iconpack.json", json)
                                callback.onLoaded(json)
                            }.onFailure {
                                callback.onFailed()
                            }
                        } else {
                            callback.onFailed()
                        }
                    }
                })
        }
    }
}
