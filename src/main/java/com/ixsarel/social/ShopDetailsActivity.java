package com.ixsarel.social;

import android.app.Activity;

/** Entry only, so the screens that open it compile; the shop details page itself is issue 21. */
public class ShopDetailsActivity extends Activity {
}
