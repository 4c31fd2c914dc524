package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.braviria.ClipRenderer;
import com.pelsavio.AdsPpid;
import com.pelsavio.SW021_RealData;

/**
 * The six-cell real-prize wheel: cells are drawn by the spin weights (low value, dice, high value,
 * random); a watched Video_Real_Spin lands on an unclaimed cell (event 3); refresh draws new cells
 * and starts the refresh cooldown.
 */
public class PrizeWheel extends RealManagerBase {
    public static final int CELLS = 6;
    public static final long REFRESH_COOLDOWN = 3600;
    private static final String[] TYPES = {"low", "dice", "high", "random"};

    public static class Prize {
        public String title;
        public String icon;
        public String chipIcon;
    }

    public static class Slot {
        public int id;
        public String type;
        public boolean claimed;
        public String color = "white";
        public boolean hidden;
        public Prize prize = new Prize();
    }

    /** Draws new cells when there are none or all are claimed. */
    public void reload() {
        boolean allClaimed = true;
        for (SW021_RealData.SpinPrize prize : data.spinList) {
            allClaimed &= prize.isClaimed;
        }
        if (data.spinList.size < CELLS || allClaimed) {
            drawCells();
        }
    }

    private void drawCells() {
        data.spinList.clear();
        int[] weights = {config.spinWeights.lowValue, config.spinWeights.dice, config.spinWeights.highValue, config.spinWeights.random};
        for (int i = 0; i < CELLS; i++) {
            int type = Math.max(0, ClipRenderer.randomIndex(weights, tag));
            SW021_RealData.SpinPrize prize = new SW021_RealData.SpinPrize();
            prize.type = TYPES[type];
            if (type == 0) prize.prizeId = parent.rollPrizeByType(false, true, false);
            else if (type == 1) prize.prizeId = RealRewardManager.dicePrizeId;
            else if (type == 2) prize.prizeId = parent.rollPrizeByType(true, false, false);
            else prize.prizeId = parent.rollPrizeByType(false, false, true);
            data.spinList.add(prize);
        }
        data.spinRoundCount++;
        setActive(true);
    }

    public Slot getSlot(int index) {
        SW021_RealData.SpinPrize prize = data.spinList.get(index);
        Slot slot = new Slot();
        slot.id = prize.prizeId;
        slot.type = prize.type;
        slot.claimed = prize.isClaimed;
        slot.hidden = prize.prizeId == RealRewardManager.NO_PRIZE_ID;
        if (!slot.hidden) {
            RealRewardManager.PrizeViewData view = parent.buildPrizeViewData(prize.prizeId);
            slot.prize.title = view.name;
            slot.prize.icon = view.iconPath;
            slot.prize.chipIcon = view.chipIconPath;
        }
        return slot;
    }

    public boolean isReady() {
        return data.allowClickRefresh;
    }

    public String getCooldownText() {
        return TimeFormatter.formatDuration(data.spinRefreshTime - host.lastTickTime, "H:M:S");
    }

    public void refresh() {
        data.allowClickRefresh = false;
        data.spinRefreshTime = host.lastTickTime + REFRESH_COOLDOWN;
        drawCells();
        parent.dispatchEvent(4);
    }

    /** The unclaimed cells. */
    public Array<Integer> getCandidates() {
        Array<Integer> result = new Array<>();
        for (int i = 0; i < data.spinList.size; i++) {
            if (!data.spinList.get(i).isClaimed) result.add(i);
        }
        return result;
    }

    /** Marks the cell claimed and collects its fragments; a random cell draws its prize now. */
    public float claim(int index) {
        SW021_RealData.SpinPrize prize = data.spinList.get(index);
        prize.isClaimed = true;
        if (prize.prizeId == RealRewardManager.NO_PRIZE_ID) {
            prize.prizeId = parent.rollRandomPrize();
        }
        data.hasObtainedSpinReward = true;
        setActive(true);
        return prize.prizeId == RealRewardManager.NO_PRIZE_ID ? 0 : parent.collectPrizeFragment(prize.prizeId);
    }

    @Override
    public void onPpidReady(AdsPpid ppid) {
        if (ppid == AdsPpid.Video_Real_Spin) {
            Array<Integer> candidates = getCandidates();
            if (candidates.size > 0) {
                parent.dispatchEvent(3, candidates.get(MathUtils.random(candidates.size - 1)));
            }
        }
    }
}
