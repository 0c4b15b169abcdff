/*
 * Plain data holder for one order as the backend reports it: text fields such as csno, alias,
 * station name, addr, typeName and lockStatus, a string status, a finish flag, and int fee, charge
 * time and retain values. Each getter and setter stores or returns its value as given, and nothing
 * here keeps status and finish in step.
 */
package cn.torrerex.charge.mu.bean;

/**
 * The user's current order as synced from the backend. Status is a string ("2" to "9"), the fee is
 * in cents and the charge time in minutes.
 */
public class SynchronizationBean {
    private long orderId;
    private String csno;
    private String alias;
    private String stationName;
    private String addr;
    private String typeName;
    private String desc;
    private String lockStatus;
    private String protocolVer;
    /**
     * Compared as text, so callers test with "2".equals(getStatus()) rather than parsing; it stays
     * null until set.
     */
    private String status;
    /**
     * A separate flag: setting status to any value leaves it unchanged, and the reverse.
     */
    private boolean finish;
    /**
     * Whole cents, so 1250 reads as 12.50 in the main unit after dividing by 100.
     */
    private int elecFee;
    /**
     * Whole minutes; 95 shows as 1 h 35 min when split by 60.
     */
    private int chargeTimeLen;
    private int retain;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getCsno() {
        return csno;
    }

    public void setCsno(String csno) {
        this.csno = csno;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getProtocolVer() {
        return protocolVer;
    }

    public void setProtocolVer(String protocolVer) {
        this.protocolVer = protocolVer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public int getElecFee() {
        return elecFee;
    }

    public void setElecFee(int elecFee) {
        this.elecFee = elecFee;
    }

    public int getChargeTimeLen() {
        return chargeTimeLen;
    }

    public void setChargeTimeLen(int chargeTimeLen) {
        this.chargeTimeLen = chargeTimeLen;
    }

    public int getRetain() {
        return retain;
    }

    public void setRetain(int retain) {
        this.retain = retain;
    }
}
