/*
 * Adds nothing to BaseCapabilitiesF; it names the endurance type that EnduranceImpl implements.
 */
package com.lanlara.morestatusbar.capability.s5.endurance;

import com.lanlara.morestatusbar.capability.BaseCapabilitiesF;

public interface IEndurance extends BaseCapabilitiesF {
}
