package com.ibm.ejs.sm.client.ui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages from a resource bundle; a missing bundle or key gives the caller's default text.
 */
public class NLS {
	private ResourceBundle bundle;

	public NLS(String bundleName) {
		try {
			bundle = ResourceBundle.getBundle(bundleName);
		} catch (MissingResourceException e) {
			// no catalog: every message is its default text
		}
	}

	/** Returns the text for key, or defaultText when there is none. */
	public String getString(String key, String defaultText) {
		return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : defaultText;
	}

	/** Returns the text for key (or defaultText) with args filled in by MessageFormat. */
	public String getFormattedMessage(String key, Object[] args, String defaultText) {
		return MessageFormat.format(getString(key, defaultText), args);
	}
}
