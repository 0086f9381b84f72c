/*
 * Empty class with no members in the tool package.
 */
package com.norlevel.wigi.tvdog.tool;

public class Test {
}
