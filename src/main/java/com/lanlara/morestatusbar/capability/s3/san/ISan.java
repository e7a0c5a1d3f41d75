package com.lanlara.morestatusbar.capability.s3.san;

import com.lanlara.morestatusbar.capability.BaseCapabilities;

/**
 * SAN 能力接口 - 继承自基础能力接口
 */
public interface ISan extends BaseCapabilities {
}
