package com.ixsarel.social;

import android.app.Activity;

/** Entry only, so the screens that open it compile; the profile page itself is issue 16. */
public class DynamicOtherActivity extends Activity {
}
