package cn.torrerex.charge.mu.bean;

/**
 * Logged-in user's session and profile as returned by the backend. Balance is kept as a string.
 */
public class ConfigBean {
    private String token;
    private String vipCode;
    private String mobile;
    private int countryCode;
    private String email;
    private String plateNumber;
    private String balance;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVipCode() {
        return vipCode;
    }

    public void setVipCode(String vipCode) {
        this.vipCode = vipCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
