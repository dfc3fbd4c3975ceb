/*
 * Completes a chat message deletion. When the server answers HTTP 200 with JSON status 0, the
 * message is removed from the local database and the chat history is reloaded.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.PMChatDao;
import com.ixsarel.kannb.data.database.entity.PMChatEntity;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteChatCallback implements ApiCalls.ResponseCallback {

    final ConfirmDeleteListener owner;

    private final PMChatEntity chatEntity;

    DeleteChatCallback(ConfirmDeleteListener owner, PMChatEntity chatEntity) {
        this.owner = owner;
        this.chatEntity = chatEntity;
    }


    @Override
    public void onResponse(int status, Object res, String err) {
        if (status == 200) {
            String json = (String) res;

            try {
                JSONObject result = new JSONObject(json);

                // Any other status, or a parse failure, leaves the local row in place, so local
                // data changes only after the server confirms.
                if (result.getInt("status") == 0) {
                    // The three-step owner chain ConfirmDeleteListener, ShowDeleteConfirmRunnable,
                    // ChatItemMenuListener reaches the chat screen's context and reload.
                    new PMChatDao(owner.owner.owner.activity.context).delete(chatEntity);
                    owner.owner.owner.activity.reloadHistory();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
