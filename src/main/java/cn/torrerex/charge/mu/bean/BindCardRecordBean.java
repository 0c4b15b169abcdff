package cn.torrerex.charge.mu.bean;

/**
 * Bound UnionPay cards. Each card is a DataBean; status "ACTIVE" marks a usable card.
 */
public class BindCardRecordBean {

    public static class DataBean {
        private String status;
        private String cardNumber;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }
    }
}
