// Stand-in for the Android-AlertView library: only the members this app calls.
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * @param o        the AlertView that was clicked
     * @param position AlertView.CANCELPOSITION (-1) for the cancel button, otherwise the index of
     *                 the item (destructive items first, then the others)
     */
    void onItemClick(Object o, int position);
}
