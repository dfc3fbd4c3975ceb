package com.ixsarel.kannb.ui;

import android.webkit.WebChromeClient;

/**
 * Adds nothing, so WebChromeClient's default behaviour applies.
 */
public class CustomWebChromeClient extends WebChromeClient {
}
