/* Stand-in for the Pelsaro payment SDK (not the real library): result callbacks of the payment channels. */
package com.pelsaro.pay.sdk.interfaces;

import com.pelsaro.pay.sdk.base.PayResult;

public interface OpenSdkInterfaces {
    void OpenSDKInterfaces(PayResult payResult);

    void MPayInterfaces(PayResult payResult);

    void AliPayInterfaces(PayResult payResult);

    void WeChatPayInterfaces(PayResult payResult);
}
