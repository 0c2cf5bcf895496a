/*
 * Bundles unrelated codec, callback and lookup behaviour into one class. The constructor's `kind`
 * selects the branch in a few methods: 11 picks chroma over hue, and 19 reads an
 * AssetFileDescriptor slice instead of a ParcelFileDescriptor. An animated drawable's decoder
 * bytes are either written straight to a file or copied into a ByteArrayResource. A synchronized
 * lookup resolves CipherSpec entries by name, falling back across the TLS_/SSL_ prefix. A static
 * path check tests only the last path segment for a .class extension.
 */
package app.util

import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import app.image.codec.ByteArrayResource
import app.transcode.Transcoder
import bitmap.MediaInitializer
import bitmap.Serializer
import bitmappool.BitmapStore
import bufferutil.ArrayRegion
import bufferutil.BufferUtils
import callbacks.ApplyCallback
import colorutil.Cam
import decoder.DecoderCallback
import decoder.FrameDecoder
import diskcache.DigestHolder
import encoder.ResourceEncoder
import engine.Resource
import gif.AnimatedDrawable
import host.Host
import http.CipherSpec
import io.files.EncodeStrategy
import io.files.Options
import iobuffer.ByteSequence
import iobuffer.ColorPreviewCallback
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import lifecycle.Callback
import lifecycle.Listener
import lifecycle.LoadCallback
import metadata.MetadataSource
import pathutil.Separators
import pool.ObjectFactory
import source.Source
import transform.ImageTransform

class ImageEncoder(@JvmField val kind: Int) : ObjectFactory, ResourceEncoder, DecoderCallback, FrameDecoder, MetadataSource, ImageTransform, Serializer, MediaInitializer, EncodeStrategy, Transcoder, ApplyCallback, LoadCallback, Listener {
  /**
   * Ignores host and source and fixes kind at 10, so component returns hue and initialize expects
   * a ParcelFileDescriptor.
   */
  constructor(host: Host, source: Source) : this(10)

  override fun dataClass(): Class<*> =
    ByteBuffer::class.java

  override fun create(): Any =
    try {
      // Each call builds a fresh SHA-256 digest, so pooled holders never share digest state; the
      // checked NoSuchAlgorithmException is rethrown unchecked.
      DigestHolder(MessageDigest.getInstance("SHA-256"))
    } catch (nsae: NoSuchAlgorithmException) {
      throw RuntimeException(nsae)
    }

  override fun component(value: Cam): Double =
    when (kind) {
      // Only kind 11 yields chroma; every other kind, including the 10 set by the secondary
      // constructor, yields hue.
      11 -> value.chroma.toDouble()
      else -> value.hue.toDouble()
    }

  override fun encode(data: Any, file: File, options: Options): Boolean {
    val drawable = (data as Resource).get() as AnimatedDrawable
    return try {
      // Writes a read-only duplicate so the decoder's own buffer position is not moved; returns
      // true on success and false after any IOException.
      BufferUtils.writeToFile(drawable.state.loader.decoder.data.asReadOnlyBuffer(), file)
      true
    } catch (e: IOException) {
      Log.isLoggable("GifEncoder", 5)
      false
    }
  }

  override fun transcode(drawableResource: Resource, options: Options): Resource {
    val buffer = (drawableResource.get() as AnimatedDrawable).state.loader.decoder.data.asReadOnlyBuffer()
    val region =
      if (!buffer.isReadOnly && buffer.hasArray()) {
        ArrayRegion(buffer.array(), buffer.arrayOffset(), buffer.limit())
      } else {
        null
      }
    // Reuse the backing array only when it covers the whole buffer; otherwise copy.
    val byteArray =
      if (region != null && region.offset == 0 && region.limit == region.data.size) {
        buffer.array()
      } else {
        // Copies exactly limit bytes from position 0; for example, a limit of 1024 gives a
        // 1024-byte array regardless of the duplicate's current position.
        val copy = buffer.asReadOnlyBuffer()
        val bytes = ByteArray(copy.limit())
        (copy as Buffer).position(0)
        copy.get(bytes)
        bytes
      }
    return ByteArrayResource(byteArray)
  }

  /**
   * The same strategy value comes back for every Options.
   */
  override fun encodeStrategy(options: Options): Int =
    1

  override fun removeListener(callback: Callback) {}

  override fun release() {}

  /**
   * Fires onStart at once on registration; removeListener and release keep no list, so there is
   * nothing to undo.
   */
  override fun addListener(callback: Callback) {
    callback.onStart()
  }

  override fun initialize(retriever: MediaMetadataRetriever, data: Any) {
    when (kind) {
      // The offset and length restrict the retriever to the asset's slice of the shared
      // descriptor; data of the wrong type for the current kind throws ClassCastException.
      19 -> retriever.setDataSource((data as AssetFileDescriptor).fileDescriptor, data.startOffset, data.length)
      else -> retriever.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
    }
  }

  /**
   * ByteBuffer.wrap shares the array rather than copying it, so later writes to bytes show through
   * the buffer.
   */
  override fun convert(bytes: ByteArray): Any =
    ByteBuffer.wrap(bytes)

  override fun process(bitmap: Bitmap, pool: BitmapStore) {}

  @Synchronized
  fun lookupOrCreate(name: String): CipherSpec {
    val instances = CipherSpec.instances
    var suite = instances[name] as CipherSpec?
    if (suite == null) {
      // Fall back to the entry registered under the other protocol prefix.
      suite = instances[
        when {
          name.startsWith("TLS_") -> "SSL_${name.substring(4)}"
          name.startsWith("SSL_") -> "TLS_${name.substring(4)}"
          else -> name
        }
      ] as CipherSpec? ?: CipherSpec(name)
      instances[name] = suite
    }
    return suite
  }

  override fun onSuccess() {
  }

  override fun onError(e: Throwable) {
    // Logs the throwable at error level; onSuccess does nothing.
    Log.e("IconPackConfig", "migrateOldDataToBean: 迁移失败", e)
  }

  companion object {
    @JvmStatic
    fun register(encoder: ImageEncoder, webPKey: String): CipherSpec =
      CipherSpec(webPKey).also { CipherSpec.instances[webPKey] = it }

    @JvmStatic
    fun isNotClassFile(path: ColorPreviewCallback): Boolean {
      var name = path.bytes
      var index = ByteSequence.lastIndexOf(name, Separators.SLASH)
      if (index == -1) {
        index = ByteSequence.lastIndexOf(name, Separators.BACKSLASH)
      }
      // Keep only the last path segment before checking the extension.
      if (index != -1) {
        // Mask 2 leaves the end index at its default.
        name = ByteSequence.substring(name, index + 1, 0, 2)
      } else if (path.driveLetter() != null && name.size() == 2) {
        // A two-byte name with a drive letter and no separator leaves an empty segment, which
        // yields true.
        name = ByteSequence.EMPTY
      }
      return !name.utf8().endsWith(".class", ignoreCase = true)
    }
  }
}
