/*
 * WebChromeClient subclass that overrides nothing, so it keeps default behavior.
 */
package com.syrono.jinrong.service;

import android.webkit.WebChromeClient;

public class MyWebChromeClient extends WebChromeClient {
}
