/*
 * Holds one coupon's fields with plain getters and setters, plus three helpers that derive display
 * text from those fields: a title built around the face value, a condition line formatted from a
 * string resource, and a use date cut down to its date part. The helpers only read fields, so
 * setters may run in any order before they are called.
 */
package cn.torrerex.charge.mu.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.torrerex.charge.mu.R;

public class CouponBean {
    private int id;//优惠券ID
    private String exchangeType;//定额抵扣
    private int exchangeValue;//面值
    /**
     * Minimum condition for use; zero means there is none, and getUseConditionText then returns an
     * empty string.
     */
    private int useCondition;
    private String exchangeDate;//购买时间
    private String pastDueDate;//过期时间
    private String useDate;//使用时间
    private boolean isPastDue;
    private boolean isUsed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Never null: with exchangeValue 20 the result is the fixed prefix, then "20", then the fixed
     * suffix.
     */
    public String getTitle() {
        return "抵扣电费" + exchangeValue + "元";
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public int getExchangeValue() {
        return exchangeValue;
    }

    public void setExchangeValue(int exchangeValue) {
        this.exchangeValue = exchangeValue;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so both come back as null; any other value is
     * returned unchanged.
     */
    public String getExpireTimeRange() {
        if (TextUtils.isEmpty(pastDueDate)) {
            return null;
        }
        return pastDueDate;
    }


    /**
     * Formats R.string.coupon_condition with useCondition as its one argument, so 50 fills the
     * placeholder with 50; for 0 no resource is read at all.
     */
    public String getUseConditionText(Context context) {
        return useCondition != 0 ? String.format(context.getResources().getString(R.string.coupon_condition),
                useCondition) : "";
    }

    public int getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(int useCondition) {
        this.useCondition = useCondition;
    }

    public String getExchangeDate() {
        return exchangeDate;
    }

    public void setExchangeDate(String exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    public String getPastDueDate() {
        return pastDueDate;
    }

    public void setPastDueDate(String pastDueDate) {
        this.pastDueDate = pastDueDate;
    }

    /**
     * Keeps the first ten characters of useDate; useDate must be set and at least that long, or
     * substring throws.
     */
    public String getUseDate() {
        return useDate.substring(0, 10);
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public boolean isPastDue() {
        return isPastDue;
    }

    public void setPastDue(boolean pastDue) {
        isPastDue = pastDue;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }
}
