package com.cyrarix.sdk.core.message;

/** Marker shared by the SDK's helper bases (AppUtil, WebViewUtils, HttpAuthHelper); it declares nothing. */
public interface AnsRequest {}
