package com.lanlara.morestatusbar.capability.s4.mood;

import com.lanlara.morestatusbar.capability.BaseCapabilitiesF;

/**
 * Marker type for the float mood capability; adds nothing to BaseCapabilitiesF.
 */
public interface IMood extends BaseCapabilitiesF {
}
