/*
 * Sends the chat input's current text to the target user as a private message with the stored
 * token, and SendPMCallback handles the reply.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.PMSendParams;

class SendPMRunnable implements Runnable {

    final PMChatActivity activity;

    SendPMRunnable(PMChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // The text is read when run executes, not when the runnable is built, so it holds whatever
        // is typed at that moment.
        ApiCalls.pmSend(
                activity.context,
                new PMSendParams(AppConfig.getToken(
                        activity.context), activity.targetId,
                        activity.messageInput.getText().toString()).getParams(),
                new SendPMCallback(this));
    }
}
