/* Stand-in for the Pelsaro payment SDK (not the real library): callback of the payment page's result. */
package com.pelsaro.pay.sdk.interfaces;

import com.pelsaro.pay.sdk.base.PayResult;

public interface PayStateInterfaces {
    void getPayState(PayResult payResult);
}
