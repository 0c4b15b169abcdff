package cn.torrerex.charge.mu.bean;

/**
 * Station list used by the expenses filter. Only the entries of "content" are parsed, as
 * ContentBean.
 */
public class StationIdsBean {

    public static class ContentBean {
        private long stationId;
        private String stationName;

        public long getStationId() {
            return stationId;
        }

        public void setStationId(long stationId) {
            this.stationId = stationId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }
    }
}
