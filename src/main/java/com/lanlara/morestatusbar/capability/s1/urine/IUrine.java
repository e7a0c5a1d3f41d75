/*
 * Marker type for the urine capability, adding nothing to BaseCapabilities.
 */
package com.lanlara.morestatusbar.capability.s1.urine;

import com.lanlara.morestatusbar.capability.BaseCapabilities;

public interface IUrine extends BaseCapabilities {
}
