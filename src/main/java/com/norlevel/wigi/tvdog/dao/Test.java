package com.norlevel.wigi.tvdog.dao;

/**
 * Has no fields or methods, so nothing depends on its state.
 */
public class Test {
}
