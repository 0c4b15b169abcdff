/*
 * Plain record for one charging station: identity, contact, address, AC and DC charger counts, two
 * prices, bookability, coordinates, distance and maximum output power, each behind a getter and
 * setter. Implementing Serializable lets the whole object travel through Java serialization, for
 * example as an Intent extra. Since the class declares no serialVersionUID, Java derives one from
 * the class shape, so adding or removing fields makes copies serialized before the change
 * unreadable.
 */
package cn.torrerex.charge.mu.bean;

import java.io.Serializable;

public class StationBean implements Serializable {
    private String stationId;
    private String stationName;//电站名字
    private String stationPhone;
    private String addr;
    private boolean privateStation;//是否是私桩
    private String contactType;
    /**
     * Free and total counts are stored independently for AC and DC; nothing here checks that free
     * stays at or below total.
     */
    private int acChargerFreeNum;
    private int acChargerTotalNum;
    private int dcChargerFreeNum;
    private int dcChargerTotalNum;
    private int onePhasePrice;
    private int threePhasePrice;
    /**
     * bookable is a stored flag only; this class does not derive it from the free charger counts.
     */
    private boolean bookable;
    /**
     * Longitude and latitude share this one string; it is stored as given and never parsed in this
     * class.
     */
    private String lonLat;
    /**
     * Distance is only stored; it is not computed from lonLat here.
     */
    private double  stationDist;
    private double maxOutputPower;

    public int getOnePhasePrice() {
        return onePhasePrice;
    }

    public void setOnePhasePrice(int onePhasePrice) {
        this.onePhasePrice = onePhasePrice;
    }

    public boolean isBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    public int getAcChargerFreeNum() {
        return acChargerFreeNum;
    }

    public void setAcChargerFreeNum(int acChargerFreeNum) {
        this.acChargerFreeNum = acChargerFreeNum;
    }

    public int getAcChargerTotalNum() {
        return acChargerTotalNum;
    }

    public void setAcChargerTotalNum(int acChargerTotalNum) {
        this.acChargerTotalNum = acChargerTotalNum;
    }

    public boolean isPrivateStation() {
        return privateStation;
    }

    public void setPrivateStation(boolean privateStation) {
        this.privateStation = privateStation;
    }

    public int getThreePhasePrice() {
        return threePhasePrice;
    }

    public void setThreePhasePrice(int threePhasePrice) {
        this.threePhasePrice = threePhasePrice;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public double getMaxOutputPower() {
        return maxOutputPower;
    }

    public void setMaxOutputPower(double maxOutputPower) {
        this.maxOutputPower = maxOutputPower;
    }

    public String getLonLat() {
        return lonLat;
    }

    public void setLonLat(String lonLat) {
        this.lonLat = lonLat;
    }

    public int getDcChargerFreeNum() {
        return dcChargerFreeNum;
    }

    public void setDcChargerFreeNum(int dcChargerFreeNum) {
        this.dcChargerFreeNum = dcChargerFreeNum;
    }

    public int getDcChargerTotalNum() {
        return dcChargerTotalNum;
    }

    public void setDcChargerTotalNum(int dcChargerTotalNum) {
        this.dcChargerTotalNum = dcChargerTotalNum;
    }

    public double getStationDist() {
        return stationDist;
    }

    public void setStationDist(double stationDist) {
        this.stationDist = stationDist;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationPhone() {
        return stationPhone;
    }

    public void setStationPhone(String stationPhone) {
        this.stationPhone = stationPhone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
