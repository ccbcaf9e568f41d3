// Part of the backend stand-in: SMS codes (with the phone's inbox at stub/phone/inbox), registering a driver, passwords, phone change, bank card binding and the register pickers.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

class AccountRoutes {
    /** sendSms types: a code to register (or bind) a number no driver has, and one to reset a password. */
    private static final String REGISTER = "1";
    private static final String FORGET = "2";
    /** The auth state of papers the review refused; 2 is awaiting review. */
    private static final int REFUSED = 4;

    private final Store store;
    private final DriverRoutes drivers;
    private final SecureRandom random = new SecureRandom();

    AccountRoutes(Store store) {
        this.store = store;
        this.drivers = new DriverRoutes(store);
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/tms/tmsDriver/sendSms", this::sendSms);
        routes.put("stub/phone/inbox", r -> inbox(r.require("areaCode"), r.require("phone")));
        routes.put("api/tms/tmsDriver/verificationCode", r -> {
            checkCode(r.require("areaCode"), r.require("phone"), r.get("code"));
            return null;
        });
        routes.put("api/tms/tmsDriver/forgetPassword", this::forgetPassword);
        routes.put("api/tms/tmsDriver/registerDateEcho", this::registration);
        routes.put("api/tms/tmsDriver/newDriverRegister", this::newDriver);
        routes.put("api/tms/tmsDriver/updatePassword", this::updatePassword);
        routes.put("api/tms/tmsDriver/updateDriverPhone", this::updatePhone);
        routes.put("api/tms/area/getArea", r -> store.collection("areas"));
        routes.put("api/v2/car/getCarTypeList", r -> {
            JsonObject answer = new JsonObject();
            JsonArray types = new JsonArray();
            store.where("carTypes", "businessType", r.require("type")).forEach(types::add);
            answer.add("carTypeList", types);
            return answer;
        });
        routes.put("api/tms/tmsCarBrand/findAll", r -> store.collection("carBrands"));
        routes.put("api/tms/tmsVehicle/getColor", r -> store.collection("colors"));
        routes.put("api/tms/tmsBank/getBankList", r -> store.where("banks", "type", r.require("type")));
        routes.put("api/tms/driverWallet/getDriverBankCard", this::bankCard);
        routes.put("api/tms/driverWallet/addBank", this::addBank);
    }

