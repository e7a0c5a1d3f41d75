/*
 * Contract for a per-player animation manager: request or cancel an animation, tick it, and hold a
 * version stamp.
 */
package com.lanlara.morestatusbar.capability.anim;

import net.minecraft.world.entity.player.Player;

public interface IAnimMgr {

    void tick(Player player);

    void startAnim(Anim anim);

    void stopAnim(Anim anim);

    void setVersion(long version);

    long getVersion();
}
