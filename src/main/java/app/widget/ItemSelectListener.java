/*
 * Callback through which FreeStyleAdapter reports the chosen item and its position instead of
 * opening the settings screen.
 */
package app.widget;

import com.midelor.freestyle.bean.FreeStyleItemBean;

public interface  ItemSelectListener {
    void onItemSelected(int position, FreeStyleItemBean item);
}
