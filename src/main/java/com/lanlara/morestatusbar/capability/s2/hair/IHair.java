/*
 * Marker type for the hair capability, adding nothing to BaseCapabilities.
 */
package com.lanlara.morestatusbar.capability.s2.hair;

import com.lanlara.morestatusbar.capability.BaseCapabilities;

public interface IHair extends BaseCapabilities {
}
