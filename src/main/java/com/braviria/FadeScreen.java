/*
 * Builds a modal dialog node that registers itself as its own touch handler. It claims every point
 * through hitTest and accepts every touch down, so nothing beneath it gets input. show makes it
 * visible, runs onShown and starts the fade, and the fade's end calls onEnter and then afterEnter.
 * hide runs onHidden once and removes the node. Subclasses override the empty hooks.
 */
package com.braviria;

import com.braviria.tswen.Actions;

/**
 * A dialog opened by ScreenManager.getOrCreate: it is modal (it takes every touch that no child
 * takes), fades in, then runs onEnter. Content is loaded with loadComponent("pkg/component").
 * Hooks run in this order: setArguments, onShown, playEnterAnimation (fade in, then onEnter and
 * afterEnter), and on hide: onHidden, then removal.
 */
public class FadeScreen extends SceneNode implements EventTarget {
    /** Told when the dialog is closed. */
    public interface HideListener extends DisposeListener {
        void onHide(FadeScreen screen);

        @Override
        default void onDispose(SceneNode node) {
            // The cast holds only when the listener is attached to a FadeScreen; on any other node
            // it throws ClassCastException.
            onHide((FadeScreen) node);
        }
    }

    /** The dim layer, the content's child "bg" if it has one. */
    public SceneNode background;
    protected Object[] arguments;

    public FadeScreen() {
        addInteraction(this);
    }

    @Override
    public void loadComponent(String path) {
        super.loadComponent(path);
        // The lookup runs after the content loads, so it refers to the new content's child.
        background = findChild("bg");
    }

    public void setArguments(Object[] args) {
        this.arguments = args;
    }

    public void show() {
        setVisible(true);
        onShown();
        playEnterAnimation();
    }

    protected void onShown() {
    }

    protected void playEnterAnimation() {
        // Alpha is reset first so the fade always starts fully transparent, even if the dialog was
        // already showing.
        setAlpha(0f);
        addAction(Actions.sequence(Actions.fadeTo(0.2f, 1f), Actions.runnable(() -> {
            onEnter();
            afterEnter();
        })));
    }

    protected void onEnter() {
    }

    protected void afterEnter() {
    }

    public void hide() {
        // The removed flag keeps a second hide from running onHidden again.
        if (removed) return;
        onHidden();
        remove();
    }

    protected void onHidden() {
    }

    /** Called for the back key when this is the top dialog; true consumes the key. */
    public boolean isBlocking() {
        return false;
    }

    /** Anchors the dialog at its centre and puts that in the middle of the stage, whatever its size. */
    public void centerPivot() {
        setPivot(0.5f, 0.5f, true);
        setPosition(context.getWidth() / 2f, context.getHeight() / 2f);
    }

    /** A modal dialog covers the whole stage. */
    @Override
    public boolean hitTest(float worldX, float worldY) {
        return true;
    }

    @Override
    public boolean onTouchDown(InputEvent event) {
        return true;
    }

    @Override
    public void onTouchDragged(InputEvent event) {
    }

    @Override
    public void onTouchUp(InputEvent event) {
    }

    @Override
    public void onTouchCancelled(InputEvent event) {
    }
}
