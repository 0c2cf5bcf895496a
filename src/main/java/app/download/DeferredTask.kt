/*
 * A Runnable that carries one of two deferred UI jobs, picked by which constructor built it, so it
 * can be posted to a view or handler and run later. Both constructors store their arguments in the
 * same untyped fields, and run() casts them back according to kind. Kind 0 finishes a widget
 * download: it hides the progress view, saves the widget choice for the dialog's theme index,
 * applies it and moves the adapter's selection. Kind 1 applies an option list to a section and
 * refreshes one page of an icon-pack pager.
 */
package app.download

import android.view.View
import app.feedback.AppUtils
import app.iconpack.IconPackOption
import app.iconpack.IconPackTabsPresenter
import app.iconpack.NoneIconPackOption
import options.OptionsSection
import palette.PaletteGenerator
import java.io.Serializable

class DeferredTask : Runnable {
    /**
     * 0 for the widget constructor and 1 for the palette constructor; any other value would also
     * fall into the palette branch.
     */
    private val kind: Int
    /**
     * The next four fields hold different types depending on the constructor, so each may be cast
     * only in the branch that matches kind.
     */
    private val owner: Any
    private val holder: Any
    private val data: Serializable
    private val item: Any
    private val position: Int

    constructor(pickerDialog: WidgetPickerDialog, callback: DownloadSuccessCallback, progress: View, widgetName: String, adapter: ThemeAdapter, position: Int) {
        this.kind = 0
        this.owner = pickerDialog
        this.holder = progress
        this.data = widgetName
        this.item = adapter
        this.position = position
    }

    constructor(generator: PaletteGenerator, section: OptionsSection, list: ArrayList<Any>, option: IconPackOption, position: Int) {
        this.kind = 1
        this.owner = generator
        this.holder = section
        this.data = list
        this.item = option
        this.position = position
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Applies the downloaded widget once the dialog is still showing
                val progress = holder as View
                val widgetName = data as String
                val adapter = item as ThemeAdapter
                val pickerDialog = owner as WidgetPickerDialog
                val activity = pickerDialog.activity
                if (activity != null) {
                    runCatching {
                        // runCatching swallows any exception, so a failure part way leaves the
                        // later steps undone without any report.
                        if (!activity.isFinishing && !pickerDialog.isDetached) {
                            progress.visibility = View.GONE
                            AppUtils.saveWidgetType(pickerDialog.requireContext(), pickerDialog.themeIndex, widgetName)
                            AppUtils.saveWidgetCategory(pickerDialog.requireContext(), pickerDialog.themeIndex, pickerDialog.type)
                            pickerDialog.composeWidgetView.setWidgetConfig(widgetName)
                            // The old row is notified before selectedPosition changes so both rows
                            // rebind, e.g. selected 2 and position 5 redraws rows 2 and 5.
                            adapter.notifyItemChanged(adapter.selectedPosition)
                            adapter.selectedPosition = position
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
            else -> {
                val generator = owner as PaletteGenerator
                val section = holder as OptionsSection
                val list = data as ArrayList<Any>
                // Both applied and previewed options get the same list instance.
                section.appliedOptions = list
                section.adapter.notifyDataSetChanged()
                section.previewedOptions = list
                section.adapter.notifyDataSetChanged()
                // The cast throws ClassCastException if quantizer is not an IconPackTabsPresenter.
                val presenter = generator.quantizer as IconPackTabsPresenter
                presenter.viewModel.previewData.value = true
                val option = item as IconPackOption
                val index = presenter.pageKeys.indexOf(option.title)
                // The item at position is redrawn only when it is not the selected option's slot.
                // NoneIconPackOption always counts as slot 0, and other options use their index in
                // pageKeys, which is -1 when the key is absent.
                if (position != (if (option is NoneIconPackOption) 0 else index)) {
                    // Example: position 3 with index 3 skips the redraw, while index -1 redraws
                    // item 3.
                    presenter.pagesAdapter.notifyItemChanged(position)
                }
            }
        }
    }
}