    /**
     * Issues a random six-digit code to the number, as an SMS the phone receives: type 1 only for a
     * number no driver has (or whose registration the review refused), type 2 only for a registered one.
     */
    private Object sendSms(BackendServer.Request r) {
        String areaCode = r.require("areaCode");
        String phone = r.require("phone");
        String type = r.require("type");
        JsonObject driver = registered(areaCode, phone);
        boolean registered = driver != null;
        if (REGISTER.equals(type) && registered && !refused(driver)) {
            throw new BackendServer.Refusal("2003", "This phone number is already registered");
        }
        if (FORGET.equals(type) && !registered) {
            throw new BackendServer.Refusal("2001", "This phone number is not registered");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.collection("smsCodes").forEach(e -> {
            if (e.getAsJsonObject().get("phone").getAsString().equals(areaCode + phone)) {
                e.getAsJsonObject().addProperty("used", true);
            }
        });
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", areaCode + phone);
        sms.addProperty("code", code);
        sms.addProperty("used", false);
        sms.addProperty("content", "Your verification code is " + code);
        store.add("smsCodes", sms);
        return null;
    }

    /** The phone's side: the last SMS the number received. */
    private Object inbox(String areaCode, String phone) {
        List<JsonObject> received = store.where("smsCodes", "phone", areaCode + phone);
        if (received.isEmpty()) {
            throw new BackendServer.Refusal("3001", "No SMS for this number");
        }
        JsonObject last = received.get(received.size() - 1).deepCopy();
        last.remove("used");
        return last;
    }

    /** The code last sent to the number must match, and is spent by the step it completes. */
    private JsonObject checkCode(String areaCode, String phone, String code) {
        for (JsonObject sms : store.where("smsCodes", "phone", areaCode + phone)) {
            if (!sms.get("used").getAsBoolean() && sms.get("code").getAsString().equals(code)) {
                return sms;
            }
        }
        throw new BackendServer.Refusal("2004", "Incorrect verification code");
    }

    private JsonObject registered(String areaCode, String phone) {
        for (JsonObject driver : store.where("drivers", "phone", phone)) {
            if (driver.get("areaCode").getAsString().equals(areaCode)) {
                return driver;
            }
        }
        return null;
    }

    private Object forgetPassword(BackendServer.Request r) {
        String areaCode = r.require("areaCode");
        String phone = r.require("phone");
        JsonObject driver = registered(areaCode, phone);
        if (driver == null) {
            throw new BackendServer.Refusal("2001", "This phone number is not registered");
        }
        checkCode(areaCode, phone, r.get("code")).addProperty("used", true);
        driver.addProperty("password", r.require("password"));
        return null;
    }

    /** A form post, so that the passwords stay out of the URL. */
    private Object updatePassword(BackendServer.Request r) {
        if (!r.headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            throw new BackendServer.Refusal("1001", "The passwords must be posted as a form");
        }
        JsonObject driver = drivers.driver(r);
        if (!driver.get("password").getAsString().equals(r.get("password"))) {
            throw new BackendServer.Refusal("2005", "The old password is incorrect");
        }
        driver.addProperty("password", r.require("newPassword"));
        return null;
    }

    /** The new number needs the code sent to it and must not belong to another driver. */
    private Object updatePhone(BackendServer.Request r) {
        JsonObject driver = drivers.driver(r);
        String areaCode = r.require("areaCode");
        String phone = r.require("newPhone");
        if (!driver.get("phone").getAsString().equals(r.get("oldPhone"))) {
            throw new BackendServer.Refusal("2006", "The old phone number does not match");
        }
        if (registered(areaCode, phone) != null) {
            throw new BackendServer.Refusal("2003", "This phone number is already registered");
        }
        checkCode(areaCode, phone, r.get("code")).addProperty("used", true);
        driver.addProperty("areaCode", areaCode);
        driver.addProperty("phone", phone);
        return null;
    }

    /**
     * Registers the driver with the vehicle and an empty wallet, as sent in one multipart form: the code sent to the
     * number, every required item, and the photos, kept by their file names. The driver's papers
     * await review (auth state 2) and the driver can log in at once. A registration the review
     * refused is sent again under its id; a photo not sent again keeps the one on file.
     */
    private Object newDriver(BackendServer.Request r) {
        String areaCode = r.require("areaCode");
        String phone = r.require("phone");
        JsonObject existing = registered(areaCode, phone);
        if (existing != null && !(refused(existing) && existing.get("id").getAsString().equals(r.get("id")))) {
            throw new BackendServer.Refusal("2003", "This phone number is already registered");
        }
        JsonObject sms = checkCode(areaCode, phone, r.get("code"));
        // Filled apart and kept only once every item passed.
        JsonObject driver;
        JsonObject vehicle;
        if (existing == null) {
            String id = String.valueOf(nextId("drivers", ""));
            driver = new JsonObject();
            driver.addProperty("id", id);
            driver.addProperty("secret", "s-" + id);
            driver.addProperty("image", "");
            driver.addProperty("status", 1);
            driver.addProperty("workStatus", 0);
            driver.addProperty("tmsVehicle", "v-" + id);
            driver.addProperty("type", "1");
            driver.addProperty("referralCode", "D" + id);
            vehicle = new JsonObject();
            vehicle.addProperty("id", "v-" + id);
            vehicle.addProperty("driverId", id);
        } else {
            driver = existing.deepCopy();
            vehicle = store.first("vehicles", "driverId", driver.get("id").getAsString()).deepCopy();
        }
        driver.addProperty("areaCode", areaCode);
        driver.addProperty("phone", phone);
        driver.addProperty("password", r.require("password"));
        String name = r.require("firstName") + " " + r.require("lastName");
        driver.addProperty("firstName", r.get("firstName"));
        driver.addProperty("lastName", r.get("lastName"));
        driver.addProperty("name", name);
        driver.addProperty("username", name);
        for (String key : new String[]{"email", "card", "licenseDate", "areaId"}) {
            driver.addProperty(key, r.require(key));
        }
        for (String key : new String[]{"sex", "driverType", "businessType"}) {
            driver.addProperty(key, Integer.parseInt(r.require(key)));
        }
        driver.addProperty("usersAuth", 2);
        driver.addProperty("vehicleAuth", 2);
        photos(driver, r, "cardImage1", "cardImage2");
        optionalPhotos(driver, r, "licenseImage1", "licenseImage2");
        if (driver.get("licenseImage1").getAsString().isEmpty() && driver.get("licenseImage2").getAsString().isEmpty()) {
            throw new BackendServer.Refusal("1001", "Missing parameter licenseImage1");
        }
        for (String key : new String[]{"plateNumber", "vehicleThePerson", "carTypeId", "carBrandId", "vehicleColorId",
                "travelcardDateS", "travelcardDateE", "businessInsuranceDate"}) {
            vehicle.addProperty(key, r.require(key));
        }
        photos(vehicle, r, "travelcardImage", "carImage1");
        optionalPhotos(vehicle, r, "businessInsuranceImage");
        vehicle.addProperty("presentNumber", r.get("presentNumber"));
        sms.addProperty("used", true);
        if (existing == null) {
            store.add("drivers", driver);
            store.add("vehicles", vehicle);
            JsonObject wallet = new JsonObject();
            wallet.addProperty("driverId", driver.get("id").getAsString());
            wallet.addProperty("balance", 0);
            wallet.addProperty("balanceFunds", 0);
            wallet.addProperty("experienceAmount", 0);
            store.add("wallets", wallet);
        } else {
            driver.entrySet().forEach(item -> existing.add(item.getKey(), item.getValue()));
            JsonObject kept = store.first("vehicles", "driverId", driver.get("id").getAsString());
            vehicle.entrySet().forEach(item -> kept.add(item.getKey(), item.getValue()));
        }
        return null;
    }

    /** The next number for the collection's ids (after the prefix): above the seed's and every one given before. */
    private long nextId(String collection, String prefix) {
        JsonObject counters = store.object("counters");
        long last = counters.has(collection) ? counters.get(collection).getAsLong() : 0;
        for (JsonElement record : store.collection(collection)) {
            last = Math.max(last, Long.parseLong(record.getAsJsonObject().get("id").getAsString().substring(prefix.length())));
        }
        counters.addProperty(collection, ++last);
        return last;
    }

    /** Required photos: each sent, or already on file from the refused registration. */
    private static void photos(JsonObject record, BackendServer.Request r, String... names) {
        for (String photo : names) {
            if (!record.has(photo) || !r.get(photo).isEmpty()) {
                record.addProperty(photo, r.require(photo));
            }
        }
    }

    private static void optionalPhotos(JsonObject record, BackendServer.Request r, String... names) {
        for (String photo : names) {
            if (!record.has(photo) || !r.get(photo).isEmpty()) {
                record.addProperty(photo, r.get(photo));
            }
        }
    }

    private static boolean refused(JsonObject driver) {
        return driver.get("usersAuth").getAsInt() == REFUSED || driver.get("vehicleAuth").getAsInt() == REFUSED;
    }

    /**
     * What the number already registered with, when the review refused it, for the app to show
     * again: the driver's items and photos, and the vehicle's with the names of its type, brand
     * and colour. Nothing for any other number.
     */
    private Object registration(BackendServer.Request r) {
        JsonObject driver = registered(r.require("areaCode"), r.require("phone"));
        if (driver == null || !refused(driver)) {
            return null;
        }
        JsonObject echo = new JsonObject();
        for (String key : new String[]{"id", "firstName", "lastName", "card", "email", "sex", "businessType", "licenseDate",
                "cardImage1", "cardImage2", "licenseImage1", "licenseImage2"}) {
            echo.add(key, driver.get(key));
        }
        JsonObject vehicle = store.first("vehicles", "driverId", driver.get("id").getAsString());
        for (Map.Entry<String, JsonElement> item : vehicle.entrySet()) {
            if (!item.getKey().equals("id") && !item.getKey().equals("driverId")) {
                echo.add(item.getKey(), item.getValue());
            }
        }
        echo.addProperty("carTypeName", store.first("carTypes", "id", vehicle.get("carTypeId").getAsString()).get("name").getAsString());
        echo.addProperty("vehicleColorName", store.first("colors", "id", vehicle.get("vehicleColorId").getAsString()).get("name").getAsString());
        for (JsonElement brand : store.collection("carBrands")) {
            for (JsonElement model : brand.getAsJsonObject().getAsJsonArray("modelList")) {
                if (model.getAsJsonObject().get("id").getAsString().equals(vehicle.get("carBrandId").getAsString())) {
                    echo.add("carBrandName", brand.getAsJsonObject().get("brandName"));
                    echo.add("carBrandType", model.getAsJsonObject().get("name"));
                }
            }
        }
        return echo;
    }

    /** The driver's default card, or an empty card for a driver without one. */
    private Object bankCard(BackendServer.Request r) {
        JsonObject answer = new JsonObject();
        for (JsonObject card : store.where("bankCards", "driverId", drivers.id(r))) {
            if (card.get("isDefault").getAsInt() == 1) {
                answer.addProperty("id", card.get("id").getAsString());
                answer.addProperty("bankName", card.get("bankName").getAsString());
                answer.addProperty("bankCard", card.get("cardNo").getAsString());
                answer.addProperty("isDefault", 1);
            }
        }
        return answer;
    }

    /** Binds the card as the driver's default; the holder must be the driver, the bank one of the list. */
    private Object addBank(BackendServer.Request r) {
        JsonObject driver = drivers.driver(r);
        JsonObject bank = store.first("banks", "bankCode", r.require("bankCode"));
        if (bank == null) {
            throw new BackendServer.Refusal("2007", "Unknown bank");
        }
        String number = r.require("bankNumber");
        if (!number.matches("\\d{8,19}")) {
            throw new BackendServer.Refusal("2008", "Invalid bank account number");
        }
        if (!driver.get("phone").getAsString().equals(r.get("userPhone"))) {
            throw new BackendServer.Refusal("2009", "The card holder must be the driver");
        }
        for (JsonObject card : store.where("bankCards", "driverId", drivers.id(r))) {
            card.addProperty("isDefault", 0);
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", "b-" + nextId("bankCards", "b-"));
        card.addProperty("driverId", drivers.id(r));
        card.addProperty("bankName", bank.get("bankName").getAsString());
        card.addProperty("bankCode", bank.get("bankCode").getAsString());
        card.addProperty("cardNo", number);
        card.addProperty("name", r.require("userName"));
        card.addProperty("isDefault", 1);
        store.add("bankCards", card);
        return null;
    }
}
