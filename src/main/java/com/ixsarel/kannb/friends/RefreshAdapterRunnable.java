/*
 * Tells the tab's adapter its data changed so the share list redraws; there is no cache or server
 * access.
 */
package com.ixsarel.kannb.friends;

class RefreshAdapterRunnable implements Runnable {
    final DynamicTab owner ;
    RefreshAdapterRunnable(DynamicTab owner)
    {
        this.owner=owner;
    }
    @Override
    public  void run()
    {
        owner.adapter.notifyDataSetChanged();
    }
}
