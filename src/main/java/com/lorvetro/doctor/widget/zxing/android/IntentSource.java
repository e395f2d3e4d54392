package com.lorvetro.doctor.widget.zxing.android;

/**
 * Enumerates the possible sources of barcode search intents. Useful for determining the format of
 * URI result fields.
 *
 */
public enum IntentSource {

  /**
   * Unused values still fix the ordinal order; reordering changes ordinal().
   */
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE

}
