/*
 * Carries five String facts about a vehicle (brand name, brand type, color, type name and plate
 * number) through plain getters and setters. All of them start null and none are checked.
 */
package com.telrobex.person.driver.entity;

/**
 * Does not implement Serializable. If an instance sits in a non-transient field of a Serializable
 * object, Java serialization of that object throws NotSerializableException.
 */
public class VehicleAuthInfo {

    private String carBrandName;
    private String carBrandType;
    private String carColor;
    private String carTypeName;
    private String plateNumber;

    public String getCarBrandName() {
        return carBrandName;
    }

    public String getCarBrandType() {
        return carBrandType;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public void setCarBrandType(String carBrandType) {
        this.carBrandType = carBrandType;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
