/*
 * Exercises Request's network paths against a local MockWebServer under Robolectric: the versioned
 * node list and its disk cache, preview zips downloaded into image views, shared and repeated
 * downloads, the icon-pack JSON, and what the client from buildClient does to requests and
 * responses. Each test enqueues server answers and drives Request. It then waits either on a
 * CountDownLatch released by a callback or on waitFor, which pumps the main looper where view
 * updates land. Request keeps static pending maps for downloads and previews, so stop clears them
 * after each test.
 */
package com.lib.request

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import app.iconpack.IconPackCallback
import com.welrovan.oreo.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.Request as HttpRequest

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RequestTest {
    /**
     * Type each node's resources object is parsed into; the list test reads size back as 2 from
     * the JSON.
     */
    class Res(var size: Int)

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: MockWebServer

    @Before
    fun start() {
        // A new server per test gives each test its own request count, which the requestCount
        // assertions rely on.
        server = MockWebServer()
        server.start()
    }

    @After
    fun stop() {
        server.shutdown()
        // These maps are static and outlive a test, so entries left by one test are cleared before
        // the next starts.
        Request.pendingDownloads.clear()
        Request.pendingPreviews.clear()
    }

    /** Runs the main looper until done() holds (Glide and view posts land there). */
    private fun waitFor(done: () -> Boolean) {
        // Polls for at most ten seconds; the closing assertTrue fails the test with "timed out" if
        // done() still does not hold.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass runs what is queued on the paused main looper, then sleeps 10 ms so
            // background threads can post more work.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /**
     * Builds an in-memory zip from name/bytes pairs in the given order and wraps it in an okio
     * Buffer that MockResponse.setBody accepts.
     */
    private fun zip(vararg entries: Pair<String, ByteArray>): Buffer {
        val out = ByteArrayOutputStream()
        // use closes the ZipOutputStream, which writes the archive's central directory; the bytes
        // are read only after that.
        ZipOutputStream(out).use { z ->
            for ((name, bytes) in entries) {
                z.putNextEntry(ZipEntry(name)); z.write(bytes); z.closeEntry()
            }
        }
        return Buffer().write(out.toByteArray())
    }

    /** An image view shown in an activity's window, as the program's previews are. */
    private fun shownImageView(): ImageView {
        // setup() takes the activity through create, start and resume, so the view added below is
        // attached to a shown window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return ImageView(activity).also { activity.addContentView(it, ViewGroup.LayoutParams(40, 40)) }
    }

    private fun png(): ByteArray {
        val out = ByteArrayOutputStream()
        // A freshly created 8 x 8 ARGB bitmap is fully transparent; encoding it as PNG gives real
        // image bytes that a decoder can read.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    // J1 + J7: the fresh list goes to onUpgrade and is cached with its version; the next call
    // serves the cached nodes first, then asks with the cached version.
    @Test
    fun nodeListIsCachedAndServedBeforeTheFreshOne() {
        val json = """{"nodes":[{"name":"a","resources":{"size":2},"preview":"p"}],"version":"3"}"""
        // Two identical answers, one for each call below.
        repeat(2) { server.enqueue(MockResponse().setHeader("Content-Type", "text/plain").setBody(json)) }
        val events = Collections.synchronizedList(ArrayList<String>())
        // Each call gets its own latch, released by onUpgrade or onError2, so await returns once
        // that call's network answer is handled.
        fun call(): CountDownLatch {
            val latch = CountDownLatch(1)
            // Arguments are the base url, the cache file name "list.json" and the path "clock"
            // appended to the base; the path assertions show the version query that is added.
            Request.newRetrofitReqData(context, server.url("/nodes/").toString(), "list.json", "clock",
                object : Request.Callback<Res> {
                    override fun onRawResult(jsonStr: String) { events.add("raw") }
                    override fun onResult(nodes: ArrayList<NodeBean<Res>>) {
                        events.add("cached:" + nodes[0].name + nodes[0].resources.size)
                    }
                    override fun onUpgrade(nodes: ArrayList<NodeBean<Res>>) {
                        events.add("fresh:" + nodes[0].name + nodes[0].resources.size); latch.countDown()
                    }
                    override fun onError2(throwable: Throwable) { events.add("error"); latch.countDown() }
                }, Res::class.java)
            return latch
        }
        // First call: nothing is cached, so only onUpgrade fires, and the request carries
        // version=0.
        assertTrue(call().await(10, TimeUnit.SECONDS))
        // The version and file may be written after the latch opens, so the test polls until the
        // stored version reads 3 before checking the file.
        waitFor { PrefUtils.getVersion(context, "list.json") == 3 }
        assertEquals(json, PrefUtils.readFileText(PrefUtils.getResFile(context, "list.json")))
        assertEquals("/nodes/clock?version=0", server.takeRequest().path)

        // Second call: the cached list reaches onResult before the fresh one reaches onUpgrade,
        // and the request now sends the cached version 3.
        assertTrue(call().await(10, TimeUnit.SECONDS))
        // No "raw" event appears, so onRawResult is called on neither path here.
        assertEquals(listOf("fresh:a2", "cached:a2", "fresh:a2"), events)
        assertEquals("/nodes/clock?version=3", server.takeRequest().path)
    }

    // J2: a preview already on disk goes straight into the view.
    @Test
    fun previewOnDiskIsShown() {
        // The file a.png matches the name "a" passed to setPreview, in the folder setPreview reads
        // for this zip url.
        val dir = File(context.getExternalFilesDir(null), "res/preview/packv=20250")
        dir.mkdirs()
        File(dir, "a.png").writeBytes(png())
        val iv = shownImageView()
        // The tag marks a view that is still waiting for a download of another zip url.
        iv.setTag(R.id.preview_tag_id, "https://h.example/p/older.zip") // a recycled, waiting view
        Request.setPreview(context, iv, "a", "https://h.example/p/pack.zip?v=20250101")
        assertNull(iv.getTag(R.id.preview_tag_id)) // so the older download won't overwrite it
        // The drawable arrives asynchronously through the main looper, so the test polls for it.
        waitFor { iv.drawable != null }
    }

    // J2: a missing preview tags the view, downloads and unpacks the zip, then shows it; a second
    // view for the same zip joins the first download.
    @Test
    fun missingPreviewIsDownloadedOnceForAllWaitingViews() {
        // Only one response is enqueued, matching the single request asserted below.
        server.enqueue(MockResponse().setBody(zip("a.png" to png(), "b.png" to png())))
        val url = server.url("/p/pack.zip?v=2").toString()
        // A folder for v=1 of the same pack.zip; requesting v=2 must delete it.
        val older = File(context.getExternalFilesDir(null), "res/preview/packv=1")
        older.mkdirs()
        val first = shownImageView()
        val second = shownImageView()
        Request.setPreview(context, first, "a", url)
        Request.setPreview(context, second, "b", url)
        // While the download runs, the view's tag holds the zip url it is waiting for.
        assertEquals(url, first.getTag(R.id.preview_tag_id))
        assertFalse(older.exists()) // an older version of the same zip is cleared
        waitFor { first.drawable != null && second.drawable != null }
        // Both views were served by one download: the second setPreview joined the one already
        // pending.
        assertEquals(1, server.requestCount)
        // The zip was unpacked into the packv=2 folder, including b.png for the second view.
        assertTrue(File(context.getExternalFilesDir(null), "res/preview/packv=2/b.png").exists())
    }

    // J2: an SVG without a size is drawn at 400 x 400.
    @Test
    fun sizelessSvgBitmapIs400Square() {
        // As in the other preview tests, the folder is named from the zip, here shapes with no
        // query; s.svg matches the name "s".
        val dir = File(context.getExternalFilesDir(null), "res/preview/shapes")
        dir.mkdirs()
        File(dir, "s.svg").writeText(
            """<svg xmlns="http://www.w3.org/2000/svg"><rect width="10" height="10"/></svg>""")
        // loadBitmap reads s.svg from disk and returns it at once; the svg has no width, height or
        // viewBox, so the fallback size applies.
        val bitmap = Request.loadBitmap(context, "s", "https://h.example/shapes.zip")!!
        assertEquals(400, bitmap.width)
        assertEquals(400, bitmap.height)
    }

    /**
     * Callbacks may come from another thread; the volatile field and the latch make the result
     * visible to the test thread.
     */
    private class Recorder(val latch: CountDownLatch) : Request.DownloadCallback {
        @Volatile var result = ""
        override fun onSuc() { result = "suc"; latch.countDown() }
        override fun onError() { result = "error"; latch.countDown() }
        override fun onProgress(fileBytes: Long, downloadBytes: Long) {}
    }

    // J3: two callers of one url share one request, and both learn of the saved file.
    @Test
    fun concurrentDownloadsOfOneUrlShareOneRequest() {
        // The 300 ms body delay keeps the first download running while the second call is made, so
        // the second call has to join it.
        server.enqueue(MockResponse().setBody("data").setBodyDelay(300, TimeUnit.MILLISECONDS))
        val file = File(context.getExternalFilesDir(null), "res/d.bin")
        // Each recorder counts down once, so await returns only after both callers have heard
        // back.
        val latch = CountDownLatch(2)
        val a = Recorder(latch)
        val b = Recorder(latch)
        val url = server.url("/d.bin").toString()
        Request.downloadResource(context, url, file, a)
        Request.downloadResource(context, url, file, b)
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        assertEquals("suc", a.result)
        assertEquals("suc", b.result)
        assertEquals("data", file.readText())
        assertEquals(1, server.requestCount)
        // The finished url is removed from the pending map.
        assertTrue(Request.pendingDownloads.isEmpty())

        // The file is there now: the next caller is told at once, without a request.
        val c = Recorder(CountDownLatch(1))
        // No wait is needed: with the file already present, downloadResource reports success
        // before it returns.
        Request.downloadResource(context, url, file, c)
        assertEquals("suc", c.result)
        assertEquals(1, server.requestCount)
    }

    // J3: an HTTP error reaches the caller, and frees the url for a later try.
    @Test
    fun failedDownloadIsReportedAndRetried() {
        // First answer 404, second 200; the second call succeeds only if the failed url was
        // released from the pending map.
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setBody("ok"))
        val file = File(context.getExternalFilesDir(null), "res/e.bin")
        val url = server.url("/e.bin").toString()
        val first = Recorder(CountDownLatch(1))
        Request.downloadResource(context, url, file, first)
        assertTrue(first.latch.await(10, TimeUnit.SECONDS))
        assertEquals("error", first.result)

        val second = Recorder(CountDownLatch(1))
        Request.downloadResource(context, url, file, second)
        assertTrue(second.latch.await(10, TimeUnit.SECONDS))
        assertEquals("suc", second.result)
        assertEquals("ok", file.readText())
    }

    // J3: downloadRes always fetches again and replaces the file it has.
    @Test
    fun downloadResReplacesTheFile() {
        server.enqueue(MockResponse().setBody("new"))
        val file = File(context.getExternalFilesDir(null), "res/r.bin")
        file.parentFile!!.mkdirs()
        // The file already exists; downloadRes still fetches it and overwrites the content.
        file.writeText("old")
        val done = Recorder(CountDownLatch(1))
        Request.downloadRes(context, server.url("/r.bin").toString(), file, done)
        assertTrue(done.latch.await(10, TimeUnit.SECONDS))
        assertEquals("suc", done.result)
        assertEquals("new", file.readText())
    }

    // J4: the colour icon-pack JSON is handed on and cached; a dead host reports onFailed.
    @Test
    fun iconPackJsonIsLoadedAndCached() {
        server.enqueue(MockResponse().setHeader("Content-Type", "text/plain").setBody("""{"packs":[1]}"""))
        // iconPackUrl is a mutable static base url, so the finally block restores it for the other
        // tests.
        Request.iconPackUrl = server.url("/color-iconpack/").toString()
        val loaded = Collections.synchronizedList(ArrayList<String>())
        val latch = CountDownLatch(1)
        val callback = object : IconPackCallback {
            override fun onLoaded(json: String) { loaded.add(json); latch.countDown() }
            override fun onFailed() { loaded.add("failed"); latch.countDown() }
        }
        try {
            // pack_a is appended to the base url with a version query, and the JSON is then cached
            // under color_iconpack.json.
            Request.reqDataDisRectResponse(context, "pack_a", callback)
            assertTrue(latch.await(10, TimeUnit.SECONDS))
            assertEquals(listOf("""{"packs":[1]}"""), loaded)
            assertEquals("/color-iconpack/pack_a?version=0", server.takeRequest().path)
            assertEquals("""{"packs":[1]}""", PrefUtils.readResource(context, "color_iconpack.json"))

            // With the server shut down, the next request fails to connect.
            server.shutdown()
            val failed = CountDownLatch(1)
            // The cached JSON still goes to onLoaded, and onFailed then reports the failed
            // request; the list order below checks both.
            Request.reqDataDisRectResponse(context, "pack_a", object : IconPackCallback {
                override fun onLoaded(json: String) { loaded.add("cached") }
                override fun onFailed() { loaded.add("failed"); failed.countDown() }
            })
            assertTrue(failed.await(10, TimeUnit.SECONDS))
            assertEquals(listOf("""{"packs":[1]}""", "cached", "failed"), loaded)
        } finally {
            Request.iconPackUrl = "https://res.example/color-iconpack/"
        }
    }

    /**
     * Sends a plain synchronous GET through the client from buildClient, so the tests see only
     * what that client's interceptors and cache do.
     */
    private fun get(path: String) = Request.buildClient(context)
        .newCall(HttpRequest.Builder().url(server.url(path)).build()).execute()

    // J5: every request carries the platform headers; online answers become cacheable.
    @Test
    fun clientAddsHeadersAndCacheControl() {
        server.enqueue(MockResponse().setHeader("Pragma", "no-cache").setBody("x"))
        get("/h").use { response ->
            assertEquals("public,max-age=0", response.header("Cache-Control"))
            assertNull(response.header("Pragma"))
        }
        val request = server.takeRequest()
        // Headers added to every outgoing request, read back from the request the server recorded.
        assertEquals("android", request.getHeader("platform"))
        assertEquals(android.os.Build.MODEL, request.getHeader("device_model"))
    }

    // J5: offline, the cached copy is served without going to the network.
    @Test
    fun offlineRequestIsServedFromCache() {
        // Two different bodies: if the second get reached the server, it would return "second".
        server.enqueue(MockResponse().setHeader("Content-Type", "text/plain").setBody("first"))
        server.enqueue(MockResponse().setHeader("Content-Type", "text/plain").setBody("second"))
        get("/c").use { assertEquals("first", it.body!!.string()) }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the client treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        get("/c").use { assertEquals("first", it.body!!.string()) }
        // Only the first get reached the server; the second was answered from the client's cache.
        assertEquals(1, server.requestCount)
    }

    // J5: a body flagged as zip becomes the text of its first entry.
    @Test
    fun zipBodyBecomesItsFirstEntry() {
        // The Za-Res-Type: zip header makes the client unzip the body; list.json is the first
        // entry, so its text becomes the body and other.txt is ignored.
        server.enqueue(MockResponse().setHeader("Za-Res-Type", "zip")
            .setHeader("Content-Type", "application/zip")
            .setBody(zip("list.json" to "{\"a\":1}".toByteArray(), "other.txt" to "no".toByteArray())))
        get("/z").use { assertEquals("{\"a\":1}", it.body!!.string()) }

        // One entry that climbs out of the folder rejects the whole archive: the body is empty.
        server.enqueue(MockResponse().setHeader("Za-Res-Type", "zip")
            .setBody(zip("ok.json" to "{}".toByteArray(), "../evil" to "x".toByteArray())))
        get("/z2").use { assertEquals("", it.body!!.string()) }
    }

    // J5: an .arar download carries its password: the first ten bytes, each inverted.
    @Test
    fun ararPasswordHeaderIsTheInvertedHead() {
        // Each byte is XORed with 0xFF, so 'p' (0x70) is sent as 0x8F; the client inverts these
        // ten bytes back into the header.
        val head = "pass-12345".toByteArray().map { (it.toInt() xor 0xFF).toByte() }.toByteArray()
        server.enqueue(MockResponse().setHeader("Content-Type", "application/octet-stream")
            .setBody(Buffer().write(head).writeUtf8("rest")))
        get("/t.arar").use {
            // The header holds the restored ten bytes, and the body starts right after them.
            assertEquals("pass-12345", it.header("zip_password"))
            assertEquals("rest", it.body!!.string())
        }
    }
}
