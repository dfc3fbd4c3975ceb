/*
 * Collects a friend to look up, from typed text, a picked contact or a scan result, and opens
 * SearchResultActivity with it under the "data" extra. Typed text reaches performSearch through
 * the keyboard's search action. Results arriving in onActivityResult are routed by request code: 0
 * is read as a contact URI, and 1 as a bundle whose "result" string AddFriendRunnable receives on
 * the handler. Touches and editor actions hide the keyboard, analytics sessions follow onResume
 * and onPause, and onDestroy dismisses any DialogHelper dialog.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class AddFriendMainActivity extends Activity implements View.OnTouchListener, TextView.OnEditorActionListener {
    /**
     * The activity itself, used as the Context for toasts and for starting SearchResultActivity.
     */
    Context context = this;
    private View contactButton;
    /**
     * Created during construction on the main thread, so runnables posted here run on the UI
     * thread after the current callback returns.
     */
    private Handler handler = new Handler();
    private View qrCodeButton;
    private EditText searchEdit;
    private ImageView searchArrow;
    private View sinaButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_main);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new AddFriendFinishListener(this));
        this.searchEdit = (EditText) findViewById(R.id.search_title);
        this.searchEdit.setOnEditorActionListener(this);
        this.searchArrow = (ImageView) findViewById(R.id.search_arrow);
        this.searchArrow.setOnClickListener(new AddFriendClickListener(this));
        this.sinaButton = findViewById(R.id.btn_sina);
        this.contactButton = findViewById(R.id.btn_contact);
        this.contactButton.setOnClickListener(new ContactClickListener(this));
        this.qrCodeButton = findViewById(R.id.btn_qrcode);
        this.qrCodeButton.setOnClickListener(new ScanQrClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle;
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The returned URI is queried as one contact row; an empty cursor returns
                    // silently with no toast.
                    Cursor contactCursor = managedQuery(data.getData(), null, null, null, null);
                    if (contactCursor.moveToFirst()) {
                        String contactId = contactCursor.getString(contactCursor.getColumnIndex("_id"));
                        contactCursor.getString(contactCursor.getColumnIndex("display_name"));
                        // The flag is compared as the string "1"; any other value shows the
                        // not-exist toast instead of searching.
                        if (contactCursor.getString(contactCursor.getColumnIndex("has_phone_number")).equalsIgnoreCase("1")) {
                            String number = "";
                            // Phone rows are matched by contact_id against the _id just read, and
                            // data1 holds the number text; with no rows, number stays "" and is
                            // still sent.
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                            // the last phone number of the contact is used
                            while (phones.moveToNext()) {
                                number = phones.getString(phones.getColumnIndex("data1"));
                            }
                            phones.close();
                            Intent intent = new Intent(this, SearchResultActivity.class);
                            intent.putExtra("data", number);
                            this.context.startActivity(intent);
                            return;
                        }
                        AppUtils.showToast(this.context, R.string.invalid_msg_search_noexist);
                        return;
                    }
                    return;
                case 1:
                    bundle = data.getExtras();
                    // Posting defers AddFriendRunnable until onActivityResult has returned; it
                    // gets only the "result" string from the extras.
                    this.handler.post(new AddFriendRunnable(this, bundle.getString("result")));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        DialogHelper.dismiss();
        super.onDestroy();
    }

    /**
     * Empty input shows the invalid-search toast and starts nothing; otherwise the text is sent as
     * typed, untrimmed, under the same "data" key used for a contact's number.
     */
    final void performSearch() {
        String searchId = this.searchEdit.getText().toString();
        if (searchId == null || searchId.length() <= 0) {
            AppUtils.showToast(this.context, R.string.invalid_msg_search_friend);
            return;
        }
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("data", searchId);
        this.context.startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes land here, so tapping empty space hides the keyboard
        // before default handling.
        AppUtils.hideKeyboard(this.context, getWindow().getCurrentFocus());
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Every action still hides the keyboard and is reported as handled.
            case EditorInfo.IME_ACTION_SEARCH:
                performSearch();
                break;
        }
        AppUtils.hideKeyboard(this.context, getWindow().getCurrentFocus());
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboard(this.context, getWindow().getCurrentFocus());
        // Returning false leaves the event to the touched view's own handling.
        return false;
    }
}
