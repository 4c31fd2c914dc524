/*
 * Shows a dice roll on the map and then moves the player's role by the rolled number of steps.
 * Steps come from chooseSteps or from the OnJumpDiceSteps event of PlayerCore, and both go through
 * rollDice, which ignores new rolls while the rolling flag is set. The event listener is added in
 * onBeginLayout and removed in onRemoved.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.braviria.UiUtils;
import com.braviria.SceneNode;
import com.braviria.tswen.Actions;
import com.pelsavio.MapsConfig;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;

/**
 * 色子
 */
public class DiceRollScene extends SceneNode {
    public MapGameScene mapScene;

    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();
        // The map scene is found by child name during layout, and rollDice's delayed move depends
        // on it.
        mapScene = (MapGameScene) findChild("m_mapScene");
        bindDiceEvent();
    }

    private MainGame gameRef;
    private PlayerCore playerEvents;

    public DiceRollScene(MapsConfig.SceneMeta meta) {
        super();
        this.loadComponent(meta.scenesUrl);
        this.gameRef = (MainGame) context;
        MainScreen q = (MainScreen) context.getCurrentScreen();
        playerEvents = this.gameRef.gameManager;
    }

    private void bindDiceEvent() {
        // Event rolls pass false, so no dice is consumed, and os[0] must cast to int.
        playerEvents.addListener(this, PlayerEventType.OnJumpDiceSteps, os -> {
            if (os.length > 0) {
                int steps = (int) os[0];
                rollDice(steps, false);
                UiUtils.log("moveRoleSteps >  骰子跳动数", steps);
            }
        });
    }

    public MapGameScene getMapScene() {
        return mapScene;
    }

    //开始摇 骰子
    public boolean rolling = false;

    public void chooseSteps() {
        // A random 1 to 6 is replaced when the world's throw total is 1 to 7: a total of 2 gives 6
        // steps, 3 or 6 gives 3, and any other total keeps the random value.
        int step = MathUtils.random(1, 6);
        int modifier = playerEvents.gameWorld.getThrowDiceTotal();
        switch (modifier) {
            case 1:
            case 5:
                step = 5;
                break;
            case 2:
                step = 6;
                break;
            case 3:
            case 6:
                step = 3;
                break;
            case 4:
                step = 4;
                break;
            case 7:
                step = 2;
                break;
        }
        // Pending steps override the other values and are then reset to 0, so they apply to one
        // roll.
        if (playerEvents.gameWorld.getPendingSteps() > 0) {
            step = playerEvents.gameWorld.getPendingSteps();
            playerEvents.gameWorld.setPendingSteps(0);
        }
        rollSteps(step);
    }

    public void rollSteps(int steps) {
        rollDice(steps, true);
    }

    public void rollDice(int steps, boolean consumeDice) {
        if (rolling) {
            UiUtils.log("随机骰子", "正在运行中···");
            return;
        }
        if (consumeDice) {
            playerEvents.gameWorld.consumeDice(1);
        }
        rolling = true;
        context.audio.playSound("main/sound/sound_掷骰子");
        // Only six or fewer steps get a dice sprite. Larger counts skip the animation and move
        // after 0.5 s instead of 2 s.
        if (steps <= 6) {
            DiceSprite dice = new DiceSprite();
            dice.setSkeleton("saiziiii");
            addChild(dice);
            dice.setPosition(getWidth() * .5F, getHeight() * .5F);
            dice.setZIndex(999);
            dice.setAnimation("stand", false);
            // The skin combines the face value with one of four variants, for example 4_2.
            dice.setSkin(steps + "_" + MathUtils.random(1, 4));
            // The sprite stays for 2 s, fades over 0.3 s and then removes itself, while the move
            // starts at the same 2 s mark.
            dice.addAction(Actions.sequence(Actions.timer(2F), Actions.fadeTo(.3F, 0), Actions.removeSelf()));
            addAction(Actions.runnableAfter(2F, () -> {
                mapScene.moveRole(steps);
            }));
        } else {
            addAction(Actions.runnableAfter(.5F, () -> {
                mapScene.moveRole(steps);
            }));
        }
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        playerEvents.removeListeners(this);
    }

}
