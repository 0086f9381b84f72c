/*
 * Empty class with no members in the net package.
 */
package com.norlevel.wigi.tvdog.net;

public class Test {
}
