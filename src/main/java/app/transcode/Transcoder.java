package app.transcode;

import io.files.Options;

import resource.Resource;

/**
 * Converts a resource into another resource form under the given options.
 */
public interface Transcoder {
  Resource transcode(Resource toTranscode, Options options);
}
