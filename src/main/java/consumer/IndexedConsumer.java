/*
 * Turns request nodes into decoration options. accept casts each item to NodeBean, takes its
 * resources as an IconMarkBean and copies the node's preview onto it. It then appends a
 * prime-tagged IconDecOption, named after the node, to the options of the GalreLiaSection held in
 * target.
 */
package consumer;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.lib.request.NodeBean;

import java.util.function.Consumer;

import galrelia.GalreLiaSection;

/**
 * A consumer of the icon decorations' request nodes; kind 1 turns each node tagged "dec" into an
 * IconDecOption (with its preview) of the decoration section. New options are prime until the
 * section frees the first one.
 */
public final class IndexedConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public IndexedConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        // An item that is not a NodeBean, or a target that is not a GalreLiaSection, ends in
        // ClassCastException.
        NodeBean nodeBean = (NodeBean) obj;
        IconMarkBean iconMarkBean = (IconMarkBean) nodeBean.getResources();
        iconMarkBean.previewUrl = nodeBean.getPreview();
        IconDecOption option = new IconDecOption(nodeBean.getName(), iconMarkBean);
        option.setPrimeTag(true);
        ((GalreLiaSection) target).options.add(option);
    }
}
