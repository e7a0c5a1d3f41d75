/*
 * Client-only static copy of the stage number, the playing flag and the start time, written by the
 * setters and read by the getters.
 */
package com.lanlara.morestatusbar.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientStageData {
    private static boolean isPlaying = false;
    /**
     * Until a setter runs, readers see stage 1, not playing, and a start time of 0.
     */
    private static int currentStage = 1;
    private static long startTime = 0;

    public static void setStage(int stage) {
        currentStage = stage;
    }
    public static void setPlaying(boolean playing) {
        isPlaying = playing;
    }
    public static void setStartTime(long startTime) {
        ClientStageData.startTime = startTime;
    }

    public static boolean isPlaying() {
        return isPlaying;
    }
    public static int getCurrentStage() {
        return currentStage;
    }
    public static long getStartTime() {
        return startTime;
    }
}
