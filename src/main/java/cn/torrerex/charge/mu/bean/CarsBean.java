package cn.torrerex.charge.mu.bean;

import java.util.List;

/**
 * A car brand with its models. Passed between the sign-up pickers as JSON strings, so every field
 * needs both getter and setter to survive the round trip.
 */
public class CarsBean {
    private int brandId;
    private String brandName;
    private List<CarBrandModelsBean> carBrandModels;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<CarBrandModelsBean> getCarBrandModels() {
        return carBrandModels;
    }

    public void setCarBrandModels(List<CarBrandModelsBean> carBrandModels) {
        this.carBrandModels = carBrandModels;
    }

    public static class CarBrandModelsBean {
        private int modelId;
        private String modelName;
        private List<String> batteryCapacity;
        private List<String> manufacturingYear;

        public int getModelId() {
            return modelId;
        }

        public void setModelId(int modelId) {
            this.modelId = modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public List<String> getBatteryCapacity() {
            return batteryCapacity;
        }

        public void setBatteryCapacity(List<String> batteryCapacity) {
            this.batteryCapacity = batteryCapacity;
        }

        public List<String> getManufacturingYear() {
            return manufacturingYear;
        }

        public void setManufacturingYear(List<String> manufacturingYear) {
            this.manufacturingYear = manufacturingYear;
        }
    }
}
