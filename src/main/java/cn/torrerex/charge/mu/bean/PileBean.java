/*
 * Carries one charging pile's code, status text, gun serial number and two flags, with plain
 * getters and setters and no other logic.
 */
package cn.torrerex.charge.mu.bean;

public class PileBean {
    private String chargerCode;//桩编号
    private String chargerStatus;//桩状态
    private String chargerSerialNum;//枪号
    /**
     * Both flags start false until a setter changes them; nothing in this class ties them to
     * chargerStatus.
     */
    private boolean lost;
    private boolean click;

    public String getChargerCode() {
        return chargerCode;
    }

    public void setChargerCode(String chargerCode) {
        this.chargerCode = chargerCode;
    }

    public String getChargerStatus() {
        return chargerStatus;
    }

    public void setChargerStatus(String chargerStatus) {
        this.chargerStatus = chargerStatus;
    }

    public String getChargerSerialNum() {
        return chargerSerialNum;
    }

    public void setChargerSerialNum(String chargerSerialNum) {
        this.chargerSerialNum = chargerSerialNum;
    }

    public boolean isLost() {
        return lost;
    }

    public void setLost(boolean lost) {
        this.lost = lost;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
