// Stand-in for the share-invite and cross-promotion SDK behind com.galralio.ssdsk.ShareSdk (its
// service is out of reach here). It answers through ShareInvitePresenter's own methods, on the
// game's thread, from the JSON file the run names with -Dshareconfig=FILE:
//   "detail":  the share detail (minimumWithdrawBalance, rewardedBalance, rewardedCount)
//   "shareSuccess", "shareType": the result a share reports
//   "rewards": the unclaimed share rewards by reward type ("2", "3", "4": {"unrewardBalance": ...})
//   "cross":   the cross promotions ([{"id", "cta", "title", "imgDef", "imgGif", "rewardAmount"}])
// A share goes to the host's share (the system share sheet on Android); a confirmed reward is
// paid into the detail's rewardedBalance; clicks, shows and closes of a cross promotion are
// logged as reported, and a closed one is dropped. Without a file it answers nothing.
package sharesdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.braviria.AppContext;
import com.galralio.psrsesenser.ShareInvitePresenter;
import com.galralio.smsassster.MainGame;
import com.galralio.ssdsk.ShareSdk;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

public class ShareSdkStandIn implements ShareSdk {
    private static final String TAG = "ShareSdkStandIn";
    private final Consumer<String> share;
    private final JSONObject values;

    /** share: the host's way to share a text. */
    public ShareSdkStandIn(Consumer<String> share) {
        this.share = share;
        String file = System.getProperty("shareconfig");
        try {
            values = file == null ? new JSONObject()
                    : JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the presenter on the game's thread. */
    private static void answer(Consumer<ShareInvitePresenter> call) {
        Gdx.app.postRunnable(() -> call.accept(((MainGame) AppContext.current).gameManager.sharePresenter));
    }

    private static void log(String message) {
        Gdx.app.log(TAG, message);
    }

    @Override
    public void setShareTitle(String title) {
        log("share: " + title);
        share.accept(title);
        if (values.containsKey("shareSuccess")) {
            answer(p -> p.showShareBackResult(values.getBooleanValue("shareSuccess"), values.getIntValue("shareType"), title));
        }
    }

    @Override
    public void requestShareDetail() {
        JSONObject detail = values.getJSONObject("detail");
        if (detail != null) {
            answer(p -> p.onShareDetail(detail.toJSONString()));
        }
    }

    @Override
    public void showDetail(int from) {
        JSONObject detail = values.getJSONObject("detail");
        if (detail != null) {
            answer(p -> p.showShareInviteDetail(true, detail.toJSONString()));
        }
    }

    @Override
    public void queryShareReward() {
        JSONObject rewards = values.getJSONObject("rewards");
        if (rewards != null) {
            answer(p -> p.showShareReward(rewards.toJSONString()));
        }
    }

    /** rewardData: the claimed reward as the dialog holds it, [{...}]. */
    @Override
    public void confirmReward(String rewardData) {
        JSONObject claimed = JSON.parseArray(rewardData).getJSONObject(0);
        JSONObject rewards = values.getJSONObject("rewards");
        JSONObject detail = values.getJSONObject("detail");
        for (String type : rewards.keySet()) {
            if (claimed.equals(rewards.getJSONObject(type))) {
                rewards.remove(type);
                double balance = detail.getDoubleValue("rewardedBalance") + claimed.getDoubleValue("unrewardBalance");
                detail.put("rewardedBalance", balance);
                log("reward " + type + " confirmed, paid " + claimed.getDoubleValue("unrewardBalance") + ", balance " + balance);
                answer(p -> p.finishConfirmReward(true, Integer.parseInt(type)));
                return;
            }
        }
        log("reward not found: " + rewardData);
        answer(p -> p.finishConfirmReward(false, 0));
    }

    @Override
    public void queryCrossPromotion() {
        JSONArray cross = values.getJSONArray("cross");
        if (cross != null && !cross.isEmpty()) {
            answer(p -> p.showCrossPromotion(cross.getJSONObject(0).toJSONString()));
        }
    }

    @Override
    public void clickCrossPromotion(int id) {
        log("cross promotion " + id + ": click reported");
    }

    @Override
    public void onCrossSuccessShown() {
        log("cross promotion shown: reported");
    }

    @Override
    public void closeCrossPromotion(int crossId) {
        values.getJSONArray("cross").removeIf(c -> ((JSONObject) c).getIntValue("id") == crossId);
        log("cross promotion " + crossId + ": close reported");
    }
}
