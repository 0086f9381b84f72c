package com.norlevel.wigi.tvdog.ui;

/**
 * Interface with no members; implementing it requires no methods.
 */
public interface UICommonResource {
}
