/*
 * Adds nothing to BaseCapabilitiesF; it names the face type that FaceImpl implements and
 * FaceProvider exposes.
 */
package com.lanlara.morestatusbar.capability.s6.face;

import com.lanlara.morestatusbar.capability.BaseCapabilitiesF;

public interface IFace extends BaseCapabilitiesF {
}
