// Part of the backend stand-in: the driver's wallets (cash and fund balances, bills, experience money, bank card, top-ups and withdrawals).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each driver's wallet ("wallets": balance is the cash wallet, balanceFunds the fund wallet) with
 * its bills ("bills", newest first; "oldBills" are the records from before the two wallets), its
 * experience money ("experienceAmounts") and its top-up proofs ("recharges"). The withdrawal and
 * top-up rules come from "config"; the banks a top-up can be paid into from "banks" (type 2).
 */
class WalletRoutes {
    private static final String CASH = "balanceWallet";
    private static final String FUND = "moneyWallet";
    private static final int PAGE_SIZE = 20;
    private static final int ACTIVE = 0;
    private static final int EXPIRED = 1;
    private static final int USED = 2;

    private final Store store;
    private final DriverRoutes drivers;
    private int serial;

    WalletRoutes(Store store) {
        this.store = store;
        this.drivers = new DriverRoutes(store);
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/v2/driverWallet/getAccountInfo", this::accountInfo);
        routes.put("api/tms/driverWallet/getBankCard", r -> bankCard(drivers.id(r)));
        routes.put("api/tms/driverWallet/cashoutToBank", this::cashout);
        routes.put("api/v2/driverWallet/balanceToBalanceFunds", this::toFunds);
        routes.put("api/tms/driverWallet/getFPXMaxTopUpAmount", r -> {
            JsonObject max = new JsonObject();
            max.addProperty("maxTopUpAmount", config("fpxMaxTopUpAmount"));
            return max;
        });
        routes.put("api/tms/driverWallet/createFPXTopUpUrl", this::fpxTopUp);
        routes.put("api/tms/driverWallet/driverRecharge", this::recharge);
        routes.put("api/v2/driverWallet/findBillList", r -> {
            List<JsonObject> bills = new ArrayList<>();
            for (JsonObject bill : store.where("bills", "driverId", drivers.id(r))) {
                if (bill.get("walletType").getAsString().equals(r.require("walletType"))) {
                    bills.add(bill);
                }
            }
            JsonObject page = new JsonObject();
            page.add("billRecords", page(bills, r));
            return page;
        });
        routes.put("api/tms/tmsBillDetails/findBillList", r -> page(store.where("oldBills", "driverId", drivers.id(r)), r));
        routes.put("api/v2/driverWallet/getExperienceAmountList", r -> {
            JsonObject list = new JsonObject();
            JsonArray items = new JsonArray();
            experience(drivers.id(r)).forEach(items::add);
            list.add("list", items);
            return list;
        });
        // The pages the app opens in its web view, and the online payment page the browser opens.
        page(routes, "getDriverWithdrawInstructions", "Withdrawals",
                "Withdrawals go to your bound bank card. The service fee is shown before you confirm.");
        page(routes, "getDriverWalletClause", "Wallet terms", "Your cash wallet holds your earnings; your fund wallet pays the platform's fees.");
        page(routes, "getDriverWalletLegalTerms", "Wallet legal terms", "Balances are held on your behalf and paid out on request.");
        page(routes, "findRecharge", "How to top up", "Top up from your cash wallet, online banking, or at an ATM/CDM with the receipt.");
        page(routes, "getJomPayRechargeGuide", "JomPAY guide", "Pay with JomPAY from your bank's app, then upload the receipt.");
        routes.put("stub/pages/fpx", r -> {
            JsonObject topUp = store.first("topUps", "id", r.require("id"));
            if (topUp == null) {
                throw new BackendServer.Refusal("404", "No such payment");
            }
            return BackendServer.Raw.html("FPX payment", "Pay RM" + topUp.get("amount").getAsString() + " to top up your fund wallet.");
        });
    }

    private void page(Map<String, BackendServer.Handler> routes, String name, String title, String text) {
        routes.put("stub/pages/" + name, r -> BackendServer.Raw.html(title, text));
        routes.put("api/tms/tmsArticle/" + name, r -> {
            JsonObject url = new JsonObject();
            url.addProperty("url", "stub/pages/" + name);
            return url;
        });
    }


