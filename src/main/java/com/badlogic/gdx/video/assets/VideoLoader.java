/*
 * Two-phase asset loader for AssetManager that builds a VideoPlayer for a video file. loadAsync
 * creates and configures the player and hands it the file, parking it in the shared player field;
 * loadSync then returns that player and clears the field. The calls must run in that order, one
 * asset at a time, because that single field carries the player between them.
 */
package com.badlogic.gdx.video.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.video.VideoPlayer;
import com.badlogic.gdx.video.VideoPlayerCreator;

import java.io.FileNotFoundException;

public class VideoLoader extends AsynchronousAssetLoader<VideoPlayer, VideoLoader.VideoParameter> {
    public VideoPlayer player;

    protected VideoLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final Array getDependencies(String fileName, FileHandle fileHandle, VideoParameter assetLoaderParameters) {
        // The video needs no other assets, so no dependencies are reported.
        return null;
    }

    @Override
    public final void loadAsync(AssetManager assetManager, String fileName, FileHandle fileHandle, VideoParameter assetLoaderParameters) {
        VideoParameter videoParameter = assetLoaderParameters;
        // Default parameters are used when none were given.
        if (videoParameter == null) {
            videoParameter = new VideoParameter();
        }
        this.player = VideoPlayerCreator.a();
        this.player.setFilter(null, null);
        this.player.s();
        // Volume comes from the parameter object, which is 1.0 when the caller passed none.
        this.player.setVolume(videoParameter.volume);
        try {
            this.player.w(fileHandle);
        } catch (FileNotFoundException e) {
            // Logged rather than rethrown, so loading goes on and loadSync still returns the
            // configured player without a file.
            Gdx.app.error("gdx-video", "Video file " + fileName + " not found");
        }
    }

    @Override
    public final VideoPlayer loadSync(AssetManager assetManager, String fileName, FileHandle fileHandle, VideoParameter assetLoaderParameters) {
        VideoPlayer videoPlayer = this.player;
        // Clearing the field stops the loader from holding the player and leaves it empty for the
        // next loadAsync.
        this.player = null;
        return videoPlayer;
    }

    public static class VideoParameter extends AssetLoaderParameters<VideoPlayer> {
        /**
         * Set only in the constructor, so each parameter object carries volume 1.0.
         */
        public final float volume;

        public VideoParameter() {
            this.volume = 1.0f;
        }
    }
}
