/*
 * Turns each NodeBean from a request result into an IconBackOption flagged as prime. Each option
 * is appended to the controller's option list in the order the nodes are consumed.
 */
package app.iconback;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.lib.request.NodeBean;

import java.util.function.Consumer;

public final class OptionCollector implements Consumer {

    public final IconBackSectionController controller;

    public OptionCollector(IconBackSectionController iconBackPanel) {
        this.controller = iconBackPanel;
    }

    @Override
    public final void accept(Object obj) {
        NodeBean nodeBean = (NodeBean) obj;
        IconMarkBean iconMarkBean = (IconMarkBean) nodeBean.getResources();
        // The preview URL is written into the shared bean itself, and bindOptionGroup later passes
        // it to setPreview.
        iconMarkBean.previewUrl = nodeBean.getPreview();
        IconBackOption iconBackOption = new IconBackOption(nodeBean.getName(), iconMarkBean);
        iconBackOption.setPrimeTag(true);
        this.controller.iconBackOptions.add(iconBackOption);
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
