/*
 * Empties LoginActivity's password field after every change to the text it watches. The other two
 * callbacks do nothing, and the null check skips the clear when the field is not set.
 */
package com.ixsarel.social;

import android.text.Editable;
import android.text.TextWatcher;

class ClearTextWatcher implements TextWatcher {
    final LoginActivity activity;

    ClearTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.passwordInput != null) {
            activity.passwordInput.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
