/*
 * Static holders shared across the glide package. They are a synchronized listener map, the single
 * progress callback that ProgressInterceptor attaches to every response body, and a mutable
 * httpClient field.
 */
package glide;

import com.midelor.glide.ProgressManager$$ExternalSyntheticLambda1;

import i9.n0_2;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

public abstract class GlideRegistry {
    public static final Map listeners =
            DesugarCollections.synchronizedMap(new HashMap());
    public static final ProgressManager$$ExternalSyntheticLambda1 progressCallback =
            new ProgressManager$$ExternalSyntheticLambda1();
    public static n0_2 httpClient;
}
