/*
 * Same stat contract as the integer one, but the value is a float; ticking, client sync and the
 * version stamp are unchanged.
 */
package com.lanlara.morestatusbar.capability;

import net.minecraft.world.entity.player.Player;

public interface BaseCapabilitiesF {
    void setCapabilities(float capabilities);
    float getCapabilities();
    void addCapabilities(float capabilities);
    void consumeCapabilities(float capabilities);
    void tick(Player player);
    void syncToClient(Player player);
    void setVersion(long version);
    long getVersion();
}
