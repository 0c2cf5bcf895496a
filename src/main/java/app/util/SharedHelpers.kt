/*
 * Combines a cache backend that stores nothing, a factory for request settings and Glide objects,
 * and static helpers. The helpers binary-search a sorted newline-separated rule list, filter
 * hop-by-hop HTTP headers, describe colors as hue/chroma/tone text, and encode protocol lists as
 * length-prefixed strings. scheduleTimeout and awaitNextTimeout share a sorted linked queue under
 * the sentinel TimeoutNode.head: the first inserts nodes and wakes the watchdog thread, while the
 * second, run by that thread, removes expired nodes. Neither locks, so callers must hold the lock
 * behind TimeoutNode.condition, as Condition await and signal require.
 */
package app.util

import android.content.Context
import android.graphics.Color
import app.memcache.CacheBackend
import callbacks.ApplyCallback
import colorscience.ColorMath
import colorutil.Cam
import diskcache.Resolver
import encoder.ResourceEncoder
import http.Protocol
import http.Response
import io.files.CacheKey
import streams.Buffer2
import iobuffer.TimeoutNode
import iobuffer.WatchdogThread
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit
import lifecycle.Listener
import lifecycle.LoadCallback
import lifecycle.ResourceCallback
import mathutil.Numbers
import pool.ObjectCleaner
import request.RequestSettings
import text.TextFormat
import transform.ImageTransform

class SharedHelpers : ObjectCleaner, com.bumptech.glide.b, Resolver, ResourceEncoder, ImageTransform, CacheBackend, ApplyCallback, ResourceCallback {
  /**
   * As a cache it reports size zero, finds nothing and drops every write, so callers always miss.
   */
  override fun currentSize(): Long =
    0L

  override fun get(key: CacheKey): File? =
    null

  override fun reset(value: Any) {}

  override fun clear() {}

  override fun resize(size: Long) {}

  override fun put(key: CacheKey, writer: com.android.billingclient.api.b) {}

  override fun build(): RequestSettings =
    RequestSettings()

  override fun f(glide: com.bumptech.glide.c_2, callback: LoadCallback, listener: Listener, context: Context): com.bumptech.glide.p_2 =
    com.bumptech.glide.p_2(glide, callback, listener, context)

  override fun onSuccess() {
  }

  override fun onError(e: Throwable) {
  }


