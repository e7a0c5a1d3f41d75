/*
 * Holds one Forge capability handle for each per-player stat and for the animation manager, and
 * registers each interface type with Forge. The handles are created statically from type tokens.
 * They only become usable once register has run for the matching interface during the
 * RegisterCapabilitiesEvent, so any lookup through them must come after that event. Each of the
 * thirteen handles has a matching register call, and adding a capability needs both.
 */
package com.lanlara.morestatusbar.capability;

import com.lanlara.morestatusbar.capability.anim.IAnimMgr;
import com.lanlara.morestatusbar.capability.s1.thirst.IThirst;
import com.lanlara.morestatusbar.capability.s1.urine.IUrine;
import com.lanlara.morestatusbar.capability.s2.hair.IHair;
import com.lanlara.morestatusbar.capability.s2.liver.ILiver;
import com.lanlara.morestatusbar.capability.s3.baba.IBaba;
import com.lanlara.morestatusbar.capability.s3.san.ISan;
import com.lanlara.morestatusbar.capability.s4.blindness.IBlindness;
import com.lanlara.morestatusbar.capability.s4.mood.IMood;
import com.lanlara.morestatusbar.capability.s5.endurance.IEndurance;
import com.lanlara.morestatusbar.capability.s5.weight.IWeight;
import com.lanlara.morestatusbar.capability.s6.face.IFace;
import com.lanlara.morestatusbar.capability.s6.money.IMoney;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

public class ModCapabilities {
    /**
     * The empty anonymous subclass of CapabilityToken lets Forge read the generic type argument at
     * runtime, which is how this handle is tied to IThirst. The diamond infers that argument from
     * the field type.
     */
    public static final Capability<IThirst> THIRST = CapabilityManager.get(new CapabilityToken<>() {
    });

    public static final Capability<IEndurance> ENDURANCE = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final Capability<IBlindness> BLINDNESS = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final Capability<IBaba> BABA = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final Capability<IWeight> WEIGHT = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final Capability<IUrine> URINE = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final Capability<IMood> MOOD = CapabilityManager.get(new CapabilityToken<>() {
    });
    /**
     * From here on the type argument is written out; this has the same effect as the inferred form
     * above.
     */
    public static final Capability<ISan> SAN = CapabilityManager.get(new CapabilityToken<ISan>() {
    });
    public static final Capability<IHair> HAIR = CapabilityManager.get(new CapabilityToken<IHair>() {
    });
    public static final Capability<ILiver> LIVER = CapabilityManager.get(new CapabilityToken<ILiver>() {
    });
    public static final Capability<IAnimMgr> ANIMMGR = CapabilityManager.get(new CapabilityToken<IAnimMgr>() {
    });
    public static final Capability<IMoney> MONEY = CapabilityManager.get(new CapabilityToken<IMoney>() {
    });
    public static final Capability<IFace> FACE = CapabilityManager.get(new CapabilityToken<IFace>() {
    });

    /**
     * Must be hooked to the RegisterCapabilitiesEvent. An interface left out here leaves its
     * handle above unregistered.
     */
    public static void register(RegisterCapabilitiesEvent event) {
        event.register(IThirst.class);
        event.register(IEndurance.class);
        event.register(IBlindness.class);
        event.register(IBaba.class);
        event.register(IWeight.class);
        event.register(IUrine.class);
        event.register(IMood.class);
        event.register(ISan.class);
        event.register(IHair.class);
        event.register(ILiver.class);
        event.register(IAnimMgr.class);
        event.register(IMoney.class);
        event.register(IFace.class);
    }
}
