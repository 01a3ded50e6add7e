package com.welletec.android.keys;

/**
 * Holds the application-specific API key.
 */
public final class ApiKeys {

    public static final String getAppKey() {
    	// Returns the same fixed string on every call; the key is compiled into this class.
    	return "YOUR_API_KEY";
    }
}
