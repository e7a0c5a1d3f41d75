/*
 * Contract for an integer per-player stat: set it, read it, raise it and lower it, tick it, push
 * it to the client, and hold a version stamp.
 */
package com.lanlara.morestatusbar.capability;

import net.minecraft.world.entity.player.Player;

public interface BaseCapabilities {
    void setCapabilities(int capabilities);
    int getCapabilities();
    void addCapabilities(int capabilities);
    void consumeCapabilities(int capabilities);
    void tick(Player player);
    void syncToClient(Player player);
    void setVersion(long version);
    long getVersion();
}
