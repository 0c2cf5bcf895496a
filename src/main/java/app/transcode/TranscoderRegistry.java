/*
 * Finds transcoders between resource classes from a list of entries, each holding a source class,
 * a target class and a transcoder. A target that is already a supertype of the resource needs no
 * conversion; otherwise the entries are scanned in list order. Both lookups are synchronized on
 * the registry.
 */
package app.transcode;

import java.util.ArrayList;

public final class TranscoderRegistry {

	public final ArrayList transcoders;

	/**
	 * Every variant starts with the same empty list.
	 */
	public TranscoderRegistry(int variant) {
		switch (variant) {
			case 1:
				transcoders = new ArrayList<>();
				return;
			default:
				transcoders = new ArrayList<>();
				return;
		}
	}

	/**
	 * Returns IDENTITY when the target is a supertype of the resource, as with a BitmapDrawable
	 * resource requested as Drawable.
	 */
	public synchronized Transcoder getTranscoder(Class resourceClass, Class transcodedClass) {
		// No need to transcode, okay to pass through to same type
		if (transcodedClass.isAssignableFrom(resourceClass)) {
			return PassthroughTranscoder.IDENTITY;
		}

		// The first entry whose source accepts the resource and whose output fits the target wins,
		// so list order sets priority.
		for (TranscoderEntry match : (ArrayList<TranscoderEntry>) transcoders)
			if (!match.fromClass.isAssignableFrom(resourceClass) || !transcodedClass.isAssignableFrom(match.toClass))
				continue;
			else
				return match.transcoder;

		// With no match, callers get this exception, never null.
		throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodedClass);
	}

	public synchronized ArrayList getTranscodeTargets(Class resourceClass, Class transcodedClass) {
		ArrayList result = new ArrayList<>();

		// No need to transcode, okay to pass through to same type
		if (transcodedClass.isAssignableFrom(resourceClass)) {
			// A BitmapDrawable resource requested as Drawable yields a one-element list holding
			// Drawable.
			result.add(transcodedClass);
			return result;
		}

		// Each matching entry adds transcodedClass again, so the result can repeat it.
		for (TranscoderEntry match : (ArrayList<TranscoderEntry>) transcoders)
			if (!match.fromClass.isAssignableFrom(resourceClass) || !transcodedClass.isAssignableFrom(match.toClass))
				continue;
			else
				result.add(transcodedClass);

		// An empty list means no entry matched.
		return result;
	}
}
