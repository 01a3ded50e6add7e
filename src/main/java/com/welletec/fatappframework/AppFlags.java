package com.welletec.fatappframework;

/**
 * Process-wide switches read by the framework. debugLogging turns on the billing debug output.
 */
public final class AppFlags {
  public static boolean debugLogging = false;

  private AppFlags() {
  }
}
