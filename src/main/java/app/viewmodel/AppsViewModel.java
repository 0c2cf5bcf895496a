/*
 * Holds one LiveData that lives as long as the ViewModel; it has no value until a list is set or
 * posted.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import model.AppEntry;

import java.util.ArrayList;

/** Publishes the app list (AppEntry.allApps) to the views that show it. */
public class AppsViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<AppEntry>> appsData = new MutableLiveData<>();
}
