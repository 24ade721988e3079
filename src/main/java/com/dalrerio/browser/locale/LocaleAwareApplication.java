/*
 * Empty Application subclass that adds nothing, so it behaves exactly as a plain Application.
 */
package com.dalrerio.browser.locale;

import android.app.Application;

public class LocaleAwareApplication extends Application {
}
