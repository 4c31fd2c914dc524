/*
 * Static helpers that only queue timed actions on scene nodes, so every effect plays out as the
 * scene updates those actions. The breathe loop is found by its tag, which keeps start idempotent
 * and lets stop remove it. The counter splits one number animation into three chained legs, with a
 * scale pop running alongside. The celebration ends with the node removing itself.
 */
package com.galralio.smsassster;

import com.braviria.UiUtils;
import com.braviria.SceneNode;
import com.braviria.TextField;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.braviria.tswen.TextCounter;

public final class AnimationHelper {

    /**
     * The disabled flag and input handling are switched off together, and a single delayed
     * runnable restores both.
     */
    public static void disableFor(SceneNode widget, float duration) {
        widget.setDisabled(true);
        widget.setInteractionEnabled(false);
        widget.addAction(Actions.runnableAfter(duration, () -> {
            widget.setDisabled(false);
            widget.setInteractionEnabled(true);
        }));
    }

    public static void fadeInAfter(SceneNode widget, float duration) {
        // Alpha is forced to zero first, so the node stays hidden for the whole delay and then
        // fades to full over 0.2 seconds.
        widget.setAlpha(0.0f);
        widget.addAction(Actions.sequence(
                Actions.timer(duration),
                Actions.fadeTo(0.2f, 1.0f)));
    }

    public static void startBreathe(SceneNode node) {
        // The tag check keeps repeated calls from stacking extra infinite loops on the same node.
        if (node.getActionByTag("BreatheScale") == null) {
            Action scaleAction = Actions.sequence(
                    Actions.scale(0.7f, 1.05f),
                    Actions.scale(0.7f, 1.0f));
            // -1：无限循环
            scaleAction.setCount(-1);
            node.addAction(scaleAction);
            scaleAction.setTag("BreatheScale");
        }
    }

    public static void stopBreathe(SceneNode node) {
        // Scale is reset to 1 only if a tagged breathe action was actually removed.
        if (node.removeActionByTag("BreatheScale")) {
            node.setUniformScale(1.0f);
        }
    }

    /**
     * Runs three legs over 11.7%, 18.1% and 70.2% of the duration, which sum to 100%. For 0 to
     * 1000 over 1 second, the count goes 0 to 200 in 0.117 s, 200 to 800 in 0.181 s, and 800 to
     * 1000 over 0.702 s with QuartOut easing.
     */
    public static void animateCounter(TextField label, String prefix, String suffix, long divisor, String format, long startValue, long endValue, float duration) {
        long interval = endValue - startValue;
        // The long casts truncate, so with start 0 and end 7 the leg boundaries are 1 and 5.
        long phase1End = (long) (0.2 * interval + startValue);
        long phase2End = (long) (interval * 0.8 + startValue);
        TextCounter counter1 = (TextCounter) Actions.counter(0.117f * duration, startValue, phase1End, prefix, suffix);
        TextCounter counter2 = (TextCounter) Actions.counter(0.181f * duration, phase1End, phase2End, prefix, suffix);
        TextCounter counter3 = (TextCounter) Actions.counterWithEase(0.702f * duration, phase2End, endValue, prefix, suffix, EaseType.QuartOut);
        String startTextStr = startValue + "";
        // With a divisor other than 1 and a format, the first text shows startValue divided by
        // divisor, nudged up by 1e-6 before formatting (start 250, divisor 100 gives about 2.5).
        // Each leg gets the same divisor and format.
        if (divisor != 1 && format != null) {
            label.setText(prefix + UiUtils.format(format, (double) startValue / (double) divisor + 1.0E-6d) + (suffix != null ? suffix : ""));
            counter1.withDivisor(divisor, format);
            counter2.withDivisor(divisor, format);
            counter3.withDivisor(divisor, format);
        } else {
            if (format != null) {
                // Without a divisor in play, "kmbt" goes through formatKmbt and any other non-null
                // format through UiUtils.format; a null format shows the raw number.
                startTextStr = format.equals("kmbt") ? UiUtils.formatKmbt(startValue) : UiUtils.format(format, startValue);
            }
            label.setText(prefix + startTextStr + (suffix != null ? suffix : ""));
            counter1.setFormat(format);
            counter2.setFormat(format);
            counter3.setFormat(format);
        }
        // The pop scales to 1.2 and back between 5% and 25% of the duration, while the counter
        // chain queued next runs alongside it.
        label.addAction(Actions.sequence(
                Actions.timer(0.05f * duration),
                Actions.scale(0.1f * duration, 1.2f),
                Actions.scale(0.1f * duration, 1.0f)));
        label.addAction(Actions.sequence(counter1, counter2, counter3));
    }

    public static void playCelebration(SceneNode target, float scale, float startX, float startY) {
        // A 0.3-second scale tween is started and the scale is also set at once; the captured
        // position below is where the later flight begins.
        target.addAction(Actions.scale(0.3f, scale));
        target.setUniformScale(scale);
        float targetX = target.getX();
        float targetY = target.getY();
        target.addAction(Actions.runnableAfter(0.32f, () -> {
            target.addAction(Actions.sequence(
                    Actions.uniformScaleWithEase(0.4f, 1.5f * scale, EaseType.QuadIn),
                    Actions.uniformScaleWithEase(0.5f, 0.7f * scale, EaseType.QuadOut)));
            // After the 0.32-second wait, the scale swells to 1.5x and shrinks to 0.7x over 0.9
            // seconds, together with a 0.6-second Bezier action between the captured position and
            // (startX, startY).
            target.addAction(Actions.bezier(0.6f, targetX, targetY, startX, startY, 0.2f, 0.2f, 0.8f, 0.2f, -1));
            Action delay = Actions.timer(0.55f);
            Action fadeOut = Actions.fadeTo(0.2f, 0.0f);
            Action scaleUp = Actions.scale(0.15f, 1.3f * scale);
            scaleUp.setDelay(0.1f);
            // After 0.55 seconds the node fades out over 0.2 s while a scale to 1.3x starts 0.1 s
            // later, and the node removes itself once both finish.
            target.addAction(Actions.sequence(
                    delay,
                    Actions.parallel(fadeOut, scaleUp),
                    Actions.removeSelf()));
        }));
    }
}
