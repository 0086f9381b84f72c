package com.norlevel.wigi.tvdog.tool;

/**
 * Empty class with no fields or methods, so it has no behaviour.
 */
public class Test {
}
