/*
 * Lays out a board of step cells for one scene and animates a role sprite that jumps cell by cell
 * after a roll, then settles rewards, laps and dialogs. enterScene offsets the layers and then
 * takes one of two paths: when the world is unsupported it builds a touch-selectable grid of every
 * map definition at 0.7 alpha, otherwise it builds the step cells and creates the role after a
 * staggered delay. moveRole collects the cells ahead of the current map id. stepRoleForward then
 * schedules one jump at a time, and each jump's callback advances the world one cell and calls it
 * again until all are reached. isMoving refuses overlapping moves.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.AnimationState;
import com.braviria.UiUtils;
import com.braviria.EventTarget;
import com.braviria.InputEvent;
import com.braviria.ScreenManager;
import com.braviria.SceneNode;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.pelsavio.AdsPpid;
import com.pelsavio.MapGrid.Map;
import com.pelsavio.MapsConfig;
import com.galralio.psrsesenser.DiceGameWorld.CellInfo;
import com.galralio.psrsesenser.PlayerWallet;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.smsassster.ServerResponse;

public class MapGameScene extends SceneNode implements EventTarget {
    /**
     * Cast at construction, so the inherited context must already be a MainGame when an instance
     * is created; gameModel below is read from it at the same time.
     */
    private MainGame gameContext = (MainGame) context;
    private PlayerCore gameModel = gameContext.gameManager;   // 游戏管理模型：负责地图数据、步数与状态处理
    private SceneNode gridLayer, roleLayer;
    public SceneNode mapTopLayer;
    /**
     * Cells from getMapCells(), set by initLayers or buildStepNodes; moveRole iterates it, so one
     * of them must run before any move.
     */
    private Array<CellInfo> allSteps;
    /**
     * Set by moveRole and cleared when the move ends; while set, moveRole returns at once.
     */
    private boolean isMoving;
    /**
     * Set 0.3s after the role sprite is created at the end of buildStepNodes.
     */
    boolean initDone;
    /**
     * Centre x and label y of the cell whose mapId equals the current map id, captured in
     * buildStepNodes and used as the role's starting position; if no cell matches they keep their
     * previous values, 0 at first.
     */
    private float roleOffsetX, roleOffsetY;
    /**
     * Null until createRoleSpine runs; updateRolePause and stepRoleForward check for that.
     */
    DiceSprite roleSpine;
    /**
     * Filled per move in allSteps order and indexed by movedSteps.
     */
    private Array<CellInfo> stepNodes = new Array<>();        // 步进节点数组：记录每一步对应的棋盘格子
    private DiceRollScene sceneCallback;                                        // 场景回调引用：用于步进结束后的回调处理
    /**
     * Map definitions by key; createGridNodes builds cells from them and selectGridAt hit-tests
     * their curRect.
     */
    private ObjectMap<String, Map> mapRects;
    /**
     * Index into stepNodes of the next jump; the move is over when it equals stepNodes.size.
     */
    private int movedSteps = 0;                                   // 已移动步数计数器：记录兔子当前已完成的步数
    private CellInfo currentStep;                                 // 当前步骤数据：保存当前步的相关信息
    private MapsConfig.SceneMeta sceneMeta;                                       // 场景元数据：包含场景的配置信息

    /**
     * Makes this node the target of its own touch callbacks below.
     */
    public MapGameScene() {
        addInteraction(this);
    }

    /**
     * 初始化图层容器与步骤格子
     */
    public void initLayers() {
        gridLayer = findChild("m_gridLayer");
        roleLayer = findChild("m_roleLayer");
        mapTopLayer = findChild("m_mapTopLayer");
        // 999 sorts the top layer, which receives the role sprite, after siblings with lower z
        // indices such as cells ordered by their map order.
        mapTopLayer.setZIndex(999);

        // ⭐ 创建步骤格子
        allSteps = gameModel.gameWorld.getMapCells();
        // Unlike buildStepNodes, these cells go straight onto this node rather than gridLayer, are
        // not stored in gridNodes, and have their m_grid stencil hidden.
        for (CellInfo stepNode : allSteps) {
            Map def = stepNode.mapDef;
            SceneNode grid = new GridCellView(stepNode, this);
            addChild(grid);
            grid.setPositionFromVector(def.pos);
            grid.setZIndex(def.order);
            grid.findChild("m_grid").getStencilActor().setVisible(false);
        }
    }

    /**
     * 初始化舞台事件监听与兔子理节点
     */
    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();
        // Must run before updateRolePause, onRemoved or any dialog is opened, since all of them go
        // through sceneController.
        sceneController = (MainScreen) context.getCurrentScreen();

        // Pause state is re-evaluated whenever a screen is shown or hidden, and also by a timeline
        // task whose name must match the one cancelled in onRemoved.
        screenListener = (fadeScreen, shown) -> updateRolePause();
        sceneController.addScreenListener(screenListener);

        // ⭐ 定时更新
        sceneController.timeline.schedule(0, this::updateRolePause, "CheckAndPauseResumeRole", -1);
    }

    public void updateRolePause() {
        if (roleSpine == null) return;
        boolean hasOverlay = sceneController.hasScreens();
        // Any screen stacked on the controller or a guide overlay on its main layer pauses the
        // role; otherwise it resumes.
        if (hasOverlay || sceneController.getMainLayer().hasGuideOverlay()) roleSpine.setPaused(true);
        else roleSpine.setPaused(false);
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        // ⭐ 移除所有监听
        sceneController.timeline.cancel("CheckAndPauseResumeRole");
        sceneController.removeScreenListener(screenListener);
    }

    /**
     * Cells by map-definition key, filled by createGridNodes or buildStepNodes but not initLayers;
     * stepRoleForward and refreshGridOrder use it.
     */
    ObjectMap<String, GridCellView> gridNodes = new ObjectMap<>();

    /**
     * 根据配置节点生成卡片和兔子
     */
    public void enterScene(MapsConfig.SceneMeta sceneMeta, DiceRollScene sceneController) {
        // sceneMeta must be set first: applyMapOffset, moveRole and stepRoleForward read it.
        this.sceneMeta = sceneMeta;
        this.sceneCallback = sceneController;

        // Layers are looked up again here, so enterScene does not depend on initLayers having run.
        gridLayer = findChild("m_gridLayer");
        roleLayer = findChild("m_roleLayer");
        mapTopLayer = findChild("m_mapTopLayer");
        mapTopLayer.setZIndex(999);

        applyMapOffset();

        mapRects = gameModel.gameWorld.getMapDefinitions();
        // Unsupported worlds get a faded full grid driven by touch and no role; otherwise step
        // cells and the role are built.
        if (gameModel.gameWorld.isUnsupported()) {
            createGridNodes();
            setAlpha(0.7f);
        } else {
            buildStepNodes();
        }
    }

    private void applyMapOffset() {
        // offSet holds x then y, and each of the three layers moves by it; with {20, -40} all
        // three sit at (20, -40). Cells from createGridNodes are added to this node, not these
        // layers, so they are not shifted.
        int[] offSet = sceneMeta.offSet;
        gridLayer.setPosition(offSet[0], offSet[1]);
        roleLayer.setPosition(offSet[0], offSet[1]);
        mapTopLayer.setPosition(offSet[0], offSet[1]);
    }

    private void createGridNodes() {
        for (ObjectMap.Entry<String, Map> entry : mapRects) {
            Map def = entry.value;
            SceneNode grid = new GridCellView(def.getKey(), this);
            addChild(grid);
            grid.setPositionFromVector(def.pos);
            grid.setZIndex(def.order);
            gridNodes.put(def.getKey(), (GridCellView) grid);
        }
    }

    /**
     * ⭐ 核心！只创建【步进格子】
     */
    private void buildStepNodes() {
        // duration ends as the last iterated cell's index times 0.05s; with a last cellIndex of 20
        // the role appears after 1.0 + 0.3 = 1.3s and initDone is set at 1.6s.
        float duration = 0;
        allSteps = gameModel.gameWorld.getMapCells();
        for (CellInfo stepNode : allSteps) {
            Map def = stepNode.mapDef;
            SceneNode grid = new GridCellView(stepNode, this);
            gridLayer.addChild(grid);
            grid.setPositionFromVector(def.pos);
            grid.setZIndex(def.order);
            duration = stepNode.cellIndex * 0.05f;

            gridNodes.put(def.getKey(), (GridCellView) grid);
            if (stepNode.mapId == gameModel.gameWorld.getCurMapId()) {
                roleOffsetX = def.getCenterX();
                roleOffsetY = def.getLabelY();
            }
        }

        addAction(Actions.runnableAfter(duration + 0.3f, () -> {
            createRoleSpine();
            addAction(Actions.runnableAfter(0.3f, () -> {
                initDone = true;
            }));
        }));
    }

    /**
     * 刷新所有格子
     */
    public void refreshGridOrder() {
        // index starts at 1, so entries receive 1, 2, 3 and so on in ObjectMap iteration order,
        // and the scene-change sound plays once after all spins are started.
        int index = 0;
        for (ObjectMap.Entry<String, GridCellView> entry : gridNodes) {
            index++;
            GridCellView gridNode = entry.value;
            gridNode.spin(index);
        }

        context.audio.playSound("main/sound/sound_场景变换");
    }

    /**
     * Keys of cells already hit by a drag; each key is added once, so repeat passes over a cell do
     * not advance it again while its key remains here.
     */
    Array<String> selectedGrids = new Array<>();

    @Override
    public void onTouchDragged(InputEvent event) {
        selectGridAt(event);
    }

    public void selectGridAt(InputEvent event) {
        // Touch selection is active only in unsupported mode, where gridNodes comes from
        // createGridNodes.
        if (!gameModel.gameWorld.isUnsupported()) return;
        
        // ⭐ 转为局部坐标
        Vector2 point = worldToLocal(event.x, event.y);
        // The touch is converted to this node's local space before testing each definition's
        // curRect; overlapping rects can all match one point.
        for (ObjectMap.Entry<String, Map> entry : mapRects) {
            Map def = entry.value;
            if (def.curRect.contains(point)) {
                String posKey = def.getKey();
                if (!selectedGrids.contains(posKey, false)) {
                    selectedGrids.add(posKey);
                    UiUtils.log("当前格子:", def.getKey(), def.pos);

                    GridCellView spinScreen = gridNodes.get(posKey);
                    if (spinScreen != null) {
                        spinScreen.advance();
                    }
                }

                // Logged on every hit, including already-selected cells.
                UiUtils.log("选中地图列表:", selectedGrids.toString());
            }
        }
    }

    /**
     * 创建兔子Spine
     */
    public void createRoleSpine() {
        // 设置角色当前方向
        int newDirection = gameModel.gameWorld.getDirectionType(gameModel.gameWorld.getCurMapId(), false);
        // Direction and z index come from the current map id, so the role faces and layers as the
        // cell it stands on.
        CellInfo curCell = gameModel.gameWorld.buildMapCell(gameModel.gameWorld.getCurMapId());
        roleSpine = new DiceSprite();
        roleSpine.setSkeleton("role_cat");
        mapTopLayer.addChild(roleSpine);
        roleSpine.setZIndex(curCell.mapDef.order);
        roleSpine.playAnimation("stand_" + newDirection);
        roleSpine.setScale(0.17f);
        roleSpine.setTimeScale(1.0f);
        // The role starts invisible and at zero uniform scale; the parallel action below fades and
        // grows it to 1 over 0.3s with QuadOut, separate from the fixed 0.17 scale.
        roleSpine.setAlpha(0f);
        roleSpine.setUniformScale(0f);
        roleSpine.setPosition(roleOffsetX, roleOffsetY);

        // 跳跃动画结束后切回对应方向的待机动画
        roleSpine.addMoveListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                String name = entry.getAnimation().getName();
                // substring(5) drops the "jump_" prefix, so finishing "jump_3" plays "stand_3";
                // other animations are left as they are.
                if (name.startsWith("jump")) {
                    roleSpine.playAnimation("stand_" + name.substring(5));
                }
            }
        });

        roleSpine.addAction(Actions.parallel(
                Actions.fadeTo(0.3f, 1f),
                Actions.uniformScaleWithEase(0.3f, 1f, EaseType.QuadOut)
        ));
    }

    /**
     * 打开宝箱
     */
    public void openRewardScene() {
        // Checks run in order and only the first match opens a dialog: special status logs 1, a
        // client error logs 2 and passes its client code, and a server error logs 3 and passes its
        // server code; a result with none of these opens nothing.
        ServerResponse result = gameModel.amazonCardPicker.drawMysteryItem();
        if (result.isSpecialStatus()) {
            gameModel.game.eventRouter.logChanceCardShow(1);
            sceneController.getOrCreate(AmazonCardRewardDialog.class);
        } else if (result.isClientError()) {
            gameModel.game.eventRouter.logChanceCardShow(2);
            sceneController.getOrCreate(LetterCardRewardDialog.class, result.getClientCode());
        } else if (result.isServerError()) {
            gameModel.game.eventRouter.logChanceCardShow(3);
            sceneController.getOrCreate(AnimalCardRewardDialog.class, result.getServerCode());
        }
    }

    /**
     * 兔子开始步进
     */
    public void moveRole(int stepCount) {
        if (isMoving) {
            UiUtils.log("moveRoleSteps > 角色运动中", movedSteps, stepNodes.size);
            // 如果正在移动，拒绝重复调用
            return;
        }

        isMoving = true;
        // Each move starts from an empty step list and zero progress.
        stepNodes.clear();
        movedSteps = 0;

        Array<Integer> mapInfo = sceneMeta.expandMapList();
        // The last entry of the expanded map list is the finish; a role already standing on it is
        // moved back to the first entry before steps are collected, so a list running 1 to 30
        // restarts from 1.
        Integer lastMapId = mapInfo.get(mapInfo.size - 1);

        // 最后一格：重置地图
        if (gameModel.gameWorld.getCurMapId() == lastMapId) {
            gameModel.gameWorld.setCurMapId(mapInfo.get(0));
        }

        // ⭐ 收集需要跳转的步数
        int curMapId = gameModel.gameWorld.getCurMapId();
        // Cells with mapId in (cur, cur + stepCount] are taken in allSteps order: from 5 with a
        // roll of 3, that is mapIds 6, 7 and 8. If none qualify, stepRoleForward finds zero of
        // zero steps done and ends the move at once.
        for (CellInfo stepNode : allSteps) {
            if (stepNode.mapId > curMapId && stepNode.mapId <= curMapId + stepCount) {
                stepNodes.add(stepNode);
            }
        }

        // ⭐ 开始行走 & 播放行走动画
        UiUtils.log("moveRoleSteps > 开始", curMapId, movedSteps, stepNodes.size);
        stepRoleForward();
    }

    /**
     * 兔子前进步数
     */
    public void stepRoleForward() {
        if (roleSpine == null) {
            // No role to move yet: the move ends here, so later moves and rolls are not refused.
            isMoving = false;
            sceneCallback.rolling = false;
            return;
        }

        int totalSteps = stepNodes.size;

        // 根据每次跳跃的格数设定每次跳跃时间
        float stepDuration = 1.0f;
        // The total time of a move depends on how many jumps it has; counts not listed, such as 5,
        // keep 1.0s.
        switch (totalSteps) {
            case 1:
                stepDuration = 0.18f;
                break;
            case 2:
                stepDuration = 0.4f;
                break;
            case 3:
                stepDuration = 0.7f;
                break;
            case 4:
                stepDuration = 0.8f;
                break;
            case 6:
                stepDuration = 1.2f;
                break;
            default:
                break;
        }
        // Dividing gives the time per jump: 3 steps take 0.7 / 3 ≈ 0.233s each, and the jump
        // animation's time scale below becomes 0.5 / 0.233 ≈ 2.14. standDirectionId is used only
        // in the first debug log; the animations use the walking direction from
        // getDirectionType(..., false).
        stepDuration /= totalSteps;

        // ⭐ 行走动画速度
        float timeCount = 0.5f / stepDuration;

        // ⭐ 待机方向
        int standDirectionId = gameModel.gameWorld.getDirectionType(gameModel.gameWorld.getCurMapId(), true);

        // ⭐ 行走方向
        int direction = gameModel.gameWorld.getDirectionType(gameModel.gameWorld.getCurMapId(), false);

        // ⭐ 停止行走，统一待机
        if (totalSteps == movedSteps) {
            // ⭐ 全部结束：播放待机
            if (UiUtils.debugEnabled) {
                UiUtils.log("moveRoleSteps", " 兔子到达指定步数位置", " 当前步数:" + movedSteps, " 待机方向ID:" + standDirectionId, " 运动方向ID:" + direction);
            }
            // The move ends here, also when no step was collected; the rolling flag on the
            // callback is cleared 0.2s after arrival.
            isMoving = false;
            addAction(Actions.runnableAfter(0.2f, () -> sceneCallback.rolling = false));

            // Reached when every collected jump is done, or at once when none were collected; map
            // ids here are read after the world advanced once per jump.
            Array<Integer> mapInfo = sceneMeta.expandMapList();
            int mapId = this.sceneMeta.id;
            Integer lastMapId = mapInfo.get(mapInfo.size - 1);

            /** ⭐ 步数盘全部跑完的时候 */
            int curMapId = gameModel.gameWorld.getCurMapId();
            // Finishing a lap: the round duration is read before addRound, and the role then
            // stands facing direction 1.
            if (curMapId == lastMapId) {

                int costTime = gameModel.gameWorld.getFinishRoundDuration();
                gameModel.gameWorld.addRound(1);
                int curMapRound = gameModel.gameWorld.getCurMapRingsCount();
                int roundCount = gameModel.gameWorld.getTotalRoundCount();
                direction = 1;

                if (UiUtils.debugEnabled) {
                    UiUtils.log("GameWord", "curMapRoundCount:" + curMapRound, "totalRoundCount:" + roundCount, "finishRoundDuration:" + costTime, "nextUnlockRound:" + this.sceneMeta.nextUnlockLaps);
                }

                /** 没有下一个场景时不弹出界面 */
                if (sceneMeta.nextSceneId != 0) {
                    /** 触发解锁界面 */
                    if (curMapRound >= this.sceneMeta.nextUnlockLaps) {
                        // When a next scene exists, reaching nextUnlockLaps rings opens the unlock
                        // dialog; otherwise the lap dialog opens only after the first ring.
                        sceneController.getOrCreate(UnlockTabDialog.class);
                    } else if (curMapRound == 1) {
                        sceneController.getOrCreate(LapCompleteDialog.class);
                    }
                }

                // Rewards are rebuilt, cells respun and progress saved before the two lap events
                // are logged with the scene id, not a cell id.
                gameModel.gameWorld.rebuildMapRewards();
                refreshGridOrder();

                /** 刷新数据 */
                gameModel.gameWorld.saveProgress();

                gameModel.game.eventRouter.logReachEndPoint(mapId, curMapRound);
                gameModel.game.eventRouter.logGameLevelUp(mapId, curMapRound, costTime);

            } else {
                if (!gameModel.gameWorld.isItemCell(curMapId)) {
                    // 处理当前地图的奖励逻辑
                    int bonusMapId = gameModel.gameWorld.getNextRewardMapId();
                    UiUtils.log("moveRoleSteps", "距离最近的中奖ID:" + bonusMapId);
                    // ⭐ 不是终点，下一步是宝箱，且没有使用过免费跳转
                    if (bonusMapId > 0 && (!gameModel.adPresenter.hasReachedGainStepLimit(AdsPpid.Video_Gain_Step) || gameModel.adPresenter.getTotalCount("FreeGainStep") == 0)) {
                        // A bonusMapId above 0 means a reward cell lies ahead, and the offer also
                        // needs the video step limit not yet reached or no FreeGainStep use yet.
                        // The dialog opens only when the reward cell lies before the last cell:
                        // from 10 with a reward at 14 and a last id of 30, stepCount is 4 and 30 >
                        // 14 holds.
                        int stepCount = bonusMapId - curMapId;
                        // 总步数不够的不触发
                        if (lastMapId > curMapId + stepCount) {
                            // 直接到宝箱
                            sceneController.getOrCreate(RewardStepDialog.class, stepCount);
                            UiUtils.log("moveRoleSteps", "跳到奖励格子需要的步数:" + stepCount);
                        }
                    }
                }
            }

            // After the sped-up jumps the role returns to normal speed, standing in direction,
            // which is 1 after a lap.
            roleSpine.playAnimation("stand_" + direction);
            roleSpine.setTimeScale(1.0f);

            if (UiUtils.debugEnabled) {
                UiUtils.log("moveRoleSteps", " 兔子到达指定步数位置", " 当前步数:" + movedSteps, " 运动&&待机方向ID:" + direction);
            }
            return;
        } else {
            // The jump sound plays once per jump, before that jump is scheduled.
            context.audio.playSound("main/sound/sound_兔子跳");
        }

        // movedSteps is below totalSteps here, so the index is in range; the target cell view
        // comes from gridNodes by posKey.
        CellInfo curStep = stepNodes.get(movedSteps);
        this.currentStep = curStep;
        GridCellView stepsGridNode = gridNodes.get(curStep.posKey);

        if (UiUtils.debugEnabled) {
            UiUtils.log("moveRoleSteps", "跳动位置posKey:" + this.currentStep.posKey, " stepsGridNode:" + (stepsGridNode != null), " 层级关系border:" + currentStep.mapDef.order, " 总步数:" + totalSteps);
        }

        boolean isLast;

        // ⭐ 最后一步结束 → 终点
        roleSpine.playAnimation("stand_" + direction);
        roleSpine.playAnimation("jump_" + direction);

        // The last jump is non-looping at time scale 1.2, lasts 2.25 times longer (0.233s becomes
        // about 0.525s with 3 steps) and keeps the cell's own z index; earlier jumps use timeCount
        // and sit one above the cell's order.
        if (totalSteps - 1 == movedSteps) {
            roleSpine.setAnimation("jump_" + direction, false);
            roleSpine.setTimeScale(1.20f);
            stepDuration *= 2.25f;
            roleSpine.setZIndex(currentStep.mapDef.order);
            isLast = true;
        } else {
            roleSpine.setTimeScale(timeCount);
            roleSpine.setZIndex(currentStep.mapDef.order + 1);
            isLast = false;
        }

        // The move uses 60% of stepDuration and the callback fires 40% later, so each jump
        // lasts stepDuration, as long as the sped-up jump animation.
        roleSpine.addAction(Actions.sequence(Actions.moveTo(stepDuration * 0.60f, currentStep.mapDef.getCenterX(), currentStep.mapDef.getLabelY()), Actions.runnableAfter(stepDuration * 0.40f, () -> {
            // The final cell gets finish() and every earlier one pressDown().
            if (isLast) {
                stepsGridNode.finish();
                // isMoving is cleared in the callback of the final jump.
                isMoving = false;
            } else {
                stepsGridNode.pressDown();
            }

            // Progress and the world's map id advance before the recursive call, so the next jump
            // reads the new cell's direction and the end branch runs once movedSteps reaches
            // totalSteps. checkFinalStep's result is unused; only its rebuild on the last map id
            // matters here.
            movedSteps++;
            gameModel.gameWorld.advanceMap(1);
            checkFinalStep();
            stepRoleForward();

            // The piggy check runs after the next jump is already scheduled; a claim spawns an
            // effect toward the piggy from a point in effectLayer space and fires the transition
            // event 0.5s later.
            if (gameModel.piggyBankPresenter.canOpenPiggyBank()) {
                gameModel.piggyBankPresenter.claimStep();
                int type = gameModel.piggyBankPresenter.getRewardType();
                // 打开页面
                SceneNode effectLayer = sceneController.findChild("effectLayer");
                Vector2 point = effectLayer.localToLocal(stepsGridNode, 0.5f, 0.5f);
                sceneController.shareInvitePanel.spawnToPiggy(type, effectLayer, point, null);
                sceneController.addAction(Actions.runnableAfter(0.5f, () -> {
                    gameModel.fireEvent(PlayerEventType.PlayPiggyChangeTransition);
                }));
            }
        })));
    }

    /**
     * 检查是否走到终点（滚翻）
     *
     * @return 是否走到终点
     */
    public boolean checkFinalStep() {
        // Returns true, after rebuilding rewards and respinning cells, only when the current map
        // id equals the last entry of the expanded list.
        Array<Integer> mapInfo = sceneMeta.expandMapList();
        Integer lastMapId = mapInfo.get(mapInfo.size - 1);
        if (gameModel.gameWorld.getCurMapId() == lastMapId) {
            gameModel.gameWorld.rebuildMapRewards();
            refreshGridOrder();
            return true;
        }
        
        return false;
    }

    /**
     * ⭐ 处理宝箱
     */
    public void rewardGridCell(int gridId, GridCellView gridNode) {
        // Reward values route as follows: 1 gold, 2 money, 3 slot screen, 4 sound and log only, 5
        // mystery draw, which logs roll code 4. Any value at or below 0 only logs roll 0, and
        // every positive value vibrates first.
        CellInfo curCell = gameModel.gameWorld.buildMapCell(gridId);
        int totalRound = gameModel.gameWorld.getTotalRoundCount();
        if (UiUtils.debugEnabled) UiUtils.log("checkGridReward", "type:" + curCell.reward, "mapConfigId:" + gridId, "posKey:" + curCell.posKey, "totalRound:" + totalRound);

        if (curCell.reward <= 0) {
            gameModel.game.eventRouter.logRollDice(0);
        } else {
            gameContext.vibratePattern(RewardCardHelper.REWARD_PATTERN);
        }

        switch (curCell.reward) {
            case 1:
                context.audio.playSound("main/sound/踩中钱币");
                gameModel.game.eventRouter.logRollDice(1);

                gameModel.gameWorld.addPickGold();
                // totalRound > 0 gates the ads and the claim dialog, so before the first finished
                // lap gold is always paid out directly without ads.
                if (totalRound > 0) {
                    gameModel.game.adTagHelper.showIfTriggered(AdsPpid.FullAd_Gold_Claim);
                }

                if (gameModel.gameWorld.canClaimReward(1) && totalRound > 0) {
                    gameModel.gameWorld.resetClaimCount(1);
                    sceneController.getOrCreate(GoldRewardDialog.class);
                } else {
                    // The amount is rolled from the gold pick total; the animation event fires
                    // with that count before the wallet is credited.
                    PlayerWallet.RewardRoll rewardData = gameModel.playerWallet.rollReward("gold", gameModel.gameWorld.getPickGoldTotal());
                    gameModel.fireEvent(PlayerEventType.OnGoldChangedAni, rewardData.count);
                    gameModel.playerWallet.addGold(rewardData.count);
                    if (totalRound > 0) {
                        gameModel.game.adTagHelper.loadAndShowFullAd(AdsPpid.FullAd_Gold_Claim);
                    }
                }
                break;

            case 2:
                context.audio.playSound("main/sound/踩中钱币");
                gameModel.game.eventRouter.logRollDice(2);

                gameModel.gameWorld.addPickMoney();
                if (totalRound > 0) {
                    gameModel.game.adTagHelper.showIfTriggered(AdsPpid.FullAd_Money_Claim);
                }

                // Money follows the gold path with its own counter, dialog, cash wallet and ad
                // placement.
                if (gameModel.gameWorld.canClaimReward(2) && totalRound > 0) {
                    gameModel.gameWorld.resetClaimCount(2);
                    sceneController.getOrCreate(MoneyRewardDialog.class);
                } else {
                    PlayerWallet.RewardRoll rewardData = gameModel.playerWallet.rollReward("money", gameModel.gameWorld.getPickMoneyTotal());
                    gameModel.fireEvent(PlayerEventType.OnCashChangedAni, rewardData.count);
                    gameModel.playerWallet.addCash(rewardData.count);
                    if (totalRound > 0) {
                        gameModel.game.adTagHelper.loadAndShowFullAd(AdsPpid.FullAd_Money_Claim);
                    }

                }
                break;

            case 4:
                context.audio.playSound("main/sound/sound_跳格子踩中奖励");
                UiUtils.log("命运");
                break;

            case 3:
                // Slot and mystery cells check their ad before the sound plays.
                if (totalRound > 0) {
                    gameModel.game.adTagHelper.showIfTriggered(AdsPpid.FullAd_Slot_Claim);
                }

                context.audio.playSound("main/sound/踩中老虎机");
                gameModel.game.eventRouter.logRollDice(3);

                sceneController.getOrCreate(SlotMachineScreen.class);
                break;

            case 5:
                if (totalRound > 0) {
                    gameModel.game.adTagHelper.showIfTriggered(AdsPpid.FullAd_Mystery_Claim);
                }

                context.audio.playSound("main/sound/sound_跳格子踩中奖励");
                gameModel.game.eventRouter.logRollDice(4);
                openRewardScene();
                break;
                
            default:
                break;
        }

        // Independent of the switch, card rewards also open the chip page with the cell view's
        // iconIndex when the feature is on.
        if (gameModel.realRewardManager.isFeatureEnabled()) {
            if (RewardCardHelper.isCardReward(curCell.reward)) {
                context.audio.playSound("main/sound/sound_跳格子踩中奖励");
                sceneController.getOrCreate(ChipRewardPage.class, gridNode.iconIndex);
            }
        }
    }

    /**
     * Registered in onBeginLayout and removed in onRemoved.
     */
    private ScreenManager.ScreenListener screenListener;
    /**
     * The current screen, cast in onBeginLayout; dialogs and the role-pause checks go through it.
     */
    private MainScreen sceneController;

    @Override
    public boolean onTouchDown(InputEvent event) {
        // Every touch down is accepted; cells are selected only while dragging.
        return true;
    }

    /**
     * Lifting the finger clears nothing, so selectedGrids keeps its keys.
     */
    @Override
    public void onTouchUp(InputEvent event) {

    }

    @Override
    public void onTouchCancelled(InputEvent event) {
    }

}
