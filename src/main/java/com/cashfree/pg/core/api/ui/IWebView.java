/*
 * Contract for a view that can load a page from a URL.
 */
package com.cashfree.pg.core.api.ui;

public interface IWebView {

  void loadURL(String url);
}
