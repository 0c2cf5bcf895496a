/*
 * Pushes three download states through ThemeOnlineViewModel's LiveData and checks that an observer
 * sees all of them in order, recording each state by its string form.
 */
package app.result;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import theme.online.ThemeOnlineViewModel;

@RunWith(RobolectricTestRunner.class)
public class DownloadStateTest {
    @Test
    public void downloadStatesReachTheThemeStoreObserverInOrder() {
        ThemeOnlineViewModel model = new ThemeOnlineViewModel();
        List<String> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner. Each setValue on this thread delivers to the
        // observer synchronously, so the list fills without idling.
        model.getDownloadStatusLiveData().observeForever(state -> seen.add(String.valueOf(state)));
        model.getDownloadStatus().setValue(DownloadState.Downloading.INSTANCE);
        model.getDownloadStatus().setValue(new FilePathResult("/x"));
        model.getDownloadStatus().setValue(new ThrowableErrorResult("Extract failed", null));
        assertEquals(3, seen.size());
        // The expected text is the toString of FilePathResult and of ThrowableErrorResult, field
        // names included.
        assertEquals("Success(filePath=/x)", seen.get(1));
        assertEquals("Error(message=Extract failed, throwable=null)", seen.get(2));
    }
}
