/*
 * Adds nothing to ToggleInputPanelClickListener; every toggle decision comes from the activity's
 * shared isEmojiPanelShown flag.
 */
package com.ixsarel.social;

/** The emoji button's toggle; the keywords button has the same one. */
class ToggleInputPanelAltClickListener extends ToggleInputPanelClickListener {

    ToggleInputPanelAltClickListener(PMChatActivity activity) {
        super(activity);
    }
}
