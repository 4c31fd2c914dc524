/*
 * Loads one package item as its single child, replacing any earlier one, and centres it inside
 * this node. onCopy passes in the url from a LoaderBehavior record.
 */
package com.braviria;

/** Shows the package item named by its url ("pkg/item" or "ui://pkg/item"), centred in itself. */
public class UiLoader extends SceneNode {
    private SceneNode content;

    @Override
    public void setIcon(String url) {
        // The old child is removed before the new url is checked, so a null or empty url just
        // clears the loader.
        if (content != null) {
            content.remove();
            content = null;
        }
        if (url == null || url.isEmpty()) return;
        content = context.packages.createNode(url);
        if (content == null) {
            UiUtils.log("UiLoader", "item not found", url);
            return;
        }
        addChild(content);
        // Centring uses the current sizes: a 100-wide loader with a 60-wide item puts the item at
        // x 20.
        content.setPosition((getWidth() - content.getWidth()) / 2f, (getHeight() - content.getHeight()) / 2f);
    }

    /** Loads the url its package record names. */
    @Override
    public void onCopy(SceneObject data) {
        super.onCopy(data);
        // Records with any other behaviour type leave the loader as it was copied.
        if (data.behavior instanceof LoaderBehavior) setIcon(((LoaderBehavior) data.behavior).url);
    }

    /** The node of the loaded item, null when none is loaded. */
    public SceneNode getContent() {
        return content;
    }
}
