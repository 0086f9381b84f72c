/*
 * Declares an empty public class with no fields or methods.
 */
package com.norlevel.wigi.tvdog.dao;

public class Test {
}
