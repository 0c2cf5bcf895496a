package app.theme.repository;

import b8.j_2;
import app.coroutine.block.a_2;
import g8.c_2;

public final class FourthStageContinuation extends c_2 {
    public Object result;
    public int label;
    public final WallpaperDownloader owner;

    public FourthStageContinuation(WallpaperDownloader downloader, c_2 completion) {
        super(completion);
        this.owner = downloader;
    }

    /**
     * Sets the sign bit of label, then re-enters downloadWallpaper with this object as its
     * continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object res = owner.downloadWallpaper(null, 0, this);
        // The suspension marker passes through unchanged. Any other result is wrapped in j_2.
        return res == a_2.COROUTINE_SUSPENDED ? res : new j_2(res);
    }
}
