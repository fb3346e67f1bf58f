/*
 * Runnable that calls VideoPlayer.releaseCurrent on each player of the list it was given, in list
 * order.
 */
package app.video;

import java.util.List;

/**
 * Frees, off the main thread, the players that were taken out of the registry.
 */
public class ReleaseOthersTask implements Runnable {

    public final List<VideoPlayer> players;

    public ReleaseOthersTask(List<VideoPlayer> players) {
        this.players = players;
    }

    @Override
    public void run() {
        for (VideoPlayer player : players) {
            VideoPlayer.releaseCurrent(player);
        }
    }
}
