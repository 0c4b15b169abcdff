/* Stand-in for the Pelsaro payment SDK (not the real library): a payment result, status "9000" meaning paid. */
package com.pelsaro.pay.sdk.base;

public class PayResult {
    private String resultStatus;
    private String result;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};result={" + result + "}";
    }
}
