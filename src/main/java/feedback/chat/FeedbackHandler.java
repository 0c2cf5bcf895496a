package feedback.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.feedback_client.GetFeedBackService;
import com.welrovan.oreo.R;
import com.welrovan.util.ResultUtils;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.PagedView;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.weather.widget.WidgetWeatherActivity;

import weather.WeatherInfo;

/**
 * Dispatches messages according to the type fixed at construction and casts target to match in
 * every branch. Type 1 drives a BaseRecyclerViewScrubber: what 1000 selects a row range and
 * scrolls or snaps a page, and what 1001 positions the preview label. Type 0 serves
 * GetFeedBackService: what 1 starts the chat merge or stops the service, and what 2 broadcasts the
 * reply. Type 2 updates a WidgetWeatherActivity, and any other type shows wallpaper result toasts
 * on a WallpaperCropperActivity. For type 1, sendMessageAtTime keeps only the newest queued
 * message per what.
 */
public final class FeedbackHandler extends Handler {

    /**
     * Picks the handleMessage branch and whether sendMessageAtTime drops duplicate queued
     * messages; the type and target must be paired to match or the casts fail.
     */
    public final int type;
    public final Object target;

    public FeedbackHandler(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (type) {
            case 1: {
                BaseRecyclerViewScrubber scrubber = (BaseRecyclerViewScrubber) target;
                switch (msg.what) {
                    case 1000: {
                        // arg1 is the row the scrubber points at. Its label is looked up in
                        // positionMap to find the item position and therefore the page.
                        int favoritesScrollStartPrimaryRow = msg.arg1;
                        if (scrubber.pageTarget != null) {
                            int nextRow = favoritesScrollStartPrimaryRow + 1;
                            if (nextRow < scrubber.indexer.getCount()) {
                                scrubber.indexer.getLabel(favoritesScrollStartPrimaryRow);
                                scrubber.indexer.getLabel(nextRow);
                            } else {
                                // A row at or past the last row is clamped to count - 1. For
                                // example, with a count of 5, arg1 values of 4 and 7 both become
                                // row 4.
                                favoritesScrollStartPrimaryRow = scrubber.indexer.getCount() - 1;
                                scrubber.indexer.getLabel(favoritesScrollStartPrimaryRow);
                                scrubber.indexer.getLabel(favoritesScrollStartPrimaryRow);
                            }
                            // The target page is scrollTargetPos / itemsPerPage. For example, with
                            // itemsPerPage 20, position 45 lies on page 2.
                            int scrollTargetPos = (Integer) scrubber.positionMap.get(
                                    scrubber.indexer.getLabel(favoritesScrollStartPrimaryRow));

                            // Walk forward to the last row that lies on the target's page.
                            int favoritesScrollEndPrimaryRow = favoritesScrollStartPrimaryRow;
                            while (true) {
                                Integer position = (Integer) scrubber.positionMap.get(
                                        scrubber.indexer.getLabel(favoritesScrollEndPrimaryRow));
                                // Rows whose label has no position are treated as on the page and
                                // passed over. The walk stops one row before the first row that
                                // lands on another page, or at the last row. For example, with
                                // positions 40, 52 and 61 and 20 per page starting at 40, the end
                                // row is the one at 52.
                                if (position != null
                                        && position / scrubber.itemsPerPage != scrollTargetPos / scrubber.itemsPerPage) {
                                    favoritesScrollEndPrimaryRow--;
                                    break;
                                }
                                if (favoritesScrollEndPrimaryRow == scrubber.indexer.getCount() - 1) {
                                    break;
                                }
                                favoritesScrollEndPrimaryRow++;
                            }

                            // Walk back to the first row that lies on the target's page.
                            while (true) {
                                Integer position = (Integer) scrubber.positionMap.get(
                                        scrubber.indexer.getLabel(favoritesScrollStartPrimaryRow));
                                Integer nextPosition;
                                // The next row's position is read only while the start row is
                                // below count - 2; nearer the end it stays null, so no forward
                                // step is taken below.
                                if (favoritesScrollStartPrimaryRow < scrubber.indexer.getCount() - 2) {
                                    nextPosition = (Integer) scrubber.positionMap.get(
                                            scrubber.indexer.getLabel(favoritesScrollStartPrimaryRow + 1));
                                } else {
                                    nextPosition = null;
                                }
                                // Steps back while the row is unmapped or on the target page,
                                // stopping at row 0 even if that row still matches.
                                if (favoritesScrollStartPrimaryRow >= 0
                                        && (position == null
                                        || position / scrubber.itemsPerPage == scrollTargetPos / scrubber.itemsPerPage)) {
                                    if (favoritesScrollStartPrimaryRow == 0) {
                                        break;
                                    }
                                    favoritesScrollStartPrimaryRow--;
                                    continue;
                                }
                                // The walk stopped on a row from an earlier page. That row is kept
                                // when its items spill onto the target page and dropped only when
                                // the next row starts exactly on a page boundary. With 10 per
                                // page, row positions 8 then 12 keep the row at 8, while 8 then 10
                                // move the start forward.
                                if (favoritesScrollStartPrimaryRow < 0
                                        || nextPosition != null && nextPosition % scrubber.itemsPerPage == 0) {
                                    favoritesScrollStartPrimaryRow++;
                                }
                                break;
                            }
                            // Highlights the computed rows and snaps the pager to the target page
                            // over 750 ms. The break that follows means the list scroll below runs
                            // only when there is no pageTarget.
                            scrubber.setSelectedRange(
                                    favoritesScrollStartPrimaryRow,
                                    favoritesScrollEndPrimaryRow);
                            ((PagedView) scrubber.pageTarget)
                                    .snapToPage(scrollTargetPos / scrubber.itemsPerPage, 750, true);
                            break;
                        }
                        if (scrubber.recyclerView != null) {
                            int scrollToPos = (Integer) scrubber.positionMap.get(
                                    scrubber.indexer.getLabel(favoritesScrollStartPrimaryRow));
                            // Any position from 0 upward moves the list.
                            if (scrollToPos >= 0) {
                                scrubber.recyclerView.scrollToPosition(scrollToPos);
                            }
                        }
                        break;
                    }
                    case 1001: {
                        int y = msg.arg1;
                        int num = msg.arg2;
                        int chardex = (int) msg.obj;
                        if (scrubber.previewText != null) {
                            int pos = scrubber.indexer.getPosition(chardex, y);
                            // Default horizontal offset is num * y / count. For example, num 600,
                            // y 3 and a count of 12 give 150.
                            float top = (float) (num * y) / (float) scrubber.indexer.getCount();
                            // When the indexer has a pageSource, the precomputed letterOffsets
                            // entry for y replaces the default, or 0 when y is out of range.
                            if (scrubber.indexer.pageSource != null) {
                                float[] offsets = scrubber.scrubberLayout.letterOffsets;
                                if (offsets != null && y < offsets.length) {
                                    top = offsets[y];
                                } else {
                                    top = 0.0f;
                                }
                            }
                            // Subtracting half the preview's measured width centres it on the
                            // offset. That width is divided as an int, so an odd width loses its
                            // half pixel.
                            top -= (float) (scrubber.previewText.getMeasuredWidth() / 2);
                            String label = scrubber.indexer.getLabel(pos);
                            scrubber.previewText.setTranslationX(top);
                            scrubber.previewText.setText(label);
                        }
                        break;
                    }
                    default:
                        super.handleMessage(msg);
                }
                return;
            }
            case 0:
                switch (msg.what) {
                    // A null or empty reply stops the service immediately. Otherwise the merge
                    // thread runs and stops the service itself once the merged file is written.
                    case 1:
                        if (!TextUtils.isEmpty(((GetFeedBackService) target).replyText)) {
                            Thread chatDataRunnable = new Thread(
                                    new ChatDataRunnable(this));
                            chatDataRunnable.start();

                        } else {
                            ((GetFeedBackService) target).stopSelf();
                        }
                        break;
                    case 2:
                        Intent intent =
                                new Intent(GetFeedBackService.updateAction);
                        // Nothing is broadcast for an empty reply. setPackage limits delivery to
                        // receivers in this app's own package.
                        if (null != ((GetFeedBackService) target).replyText
                                && !((GetFeedBackService) target).replyText.equals("")) {
                            intent.putExtra("data",
                                    ((GetFeedBackService) target).replyText);
                            intent.setPackage(((GetFeedBackService) target).getPackageName());
                            ((GetFeedBackService) target).sendBroadcast(intent);
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 2:
                super.handleMessage(msg);
                switch (msg.what) {
                    case 105:
                        Object obj = msg.obj;
                        // Only a WeatherInfo payload is shown, using the unit resolved from the
                        // activity's unitSetting; any other obj is ignored.
                        if (obj != null && obj instanceof WeatherInfo) {
                            WidgetWeatherActivity.showWeather(
                                    (WidgetWeatherActivity) target,
                                    (WeatherInfo) obj,
                                    ((WidgetWeatherActivity) target).weatherTarget,
                                    WidgetWeatherActivity.resolveUnit(
                                            ((WidgetWeatherActivity) target).unitSetting));
                        }
                        break;
                    // A failed weather load hides both the content and the progress view and shows
                    // only the error view.
                    case 404:
                        ((WidgetWeatherActivity) target).contentView.setVisibility(View.INVISIBLE);
                        ((WidgetWeatherActivity) target).progressView.setVisibility(View.INVISIBLE);
                        ((WidgetWeatherActivity) target).errorView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                return;
            default:
                switch (msg.what) {
                    // Success gets a long toast. Failure, as 1001, also hides the progress bar and
                    // uses a short toast.
                    case 1002:
                        ResultUtils.makeToast(((WallpaperCropperActivity) target).getApplicationContext(),
                                R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
                        break;
                    case 1001:
                        ((ProgressBar) ((WallpaperCropperActivity) target).findViewById(R.id.progressBar1)).setVisibility(View.INVISIBLE);
                        ResultUtils.makeToast(((WallpaperCropperActivity) target).getApplicationContext(),
                                R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();

                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Every send and post call on an Android Handler ends in sendMessageAtTime. For type 1,
        // any queued message with the same what is removed first, so rapid scrubbing runs only the
        // latest 1000 or 1001. A null msg throws here for type 1.
        if (type == 1) {
            if (msg != null) {
                if (hasMessages(msg.what)) {
                    removeMessages(msg.what);
                }
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
            throw new IllegalArgumentException("'msg' cannot be null!");
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
