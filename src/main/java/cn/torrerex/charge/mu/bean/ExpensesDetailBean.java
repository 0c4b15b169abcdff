package cn.torrerex.charge.mu.bean;

/**
 * Detail of one charging order. totalCost is what is still to be paid and goes to the payment
 * screen as a double extra, together with orderId (long) and orderCode.
 */
public class ExpensesDetailBean {
    private long orderId;
    private String orderCode;
    private String chargerSerialNum;
    private String startTime;
    private String endTime;
    private int chargeSeconds;
    private double chargeFee;
    private double totalCost;
    private boolean paid;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getChargerSerialNum() {
        return chargerSerialNum;
    }

    public void setChargerSerialNum(String chargerSerialNum) {
        this.chargerSerialNum = chargerSerialNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getChargeSeconds() {
        return chargeSeconds;
    }

    public void setChargeSeconds(int chargeSeconds) {
        this.chargeSeconds = chargeSeconds;
    }

    public double getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(double chargeFee) {
        this.chargeFee = chargeFee;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
