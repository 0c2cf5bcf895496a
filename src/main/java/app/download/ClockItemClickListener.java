/*
 * Click handler for one clock list item. It keeps the item's bean, dialog, list view, adapter,
 * position and row view from construction. On each click it starts a coroutine on the IO
 * dispatcher in the dialog's lifecycle scope, which passes all of them and the bean's name to
 * WidgetLoadCoroutineKt.loadWidget.
 */
package app.download;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.cmnwidgetsdk.bean.ClockFreeStyleBean;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


/**
 * 点击时钟条目后，在IO上下文中启动加载任务
 */
public final class ClockItemClickListener implements View.OnClickListener {
    public final int position;
    public final ThemeAdapter callback;
    public final RecyclerView recyclerView;
    public final WidgetPickerDialog owner;
    public final ClockFreeStyleBean bean;
    public final View itemView;

    public ClockItemClickListener(ClockFreeStyleBean clockFreeStyleBean, WidgetPickerDialog dialog, RecyclerView recyclerView, ThemeAdapter themeAdapter, int i, View view) {
        super();
        this.bean = clockFreeStyleBean;
        this.owner = dialog;
        this.recyclerView = recyclerView;
        this.callback = themeAdapter;
        this.position = i;
        this.itemView = view;
    }

    @Override
    public final void onClick(View v) {
        ClockFreeStyleBean clockFreeStyleBean = this.bean;
        String name = clockFreeStyleBean.getName();
        WidgetPickerDialog dialog = this.owner;
        // The job belongs to the dialog's lifecycle scope, so it is cancelled when that scope
        // ends. The name is read on the click thread before launch, and the load itself runs off
        // the main thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dialog), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> WidgetLoadCoroutineKt.loadWidget(this.recyclerView, dialog, clockFreeStyleBean, name, this.callback, this.position, this.itemView, continuation));
    }
}
