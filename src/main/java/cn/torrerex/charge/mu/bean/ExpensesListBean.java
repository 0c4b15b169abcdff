/*
 * Plain data holder for one order in a list of charges: order id, station name, charge time, total
 * cost, paid flag and start and end times. Each field has a getter and setter that store and
 * return the value unchanged, with no checks or conversion.
 */
package cn.torrerex.charge.mu.bean;

/**
 * One row of the expenses list. Times are kept as the strings the backend sends.
 */
public class ExpensesListBean {
    private long orderId;
    private String stationName;
    /**
     * Whole seconds, so 5400 here is 90 minutes; a display in minutes or hours divides by 60 or
     * 3600.
     */
    private int chargeSeconds;
    private double totalCost;
    private boolean paid;
    private String startTime;
    private String endTime;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getChargeSeconds() {
        return chargeSeconds;
    }

    public void setChargeSeconds(int chargeSeconds) {
        this.chargeSeconds = chargeSeconds;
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
}
