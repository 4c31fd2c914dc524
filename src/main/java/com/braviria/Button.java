/*
 * Adds a selected flag and a click throttle to SceneNode. Pressing forces the pressed page, and
 * release or cancel restores "down" or "up" from the flag. Clicks are spaced by comparing
 * wall-clock milliseconds with the last delivered click. onCopy takes the title, sound and initial
 * selection from a ButtonDef.
 */
package com.braviria;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * A clickable component: its controller "button" shows page "down" while pressed; a touch that
 * ends over the button is a click, which plays the button's sound and calls the click listener.
 */
public class Button extends SceneNode implements EventTarget {
    public interface ClickListener {
        void onClick(Button button);
    }

    private ClickListener clickListener;
    private long clickInterval;
    private long lastClickTime;
    private int clickCount;
    private boolean selected;
    private String sound;

    public Button() {
        // Registers itself as its own event target, so the touch methods below receive its input.
        addInteraction(this);
    }

    @Override
    public void onCopy(SceneObject data) {
        super.onCopy(data);
        if (data.behavior instanceof ButtonDef) {
            ButtonDef def = (ButtonDef) data.behavior;
            // A null or empty title keeps the title the component already has.
            if (def.title != null && !def.title.isEmpty()) setTitle(def.title);
            sound = def.sound;
            setSelected(def.selected);
        }
    }

    /** A style given to the button is its title's; the title keeps it. */
    @Override
    public boolean applyStyle(AppContext.LocalizedValue style, boolean force) {
        // A null style applies nothing and returns false, as does a button without a "title"
        // child.
        SceneNode title = style != null ? findChild("title") : null;
        return title != null && title.applyStyle(style, force);
    }

    public void setClickListener(ClickListener listener) {
        setClickListener(listener, 0f);
    }

    /** Clicks that come less than interval seconds after the last delivered one are dropped. */
    public void setClickListener(ClickListener listener, float interval) {
        this.clickListener = listener;
        // Seconds become milliseconds, so 0.25 gives 250; resetting clickCount lets the next click
        // through whatever its time.
        this.clickInterval = (long) (interval * 1000);
        this.clickCount = 0;
    }

    /** The clicks delivered to the listener so far. */
    public int getClickCount() {
        return clickCount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        setButtonPage(selected ? "down" : "up");
    }

    public boolean isSelected() {
        return selected;
    }

    private void setButtonPage(String page) {
        // When stage is null the page stays as it is, though selected is still recorded.
        if (stage != null) stage.setState("button", page);
    }

    @Override
    public boolean onTouchDown(InputEvent event) {
        if (disabled) return false;
        setButtonPage("down");
        return true;
    }

    @Override
    public void onTouchDragged(InputEvent event) {
    }

    @Override
    public void onTouchUp(InputEvent event) {
        setButtonPage(selected ? "down" : "up");
        // Only a release that still hits the button clicks; dragging off and releasing just
        // restores the page.
        if (hitTest(event.x, event.y)) {
            click();
        }
    }

    @Override
    public void onTouchCancelled(InputEvent event) {
        setButtonPage(selected ? "down" : "up");
    }

    private void click() {
        long now = TimeUtils.millis();
        // With a 0.5 s interval, clicks at 1000, 1300 and 1600 ms deliver the first and third.
        // clickCount grows only when a listener exists, so with none set no click is throttled.
        if (clickCount > 0 && now - lastClickTime < clickInterval) return;
        lastClickTime = now;
        if (sound != null && !sound.isEmpty()) context.audio.playSound(sound);
        if (clickListener != null) {
            clickCount++;
            clickListener.onClick(this);
        }
    }
}
