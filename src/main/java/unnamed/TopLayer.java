/*
 * A scene node bound to a player and kept on top by its z-index. Tips and floating labels are
 * added to it as children, and each one schedules its own removal through an action sequence.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.braviria.SceneNode;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.galralio.smsassster.PlayerCore;

/**
 * The main screen's layer above everything ("m_topLayer", node class TopLayer): notices and
 * amounts that float up from a node.
 */
public class TopLayer extends SceneNode {
    private PlayerCore player;
    private SceneNode currentTip;

    public void bind(PlayerCore player) {
        this.player = player;
        // drawn above the dialogs the main screen adds after it
        setZIndex(999);
    }

    /** Shows the tip in the middle of the layer for 2 s; a new tip replaces the one showing. */
    public void showTip(SceneNode tip) {
        // Only a tip that is still attached is removed, so one that already ended on its own is
        // skipped.
        if (currentTip != null && !currentTip.removed) currentTip.remove();
        currentTip = tip;
        addChild(tip);
        // Centring uses the layer's and the tip's current sizes, so the tip must have its size
        // before this call.
        tip.setPosition((getWidth() - tip.getWidth()) / 2f, (getHeight() - tip.getHeight()) / 2f);
        // A tip lives 2.3 s in all: 2 s shown, a 0.3 s fade, then removal.
        tip.addAction(Actions.sequence(Actions.timer(2f), Actions.fadeTo(0.3f, 0f), Actions.runnable(tip::remove)));
    }

    public void showFloatingText(SceneNode target, String text, int type) {
        showFloatingText(target, text, type, 0, 0);
    }

    /** Floats the text (type 1 gold, 2 cash) up from the target's middle, offset by dx, dy, then fades it. */
    public void showFloatingText(SceneNode target, String text, int type, float dx, float dy) {
        // Each call adds a new label node from the named layout; nothing caps how many float at
        // once.
        SceneNode label = addChildByName("common/飘字");
        label.setTitle(text);
        // Any type other than 2 gets the gold look; a label without a stage keeps its default
        // look.
        if (label.stage != null) label.stage.setState("type", type == 2 ? "cash" : "gold");
        Vector2 pos = localToLocal(target, 0.5f, 0.5f);
        label.setPosition(pos.x + dx - label.getWidth() / 2f, pos.y + dy - label.getHeight() / 2f);
        // Over 1 s the label moves 100 units toward smaller y, then fades for 0.3 s and removes
        // itself.
        label.addAction(Actions.sequence(
                Actions.moveToWithEase(1f, label.getX(), label.getY() - 100f, EaseType.QuartOut),
                Actions.fadeTo(0.3f, 0f),
                Actions.runnable(label::remove)));
    }
}
