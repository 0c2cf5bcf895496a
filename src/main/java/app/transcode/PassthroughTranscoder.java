/*
 * A Transcoder that returns the given resource unchanged and ignores options; the shared IDENTITY
 * instance serves every lookup that needs no conversion.
 */
package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class PassthroughTranscoder implements Transcoder {
  public static final PassthroughTranscoder IDENTITY = new PassthroughTranscoder();

  @Override
  public final Resource transcode(Resource toTranscode, Options options) {
    return toTranscode;
  }
}
