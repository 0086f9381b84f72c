// Stand-in for the Android-AlertView library: only the members this app calls.
package com.bigkoo.alertview;

public interface OnDismissListener {

    /**
     * @param o the AlertView that was dismissed
     */
    void onDismiss(Object o);
}
