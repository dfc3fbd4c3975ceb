/*
 * Processes one page of chat messages fetched from the server. On HTTP 200 with JSON status 0 or
 * 4, it reads data.list and clears the stored conversation on the first load. It then writes each
 * message through a PMChatBuffer, owned by the session key and flushed on the last message.
 * Afterwards it may reschedule poll message 2 and a delayed reload, and it always clears the
 * activity's loading and initial-load flags.
 */
package com.ixsarel.social;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.PMChatBuffer;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.dao.PMChatDao;
import com.ixsarel.kannb.data.database.entity.PMChatEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchChatCallback implements ApiCalls.ResponseCallback {

    final FetchChatRunnable owner;

    private final int refresh;

    FetchChatCallback(FetchChatRunnable owner, int refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }


    @Override
    public void onResponse(int status, Object res, String err) {
        // length stays 0 on a non-200 reply, another status or a parse failure, which skips the
        // poll branch below.
        int length = 0;

        if (status == 200) {
            String json = (String) res;

            try {
                JSONObject result = new JSONObject(json);

                int statusCode = result.getInt("status");
                // Statuses 0 and 4 are both treated as carrying a message list; any other status
                // writes nothing.
                if (statusCode == 0 || statusCode == 4) {//获取到私信

                    JSONArray messages = result.getJSONObject("data").getJSONArray("list");
                    length = messages.length();


                    //写远端到本地库
                    GenericDao<PMChatEntity> dao = new PMChatDao(owner.activity.context);

                    // Only the first load wipes the stored rows for this session and target, so
                    // the fetched page replaces them rather than adding to them.
                    if (owner.activity.isInitialLoad) {
                        dao.deleteByOwnerAndId(AppConfig.sessionKey, owner.activity.targetId);
                    }

                    //批量写
                    PMChatBuffer buffer = new PMChatBuffer(owner.activity.context,
                            ((MyApplication) owner.activity.context.getApplicationContext()).getHandler());

                    if (length > 0) {
                        boolean flush;
                        for (int i = 0; i < length; i++) {
                            // Only the last message sets flush, e.g. with 10 messages the buffer
                            // is asked to flush only at index 9.
                            flush = (i == length - 1);

                            PMChatEntity chat = new Gson().fromJson(
                                    messages.getJSONObject(i).toString(), PMChatEntity.class);
                            chat.setOwner(AppConfig.sessionKey);

                            buffer.add(chat, flush);
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Only refresh fetches (mode 1) that returned at least one message touch the poll and
        // reload here.
        if (refresh == 1 && length != 0) {
            //刷新会话
            owner.activity.postDelayedReload();


            // Any queued poll is removed first, so at most one message 2 is pending afterwards.
            if (owner.activity.handler.hasMessages(2)) {
                owner.activity.handler.removeMessages(2);
            }

            // A page of exactly 10 messages triggers the poll at once; any other non-zero count
            // delays it by 10000 ms.
            if (length == 10) {
                owner.activity.handler.sendEmptyMessage(2);
            }
            else {
                owner.activity.handler.sendEmptyMessageDelayed(2, 10000L);
            }
        }


        // The initial load always calls postDelayedReload, even when the fetch failed or returned
        // nothing.
        if (owner.activity.isInitialLoad) {
            owner.activity.postDelayedReload();
        }

        // Both flags are reset on every outcome, failures included.
        owner.activity.isLoading = false;

        owner.activity.isInitialLoad = false;
    }
}
