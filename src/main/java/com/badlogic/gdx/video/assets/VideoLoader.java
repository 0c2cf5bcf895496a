package com.badlogic.gdx.video.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.video.VideoPlayer;
import com.badlogic.gdx.video.VideoPlayerCreator;

import java.io.FileNotFoundException;

public class VideoLoader extends AsynchronousAssetLoader<VideoPlayer, VideoLoader.VideoParameter> {
    /**
     * Carries the player from loadAsync to loadSync; loads of two assets on one loader must not
     * interleave.
     */
    public VideoPlayer b;

    protected VideoLoader() {
        super(null);
    }

    @Override
    public final Array getDependencies(String str, FileHandle fileHandle, VideoParameter assetLoaderParameters) {
        VideoParameter videoParameter = (VideoParameter) assetLoaderParameters;
        return null;
    }

    @Override
    public final void loadAsync(AssetManager assetManager, String str, FileHandle fileHandle, VideoParameter assetLoaderParameters) {
        VideoParameter videoParameter = (VideoParameter) assetLoaderParameters;
        if (videoParameter == null) {
            videoParameter = new VideoParameter();
        }
        this.b = null;
        this.b = VideoPlayerCreator.a();
        // Default parameters are used when none were given.
        videoParameter.getClass();
        this.b.setFilter(null, null);
        this.b.s();
        this.b.setVolume(videoParameter.b);
        // A missing file is only logged; loadSync still returns the player.
        try {
            this.b.w(fileHandle);
        } catch (FileNotFoundException e) {
            Gdx.app.error("gdx-video", "Video file " + str + " not found");
        }
    }

    @Override
    public final VideoPlayer loadSync(AssetManager assetManager, String str, FileHandle fileHandle, VideoParameter assetLoaderParameters) {
        VideoParameter videoParameter = (VideoParameter) assetLoaderParameters;
        VideoPlayer videoPlayer = this.b;
        // Cleared so a later load never hands out this player again.
        this.b = null;
        return videoPlayer;
    }

    public static class VideoParameter extends AssetLoaderParameters<VideoPlayer> {
        public final float b;

        public VideoParameter() {
            this.b = 1.0f;
        }
    }
}
