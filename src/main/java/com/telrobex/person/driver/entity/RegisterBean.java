/*
 * Gathers registration data for one person and vehicle as public fields with no accessors or
 * checks. This covers contact and personal details, vehicle facts, dates and String fields for
 * several images. Callers read and write the fields directly.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

public class RegisterBean implements Serializable {

    /**
     * A fixed UID stops Java from deriving one from the class shape, so adding a field does not by
     * itself break reading older serialized instances.
     */
    private static final long serialVersionUID = 7171290347967136005L;

    public String id;
    public String phone;
    public String email;
    public String password;
    public String firstName;
    public String lastName;
    public String code;
    public int presentNumber;
    public String realName;
    public int from;
    public String areaId;
    public String areaCode;
    public int sex;
    public String vehicleThePerson;
    public String plateNumber;
    public String vehicleColorId;
    public String vehicleColorName;
    public String carTypeId;
    public String carTypeName;
    public String carBrandId;
    public String carBrandName;
    public String carBrandType;
    public String licenseDate;
    /**
     * The only field with a non-default starting value: a new instance starts at 1, every other
     * int at 0 and every String at null.
     */
    public int businessType = 1;
    public String cardImage1;
    public String licenseImage1;
    public String businessInsuranceDate;
    public String businessInsuranceImage;
    public String carImage1;
    public String card;
    public int driverType;
    public String cardImage2;
    public String licenseImage2;
    public String travelcardDateS;
    public String travelcardDateE;
    public String travelcardImage;
    public String travelcardImage2;
    public String accountId;
}
