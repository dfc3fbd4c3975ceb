package com.ixsarel.social;

import android.os.Handler;
import android.os.Message;

class PMChatHandlerCallback implements Handler.Callback {

    final PMChatActivity activity;

    PMChatHandlerCallback(PMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what)  {
            // Message 2 is the poll. Any queued poll is removed and one rescheduled 10 s out, so
            // at most one is pending.
            case 2:
                // 重新排定下一次拉取 (10s)
                if (activity.handler.hasMessages(2)) {
                    activity.handler.removeMessages(2);
                }

                activity.handler.sendEmptyMessageDelayed(2, 10000L);

                activity.isLoading = true;
                activity.new LoadMessagesTask(true).execute();

                break;
            case 1:
                //刷新后自动滚动到底
                if (activity.messages.size() > 0) {
                    activity.listView.getRefreshableView().setSelection(activity.messages.size() - 1);
                }
                break;

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
