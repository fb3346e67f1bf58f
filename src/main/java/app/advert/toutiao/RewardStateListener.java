/*
 * Receives a shown reward video's events from the SDK listener adapters: show, close, reward check
 * and a finished app download.
 */
package app.advert.toutiao;

/**
 * Told what became of a reward video being shown.
 */
public interface RewardStateListener {

    void onAdShow();

    void onAdClose();

    /**
     * @param verified whether the reward was granted
     */
    void onRewardVerify(boolean verified);

    void onDownloadFinished(String appName);
}
