/*
 * Interface that declares no members and no constants.
 */
package com.norlevel.wigi.tvdog.ui;

public interface UICommonResource {
}
