/*
 * A full-screen overlay, sized to the context, that shows one guide step. setValue records the
 * step, writes it to the game world as (step, step), switches the "guide" state and logs that the
 * step was shown. The OK button writes (step, 0) and removes the overlay. setAnimated must be
 * called before setValue for the entry animation to play.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.SceneNode;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;

/**
 * The guide overlay over the main screen: controller "guide" shows the step (1001 = the first
 * guide); its button finishes the step, which marks the guide finished, and closes the overlay.
 */
public class GuideOverlay extends SceneNode {
    /**
     * Read when the overlay is built, so the context must already be a MainGame then.
     */
    private final PlayerCore player = ((MainGame) context).gameManager;
    private boolean animated;
    private int guideStep;

    public GuideOverlay() {
        loadComponent("main_com/新手引导");
        setSize(context.getWidth(), context.getHeight());
        ((Button) findChild("m_btnOk")).setClickListener(btn -> {
            player.gameWorld.setGuideStep(guideStep, 0);
            remove();
        });
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setValue(int step) {
        guideStep = step;
        player.gameWorld.setGuideStep(step, step);
        stage.setState("guide", String.valueOf(step));
        if (animated) stage.play("come", 0, 1);
        player.game.eventRouter.logGuideShown(step);
    }
}
