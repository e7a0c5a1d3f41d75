/*
 * Tracks which animations a player has been asked to play and, on each server tick, broadcasts the
 * one that should be showing. startAnim and stopAnim only flip flags. tick picks the winner,
 * clears every flag when a new game starts, and sends to all clients only when the chosen
 * animation changes.
 */
package com.lanlara.morestatusbar.capability.anim;

import com.lanlara.morestatusbar.client.anima.api.ServerAnimationUtil;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class AnimMgrImpl implements IAnimMgr {
    /**
     * One flag per Anim, all seeded false by the constructor, so get never yields null for a
     * constant.
     */
    private final Map<Anim, Boolean> anims = new HashMap<>();
    /**
     * Null until the first tick, so the first tick always broadcasts, even when the result is
     * NONE.
     */
    private Anim current;
    private long version;


    public AnimMgrImpl() {
        for(Anim anim : Anim.values()) {
            this.anims.put(anim, false);
        }
    }

    @Override
    public void tick(Player player) {

        if(player.m_9236_().f_46443_) return;

        Anim next = Anim.NONE;
        if(EvolutionGameManager.getCurrentGame().isPlaying()){
            // A changed game start time marks a new game, so flags left over from the previous
            // game are dropped before choosing.
            if(this.version != EvolutionGameManager.getCurrentGame().getStartTime()) {
                this.version = EvolutionGameManager.getCurrentGame().getStartTime();
                for(Anim anim : Anim.values()) {
                    this.anims.put(anim, false);
                }
            }
            // Enum declaration order is the priority: with CRYING and CHAT both set, CRYING wins.
            // Outside a running game, next stays NONE.
            for(Anim anim : Anim.values()) {
                if(anims.get(anim)) {
                    next = anim;
                    break;
                }
            }
        }

        if(this.current != next) {
            this.current = next;
            ServerAnimationUtil.playAnimationForAllClients(player, this.current.animationId);
        }
    }

    @Override
    public void startAnim(Anim anim) {
        this.anims.put(anim, true);
    }

    @Override
    public void stopAnim(Anim anim) {
        this.anims.put(anim, false);
    }

    @Override
    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public long getVersion() {
        return this.version;
    }
}
