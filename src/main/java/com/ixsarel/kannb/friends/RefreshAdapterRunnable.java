package com.ixsarel.kannb.friends;

/**
 * Posted to the handler so the list redraws on the handler's thread.
 */
class RefreshAdapterRunnable implements Runnable {
    final DynamicTab owner ;
    RefreshAdapterRunnable(DynamicTab aowner)
    {
        owner=aowner;
    }
    @Override
    public  void run()
    {
        owner.adapter.notifyDataSetChanged();
    }
}
