package com.garrinor.garrinor_chat_app;

/**
 * Set skipPluginRegistration to start the activities without the generated plugin registrant.
 */
public final class INeed {
  public static boolean skipPluginRegistration;
}