  companion object {
    @JvmStatic
    fun searchTrie(bytes: ByteArray, parts: Array<ByteArray>, partIndex: Int): String? {
      var low = 0
      var high = bytes.size
      while (low < high) {
        // Binary search for start of line.
        var lineStart = (low + high) / 2
        while (lineStart > -1 && bytes[lineStart] != '\n'.code.toByte()) {
          lineStart--
        }
        val start = lineStart + 1

        // Find the end of the line.
        var end = 1
        // Scanning starts one past start, so the first byte of a line is never taken as its end.
        while (bytes[start + end] != '\n'.code.toByte()) end++
        val lineEnd = start + end
        val lineLength = lineEnd - start

        // Compare the domain parts, joined by dots, against the line.
        var currentPart = partIndex
        var expectDot = false
        var partByteIndex = 0
        var lineByteIndex = 0
        var result: Int
        while (true) {
          val partByte: Int
          if (expectDot) {
            partByte = '.'.code
            expectDot = false
          } else {
            partByte = parts[currentPart][partByteIndex].toInt() and 0xff
          }
          result = partByte - (bytes[start + lineByteIndex].toInt() and 0xff)
          if (result != 0) break
          lineByteIndex++
          partByteIndex++
          if (lineByteIndex == lineLength) break
          if (parts[currentPart].size != partByteIndex) continue
          if (currentPart == parts.size - 1) break
          currentPart++
          expectDot = true
          // Set to -1 because the dot step still increments it, so the next label starts at 0.
          partByteIndex = -1
        }

        // Negative result means the domain sorts before this line, so the search moves to the
        // upper half; positive moves it to the lower half.
        if (result >= 0) {
          if (result > 0) {
            // We're in the wrong half of the search space.
            low = lineEnd + 1
            continue
          }
          val lineRemaining = lineLength - lineByteIndex
          var partsRemaining = parts[currentPart].size - partByteIndex
          for (i in currentPart + 1 until parts.size) {
            partsRemaining += parts[i].size
          }
          // On an equal prefix, more domain bytes left means the domain sorts after this line, and
          // fewer means before. Equal counts match: parts ["com"] against line "com" leave 0 and
          // 0.
          if (partsRemaining >= lineRemaining) {
            if (partsRemaining <= lineRemaining) {
              // We found a matching rule.
              return String(bytes, start, lineLength, StandardCharsets.UTF_8)
            }
            low = lineEnd + 1
            continue
          }
        }
        // We're in the wrong half of the search space.
        high = lineStart
      }

      return null
    }

    @JvmStatic
    fun isDalvik(): Boolean =
      "Dalvik" == System.getProperty("java.vm.name")

    @JvmStatic
    fun isEndToEndHeader(header: String): Boolean =
      !"Connection".equals(header, ignoreCase = true) &&
        !"Keep-Alive".equals(header, ignoreCase = true) &&
        !"Proxy-Authenticate".equals(header, ignoreCase = true) &&
        !"Proxy-Authorization".equals(header, ignoreCase = true) &&
        !"TE".equals(header, ignoreCase = true) &&
        !"Trailers".equals(header, ignoreCase = true) &&
        !"Transfer-Encoding".equals(header, ignoreCase = true) &&
        !"Upgrade".equals(header, ignoreCase = true)

    @JvmStatic
    fun formatColorList(
      totalText: String,
      colors: ArrayList<Number>,
    ): String =
      totalText + "\n" + colors.map { describeColor(it.toInt()) }.joinToString("\n") { it }

    @JvmStatic
    fun describeColor(color: Int): String {
      val hct = Cam.fromInt(color)
      val sb = "H" + TextFormat.formatNumber(Numbers.round(hct.hue).toString())
      val sb2 = "C" + TextFormat.formatNumber(Numbers.round(hct.chroma).toString())
      val red = ColorMath.linearized(Color.red(color))
      val green = ColorMath.linearized(Color.green(color))
      val blue = ColorMath.linearized(Color.blue(color))
      // Tone (L*) from the luminance row of the sRGB-to-XYZ matrix.
      val row = ColorMath.srgbToXyz[1]
      val y = (blue * row[2] + (green * row[1] + red * row[0])).toFloat() / 100.0f
      // CIE L* from relative luminance: below 0.008856452 the linear 903.2963·y branch applies,
      // otherwise 116·cbrt(y)−16. If y were 1, tone would be 100; a y of 0 gives 0.
      val lStar = if (y <= 0.008856452f) y * 903.2963f else Math.cbrt(y.toDouble()).toFloat() * 116.0f - 16.0f
      val sb3 = "T" + TextFormat.formatNumber(Numbers.round(lStar.toDouble()).toString())
      // Masking drops alpha so only RGB shows; Locale.ROOT keeps the uppercasing independent of
      // the device locale.
      val sb4 = TextFormat.lastChars(6, Integer.toHexString(color and 0xffffff)).uppercase(Locale.ROOT)
      return "$sb$sb2$sb3 = #$sb4"
    }

    @JvmStatic
    fun scheduleTimeout(node: TimeoutNode, timeoutNanos: Long, input: Boolean) {
      // The first schedule creates the sentinel head and starts the watchdog as a daemon, so it
      // never keeps the process alive.
      if (TimeoutNode.head == null) {
        TimeoutNode.head = TimeoutNode()
        val watchdog: Thread = WatchdogThread("Okio Watchdog")
        watchdog.isDaemon = true
        watchdog.start()
      }

      val now = System.nanoTime()
      // Example: now 1000, timeout 500, deadline 300 ahead gives min(500, 300) + 1000 = 1300. With
      // neither timeout nor deadline, the call fails with AssertionError.
      if (timeoutNanos != 0L && input) {
        // Compute the earliest event; either timeout or deadline.
        node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - now) + now
      } else if (timeoutNanos != 0L) {
        node.timeoutAt = timeoutNanos + now
      } else {
        if (!input) {
          throw AssertionError()
        }
        node.timeoutAt = node.deadlineNanoTime()
      }

      // Insert the timeout into the queue.
      val remainingNanos = node.timeoutAt - now
      var prev = TimeoutNode.head!!
      var next: TimeoutNode?
      while (true) {
        next = prev.next
        // Kept in ascending timeoutAt order, compared as differences from now. The strict
        // less-than places a node after others with equal time.
        if (next == null || remainingNanos < next.timeoutAt - now) {
          break
        }
        prev = next
      }
      node.next = next
      prev.next = node
      // Only a new first node shortens the watchdog's current wait, so only then is it signalled.
      if (prev === TimeoutNode.head) {
        // Wake up the watchdog when inserting at the front.
        TimeoutNode.condition.signal()
      }
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun awaitNextTimeout(): TimeoutNode? {
      // Get the next eligible node.
      val node = TimeoutNode.head!!.next

      // The queue is empty. Wait until either something is enqueued or the idle timeout elapses.
      if (node == null) {
        val startNanos = System.nanoTime()
        TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS)

        // Return the head only if the queue is still empty and the idle timeout has elapsed.
        return if (TimeoutNode.head!!.next == null && System.nanoTime() - startNanos >= TimeoutNode.idleTimeoutNanos) {
          TimeoutNode.head
        } else {
          null
        }
      }

      // The queue contains nodes. Determine how long to wait for the next one.
      val waitNanos = node.timeoutAt - System.nanoTime()

      // The next scheduled timeout has not yet been reached. Wait for it.
      if (waitNanos > 0L) {
        TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
        // Returns null even after an early wake, so the caller must call again to recheck the
        // queue.
        return null
      }

      // The timeout expired. Remove it and return it to be closed.
      TimeoutNode.head!!.next = node.next
      node.next = null
      node.state = 2
      return node
    }

    @JvmStatic
    fun stripBody(response: Response?): Response? =
      if (response?.body != null) {
        response.newBuilder().apply { body = null }.build()
      } else {
        response
      }

    @JvmStatic
    fun toProtocolStrings(list: List<Protocol>): ArrayList<String> =
      ArrayList<String>(list.filterNot { it === Protocol.HTTP_1_0 }.map { it.value })

    @JvmStatic
    fun encodeProtocols(list: List<Protocol>): ByteArray {
      val buffer = Buffer2()
      return toProtocolStrings(list).run {
        forEach { protocol ->
          buffer.writeByte(protocol.length)
          buffer.writeUtf8(protocol)
        }
        buffer.readByteArray(buffer.size)
      }
    }

    @JvmField
    var instance: SharedHelpers? = null
  }
}
