/*
 * Callers fill in every public field and then execute the task. doInBackground fetches the zip and
 * unpacks it, returning false on any IO error. The static fetch is also used by
 * LiveWallpaperListView for its list and thumbnails, there with no progress reporting and no
 * cancellation. Progress percentages reach the listener through publishProgress and
 * onProgressUpdate on the main thread. The final result reaches it through onPostExecute.
 */
package app.livewallpaper;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a live wallpaper's zip from url to downloadDir/fileName and unpacks it into
 * unzipDir (entries that would land outside it are skipped), listing the unpacked files in files.
 * The listener hears the progress in percent and, on the main thread, whether it all worked
 * (a cancelled task tells it nothing).
 */
public final class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    public interface Listener {
        void onProgress(int percent);

        void onFinished(boolean success);
    }

    public Listener listener;
    public String url;
    public String unzipDir;
    public String downloadDir;
    /**
     * This must be non-null before the unzip step. unzip adds each written file path to it.
     */
    public ArrayList<String> files;
    public String fileName;

    @Override
    protected Boolean doInBackground(Void... voids) {
        File zip = new File(downloadDir, fileName);
        try {
            // A cancelled fetch returns false here, but AsyncTask then calls onCancelled rather
            // than onPostExecute, so the listener hears nothing.
            if (!fetch(url, zip, percent -> publishProgress(percent), this::isCancelled)) {
                return false;
            }
            unzip(zip);
            return true;
        } catch (IOException e) {
            Log.e("DownloadTask", "Live wallpaper " + url, e);
            return false;
        }
    }

    /**
     * Fetches url into target through target.part, telling progress in percent; false (and no
     * target) when cancelled before the end.
     */
    public static boolean fetch(String url, File target, IntConsumer progress, BooleanSupplier cancelled) throws IOException {
        // Writing to the .part file keeps a half-finished download from ever appearing under
        // target's name.
        File part = new File(target.getPath() + ".part");
        try {
            target.getParentFile().mkdirs();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported at all.
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[16384];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        // The check runs before each write, so a cancel stops the download within
                        // one 16 KB buffer.
                        if (cancelled.getAsBoolean()) {
                            part.delete();
                            return false;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // For example, 4096 of 16384 bytes gives 25. done * 100 stays a long,
                            // so files over about 21 MB don't overflow int.
                            progress.accept((int) (done * 100 / total));
                        }
                    }
                }
            }
            if (target.exists()) {
                // The target is deleted first because how File.renameTo treats an existing target
                // depends on the platform.
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new IOException("Cannot rename " + part);
            }
            return true;
        } catch (IOException e) {
            // Any IO failure, including a bad HTTP status, removes the partial file before the
            // exception goes up.
            part.delete();
            throw e;
        }
    }

    void unzip(File zip) throws IOException {
        File dir = new File(unzipDir);
        // The trailing separator works as in IconShapePrefs.unzipTo, so "/a/dir2/x" does not pass
        // as inside "/a/dir/".
        String root = dir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[16384];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // read returns -1 at the end of the current entry, so only that entry's bytes
                    // are written.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
                // Only written files are listed, never directories or skipped entries.
                files.add(out.getPath());
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            // values[0] is the single percentage passed to publishProgress.
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener != null) {
            listener.onFinished(success);
        }
    }
}
