/*
 * Converts a Glide Resource into another resource type, given load Options.
 */
package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Transcoder {
  Resource transcode(Resource toTranscode, Options options);
}
