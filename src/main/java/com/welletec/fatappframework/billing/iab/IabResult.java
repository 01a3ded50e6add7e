package com.welletec.fatappframework.billing.iab;

/**
 * The outcome of a billing operation: a billing service response code (0 is success, 1 the user
 * cancelled) or one of IabHelper's own negative codes, with a message.
 */
public class IabResult {
  final int response;
  final String message;

  public IabResult(int response, String message) {
    this.response = response;
    this.message = message + " (response: " + response + ")";
  }

  public int getResponse() {
    return response;
  }

  public String getMessage() {
    return message;
  }

  public boolean isSuccess() {
    return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
  }

  @Override
  public String toString() {
    return "IabResult: " + message;
  }
}
