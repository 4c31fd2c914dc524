/*
 * Outgoing calls to the native share and cross-promotion SDK. None of them returns a value, so
 * every result arrives later through the presenter.
 */
package com.galralio.ssdsk;

/**
 * The native share-invite and cross-promotion SDK (MainGame.shareSdk), called by
 * ShareInvitePresenter; it answers through the presenter's sdk methods.
 */
public interface ShareSdk {
    void setShareTitle(String title);

    void requestShareDetail();

    void queryCrossPromotion();

    void clickCrossPromotion(int id);

    void onCrossSuccessShown();

    void queryShareReward();

    void closeCrossPromotion(int crossId);

    void confirmReward(String rewardData);

    void showDetail(int from);
}