    /** One page of the records, newest (last stored) first. */
    private static JsonArray page(List<JsonObject> records, BackendServer.Request r) {
        Collections.reverse(records);
        int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) {
            rows.add(records.get(i));
        }
        return rows;
    }

    private BigDecimal config(String key) {
        return store.object("config").get(key).getAsBigDecimal();
    }

    private JsonObject wallet(String driverId) {
        JsonObject wallet = store.first("wallets", "driverId", driverId);
        if (wallet == null) {
            throw new BackendServer.Refusal("401", "Please log in again");
        }
        return wallet;
    }

    /** The wallet with the driver's unused experience money as its notice; a driver without a card is sent to bind one. */
    private Object accountInfo(BackendServer.Request r) {
        String driverId = drivers.id(r);
        JsonObject wallet = wallet(driverId);
        if (store.where("bankCards", "driverId", driverId).isEmpty()) {
            throw new BackendServer.Refusal("2078", "Please bind a bank card first");
        }
        JsonObject info = wallet.deepCopy();
        BigDecimal experience = BigDecimal.ZERO;
        for (JsonObject amount : experience(driverId)) {
            if (amount.get("status").getAsInt() == ACTIVE) {
                experience = experience.add(amount.get("overMoney").getAsBigDecimal());
            }
        }
        info.addProperty("announcementText", experience.signum() > 0 ? "You have RM" + money(experience) + " of experience money to use on fees." : "");
        List<JsonObject> proofs = store.where("recharges", "driverId", driverId);
        if (!proofs.isEmpty()) {
            JsonObject last = proofs.get(proofs.size() - 1);
            info.addProperty("driverRechargeRecord", "Last top-up: RM" + last.get("amount").getAsString() + " " + last.get("status").getAsString());
        }
        info.addProperty("withdrawalsMinMoney", config("withdrawalsMinMoney").toPlainString());
        return info;
    }

    /**
     * The driver's experience money: what is left (overMoney) of sumMoney after usedMoney; past its
     * endDate what is left expires (status 1), and once nothing is left it is used up (status 2).
     */
    private List<JsonObject> experience(String driverId) {
        List<JsonObject> amounts = store.where("experienceAmounts", "driverId", driverId);
        for (JsonObject amount : amounts) {
            BigDecimal left = amount.get("sumMoney").getAsBigDecimal().subtract(amount.get("usedMoney").getAsBigDecimal())
                    .subtract(amount.get("expiredMoney").getAsBigDecimal());
            int status = ACTIVE;
            if (LocalDate.parse(amount.get("endDate").getAsString()).isBefore(LocalDate.now()) && left.signum() > 0) {
                amount.addProperty("expiredMoney", amount.get("expiredMoney").getAsBigDecimal().add(left));
                left = BigDecimal.ZERO;
                status = EXPIRED;
            } else if (amount.get("status").getAsInt() == EXPIRED) {
                status = EXPIRED;
            } else if (left.signum() <= 0) {
                status = USED;
            }
            amount.addProperty("overMoney", left);
            amount.addProperty("status", status);
        }
        return amounts;
    }

    private JsonObject bankCard(String driverId) {
        JsonObject card = store.first("bankCards", "driverId", driverId);
        if (card == null) {
            throw new BackendServer.Refusal("2078", "Please bind a bank card first");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", card.get("id").getAsString());
        answer.addProperty("bankName", card.get("bankName").getAsString());
        answer.addProperty("bankCard", card.get("cardNo").getAsString());
        answer.addProperty("isDefault", card.get("isDefault").getAsInt());
        return answer;
    }

    /**
     * Pays the amount out to the driver's card. Unless the platform bears it (withdrawalsFeePayObject
     * 1), the fee is amount × withdrawalsProportion: taken on top of the amount with debit way 2,
     * else out of it.
     */
    private Object cashout(BackendServer.Request r) {
        String driverId = drivers.id(r);
        JsonObject wallet = wallet(driverId);
        JsonObject card = bankCard(driverId);
        JsonObject config = store.object("config");
        BigDecimal amount = new BigDecimal(r.require("amount"));
        if (config.get("isWithdrawals").getAsInt() != 1) {
            throw new BackendServer.Refusal("2080", "Withdrawals are closed");
        }
        if (amount.compareTo(config("withdrawalsMinMoney")) < 0 || amount.compareTo(config("withdrawalsMaxMoney")) > 0) {
            throw new BackendServer.Refusal("2081", "Withdrawals must be between RM" + config("withdrawalsMinMoney") + " and RM" + config("withdrawalsMaxMoney"));
        }
        BigDecimal fee = BigDecimal.ZERO;
        if (config.get("withdrawalsFeePayObject").getAsInt() != 1) {
            fee = amount.multiply(config("withdrawalsProportion")).setScale(2, RoundingMode.HALF_UP);
        }
        boolean onTop = fee.signum() > 0 && config.get("withdrawalsFeeDebitWay").getAsInt() == 2;
        BigDecimal debit = onTop ? amount.add(fee) : amount;
        BigDecimal balance = wallet.get("balance").getAsBigDecimal();
        if (debit.compareTo(balance) > 0) {
            throw new BackendServer.Refusal("2082", "Your cash balance is not enough");
        }
        wallet.addProperty("balance", balance.subtract(debit));
        String cardNo = card.get("bankCard").getAsString();
        bill(driverId, CASH, debit.negate(), "Withdrawal", "To " + card.get("bankName").getAsString() + " ****" + cardNo.substring(cardNo.length() - 4)
                + "|Credited RM" + money(onTop ? amount : amount.subtract(fee)) + ", fee RM" + money(fee), wallet.get("balance").getAsBigDecimal());
        return null;
    }

    private Object toFunds(BackendServer.Request r) {
        String driverId = drivers.id(r);
        JsonObject wallet = wallet(driverId);
        BigDecimal money = new BigDecimal(r.require("money"));
        BigDecimal balance = wallet.get("balance").getAsBigDecimal();
        if (money.signum() <= 0) {
            throw new BackendServer.Refusal("2083", "Enter an amount above zero");
        }
        if (money.compareTo(balance) > 0) {
            throw new BackendServer.Refusal("2082", "Your cash balance is not enough");
        }
        wallet.addProperty("balance", balance.subtract(money));
        wallet.addProperty("balanceFunds", wallet.get("balanceFunds").getAsBigDecimal().add(money));
        bill(driverId, CASH, money.negate(), "Transfer", "To fund wallet", wallet.get("balance").getAsBigDecimal());
        bill(driverId, FUND, money, "Top-up", "From cash wallet", wallet.get("balanceFunds").getAsBigDecimal());
        return null;
    }

    /** An online top-up waiting for payment on the stand-in's page; the gateway itself is not rebuilt. */
    private Object fpxTopUp(BackendServer.Request r) {
        String driverId = drivers.id(r);
        wallet(driverId);
        BigDecimal amount = new BigDecimal(r.require("amount"));
        if (amount.signum() <= 0 || amount.compareTo(config("fpxMaxTopUpAmount")) > 0) {
            throw new BackendServer.Refusal("2084", "Online top-ups must be above zero and at most RM" + config("fpxMaxTopUpAmount"));
        }
        JsonObject topUp = new JsonObject();
        topUp.addProperty("id", "fpx-" + (store.collection("topUps").size() + 1));
        topUp.addProperty("driverId", driverId);
        topUp.addProperty("amount", money(amount));
        topUp.addProperty("status", "waiting for payment");
        store.add("topUps", topUp);
        JsonObject url = new JsonObject();
        url.addProperty("topUpUrl", "http://" + r.headers.get("host") + "/stub/pages/fpx?id=" + topUp.get("id").getAsString());
        return url;
    }

    /**
     * An ATM/CDM top-up proof: the bank paid into, the amount (at least minRechargeAmount), the
     * receipt photo, and the receipt number for banks that print one (isUpInvoice 1) or else the
     * date and time paid. Recorded as a pending fund bill; the balance waits for the check.
     */
    private Object recharge(BackendServer.Request r) {
        String driverId = drivers.id(r);
        wallet(driverId);
        JsonObject bank = store.first("banks", "id", r.require("bankId"));
        if (bank == null) {
            throw new BackendServer.Refusal("2085", "Unknown bank account");
        }
        BigDecimal amount = new BigDecimal(r.require("amount"));
        if (amount.compareTo(config("minRechargeAmount")) < 0) {
            throw new BackendServer.Refusal("2086", "The minimum top-up amount is RM" + money(config("minRechargeAmount")));
        }
        JsonObject proof = new JsonObject();
        proof.addProperty("driverId", driverId);
        proof.addProperty("bankId", bank.get("id").getAsString());
        proof.addProperty("amount", money(amount));
        proof.addProperty("image", r.require("image"));
        if (bank.get("isUpInvoice").getAsInt() == 1) {
            proof.addProperty("rhbseqno", r.require("rhbseqno"));
        } else {
            proof.addProperty("rechargeDate", r.require("rechargeDate"));
        }
        proof.addProperty("status", "pending");
        store.add("recharges", proof);
        JsonObject bill = bill(driverId, FUND, amount, "Top-up (pending)", "ATM/CDM to " + bank.get("bankName").getAsString(),
                wallet(driverId).get("balanceFunds").getAsBigDecimal());
        bill.addProperty("status", "pending");
        return null;
    }

    /** Records a bill; the lists show the newest first. */
    private JsonObject bill(String driverId, String walletType, BigDecimal money, String type, String title, BigDecimal lastBalance) {
        JsonObject bill = new JsonObject();
        bill.addProperty("driverId", driverId);
        bill.addProperty("walletType", walletType);
        bill.addProperty("money", (money.signum() < 0 ? "-" : "") + money(money.abs()));
        bill.addProperty("type", type);
        bill.addProperty("title", title);
        bill.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        bill.addProperty("serialNumber", String.format(Locale.ROOT, "B%d%04d", System.currentTimeMillis() / 1000, ++serial));
        bill.addProperty("lastBalance", money(lastBalance));
        return store.add("bills", bill);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
