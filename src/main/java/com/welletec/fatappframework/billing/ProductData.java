/*
 * Holds one product's SKU, title, description and price string for listener callbacks.
 */
package com.welletec.fatappframework.billing;

import com.welletec.fatapptrunk.NativeUse;

@NativeUse
public class ProductData {
  public String   mProduct;
  public String   mTitle;
  public String   mDescription;
  public String   mPrice;
}
