/* Stand-in for the Pelsaro payment SDK (not the real library): the result messages shown to the user. */
package com.pelsaro.pay.sdk.util;

public class Str2Hex {
    public static final String pay_success = "Payment succeeded";
    public static final String pay_cancel = "Payment cancelled";
    public static final String paystatus_unknown = "Payment status unknown";
}
