package app.theme.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FourthStageContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WallpaperRepository owner;

    public FourthStageContinuation(WallpaperRepository downloader, ContinuationImpl completion) {
        super(completion);
        this.owner = downloader;
    }

    /**
     * Sets the sign bit of label, then re-enters fetchWallpaperConfig with this object as its
     * continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object res = owner.fetchWallpaperConfig(null, 0, this);
        // The suspension marker passes through unchanged. Any other result is boxed as a Result.
        return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : ThemeRepository.boxResult(res);
    }
}
