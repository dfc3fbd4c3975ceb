/*
 * Long-pressing a chat message opens PMChatActivity's message menu for that message's entity.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.database.entity.PMChatEntity;

class MessageLongClickListener implements View.OnLongClickListener {
    final PMChatActivity.MessageAdapter adapter;

    private final PMChatEntity dto;

    MessageLongClickListener(PMChatActivity.MessageAdapter adapter, PMChatEntity dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.showMessageMenu(adapter.activity, dto);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
