/*
 * Drives the driver wallet screens end to end against an in-process BackendServer whose JSON store
 * each test seeds, edits and reads back. logIn starts the server and a logged-in app before each
 * test, and stop shuts the server down after it. The helpers openWallet, tapOpen, tap and open
 * turn each started intent into a built CommonActivity and then settle the app, so the store's
 * effects are visible before the assertions. Tests cover balances, withdrawals with their fee and
 * check order, top-ups from the cash wallet, online and by ATM/CDM proof, paged statements,
 * experience money and the bound card.
 */
package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import app.build.config.ApiConfig;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.base.fragment.BaseWebFragment;
import com.ixdatro.common.base.mvp.view.MvpFragment;
import com.ixdatro.common.util.jump.ActivityParams;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.modules.comm.wallet.MyWalletCashFragment;
import com.telrobex.person.driver.modules.comm.wallet.MyWalletFundFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

/** The wallet, from the home screen's drawer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A new server for each test; its store holds the wallets, bills, bank cards, recharges and
     * config that the screens request.
     */
    private BackendServer backend;
    /**
     * The application Screens.loggedIn returns; the tests use it for started-activity queues,
     * strings and the content resolver.
     */
    private Application app;

    @Before
    public void logIn() throws Exception {
        backend = BackendServer.launch();
        // The storage and camera permissions are passed here for the receipt photo steps of the
        // top-up tests.
        app = Screens.loggedIn(backend, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // FileProvider keeps the roots of a process it saw before, whose files dir was another test's.
        Screens.forgetFileProviderRoots();
    }

    @After
    public void stop() {
        // Stops the server this test launched, so the next test's launch starts from its own
        // store.
        backend.stop();
    }

    /** Launcher → home → the drawer's funds-account row; the screen it opens, if any. */
    private Activity openWallet() throws Exception {
        HomeActivity home = Screens.openHome(app);
        // The loop body is empty because getNextStartedActivity both reads and removes an intent,
        // so after the loop the next intent read is the drawer row's own.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Screens home itself started (none of the wallet's).
        }
        ListView menu = home.findViewById(R.id.lv_navigation);
        // Position 1 of the drawer list is the funds-account row; the child view, its position and
        // id 0 are passed as a real item tap would pass them.
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        AppRunner.settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // A null intent means the row started nothing, as when no bank card is bound and a dialog
        // shows instead; callers assert that null.
        return next == null ? null : open(next);
    }

    /** Taps a view of the screen and opens the screen it starts. */
    private Activity tapOpen(Activity screen, int id) throws Exception {
        tap(screen, id);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The failure message carries the latest toast and dialog, which usually show why a tap
        // started nothing, such as a validation toast.
        assertNotNull("a screen started; toast " + Screens.toast() + ", dialog " + ShadowDialog.getLatestDialog(), next);
        return open(next);
    }

    private static void tap(Activity screen, int id) throws Exception {
        // Taps within half a second of the last one are ignored.
        Thread.sleep(500);
        screen.findViewById(id).performClick();
        // Settling runs the app's pending work, so requests to the server and the UI updates they
        // cause finish before the caller asserts.
        AppRunner.settle();
    }

    private Activity open(Intent intent) throws Exception {
        // Every wallet screen is a CommonActivity whose fragment comes from the intent's extras,
        // so one builder serves them all; setup runs create, start and resume.
        Activity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        AppRunner.settle();
        return activity;
    }

    /** A wallet screen opened as the app opens it, without going through home (for the rules). */
    private Activity screen(Class<? extends MvpFragment> fragment) throws Exception {
        // Puts an ActivityParams under the key params with no arguments, the same extra the app's
        // own jumps carry.
        return open(new Intent(app, CommonActivity.class).putExtra("params", new ActivityParams(fragment, null)));
    }

    /** A list screen once its pull-to-refresh, which runs as an animation, has loaded. */
    private static Activity refreshed(Activity list) throws Exception {
        // Two seconds of main-looper time let the refresh animation start the load, settle
        // completes the request, and two more seconds let the finishing animation run so the list
        // holds its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRunner.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return list;
    }

    /** The address the screen's web page loaded; the page makes its web view a moment after it opens. */
    private static String loadedUrl(Activity page) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.settle();
        // The web fragment is taken as the activity's first fragment, and Robolectric's shadow
        // reports the last URL its webView loaded.
        BaseWebFragment web = (BaseWebFragment) ((CommonActivity) page).getSupportFragmentManager().getFragments().get(0);
        return shadowOf(web.webView).getLastLoadedUrl();
    }

    private void config(String key, Object value) {
        // Replaces one key of the server's config object with the value as JSON. Only screens
        // opened afterwards see the change, which is why the tests reopen the withdraw screen
        // after each config change.
        backend.store.object("config").add(key, new Gson().toJsonTree(value));
    }

    private JsonObject wallet() {
        // Driver 1001's wallet record; its balance and balanceFunds fields are read and edited in
        // place, so changes show on a screen's next request.
        return backend.store.first("wallets", "driverId", "1001");
    }

    @Test
    public void balancesShowAndABindCardDialogWithoutACard() throws Exception {
        Activity wallet = openWallet();
        // The drawer rows show each balance with two decimals after a currency label: 120.50 in
        // cash and 20.00 in funds.
        assertEquals("RM 120.50", ((TextView) wallet.findViewById(R.id.aiv_cash_wallet).findViewById(R.id.tv_rightText)).getText().toString());
        assertEquals("RM 20.00", ((TextView) wallet.findViewById(R.id.aiv_fund_wallet).findViewById(R.id.tv_rightText)).getText().toString());

        Activity cash = tapOpen(wallet, R.id.aiv_cash_wallet);
        assertEquals("120.50", Screens.text(cash, R.id.wallet_restmoney));
        // Both detail screens are opened from the same wallet activity, which stays alive, so the
        // later event reaches it too.
        Activity fund = tapOpen(wallet, R.id.aiv_fund_wallet);
        assertEquals("20.00", Screens.text(fund, R.id.wallet_restmoney));
        // The unused experience money that has not expired shows as the fund wallet's notice.
        assertEquals("You have RM20.00 of experience money to use on fees.", Screens.text(fund, R.id.tv_experience));

        // A change in the stand-in shows once UPDATE_WALLET_INFO asks for it.
        wallet().addProperty("balance", 99);
        // The one event on the default EventBus updates both the cash screen and the wallet
        // screen; settle lets their requests come back.
        EventBus.getDefault().post(new EventBusMsg(EventType.UPDATE_WALLET_INFO));
        AppRunner.settle();
        // The stored balance 99 shows as 99.00, with two decimals, on both screens.
        assertEquals("99.00", Screens.text(cash, R.id.wallet_restmoney));
        assertEquals("RM 99.00", ((TextView) wallet.findViewById(R.id.aiv_cash_wallet).findViewById(R.id.tv_rightText)).getText().toString());

        // Without a bound card, the row asks to bind one instead.
        backend.store.collection("bankCards").remove(backend.store.first("bankCards", "driverId", "1001"));
        // With the bound card removed, the funds-account row starts no screen, so openWallet
        // returns null and a dialog shows the not-bound hint.
        assertEquals(null, openWallet());
        assertEquals(app.getString(R.string.hint_driver_wallet_not_bind_bank_card),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void withdrawingPaysOutToTheCardLessTheFee() throws Exception {
        Activity cash = tapOpen(openWallet(), R.id.aiv_cash_wallet);
        Activity withdraw = tapOpen(cash, R.id.btn_withdraw);
        // The bank name and the card number are separated by three spaces, as the screen formats
        // them.
        assertEquals("Maybank   5123456789012345", Screens.text(withdraw, R.id.withdraw_bankname));
        assertEquals("RM120.50", Screens.text(withdraw, R.id.tv_account_balance));
        // The instructions page comes from the stand-in.
        ((MulaTitleBar) withdraw.findViewById(R.id.titleBar)).getRightText().performClick();
        // The title bar's right text starts a web screen; its URL is the server's instructions
        // page under BASE_URL.
        assertEquals(ApiConfig.BASE_URL + "stub/pages/getDriverWithdrawInstructions", loadedUrl(open(shadowOf(app).getNextStartedActivity())));

        // The fee is the config's 2 %, taken out of the amount.
        Screens.type(withdraw, R.id.withraw_edittext, "100");
        // By default the fee is taken out of the amount: 2 % of 100 is 2.00, so 98.00 is credited.
        assertEquals("Credit amount RM98.00 Service fee: RM2.00", Screens.text(withdraw, R.id.tv_credited_amount));
        tap(withdraw, R.id.tv_withdraw);
        assertEquals(app.getString(R.string.total_withdraw), Screens.toast());
        assertTrue(withdraw.isFinishing());
        // The whole 100 leaves the balance, not just the credited 98: 120.50 - 100 = 20.50.
        assertEquals(20.50, wallet().get("balance").getAsDouble(), 1e-9);
        // The newest bill is the last element of the bills collection.
        JsonObject bill = backend.store.collection("bills").get(backend.store.collection("bills").size() - 1).getAsJsonObject();
        assertEquals("-100.00", bill.get("money").getAsString());
        // The bill title holds the card's last four digits, a bar, then the credited amount and
        // the fee.
        assertEquals("To Maybank ****2345|Credited RM98.00, fee RM2.00", bill.get("title").getAsString());
        // The cash screen, still open behind the withdraw screen, has fetched its balance again.
        assertEquals("20.50", Screens.text(cash, R.id.wallet_restmoney));

    }

    @Test
    public void withdrawChecksComeInOrderAndTheFeeFollowsTheConfig() throws Exception {
        // Opening the cash screen directly skips home and the drawer; the withdraw screen still
        // opens from its button.
        Activity withdraw = tapOpen(screen(MyWalletCashFragment.class), R.id.btn_withdraw);
        // The amount cleaner: no leading point or zeros, two decimals, at most the maximum.
        Screens.type(withdraw, R.id.withraw_edittext, ".5");
        // Each type replaces the whole text, and the cleaner rewrites it: .5 loses its point, 007
        // its zeros, 1.234 is cut to 1.23, and 6000 is capped at 5000.
        assertEquals("5", Screens.text(withdraw, R.id.withraw_edittext));
        Screens.type(withdraw, R.id.withraw_edittext, "007");
        assertEquals("7", Screens.text(withdraw, R.id.withraw_edittext));
        Screens.type(withdraw, R.id.withraw_edittext, "1.234");
        assertEquals("1.23", Screens.text(withdraw, R.id.withraw_edittext));
        Screens.type(withdraw, R.id.withraw_edittext, "6000");
        assertEquals("5000", Screens.text(withdraw, R.id.withraw_edittext));
        // Empty, below the minimum, above the balance: each stops before the stand-in.
        Screens.type(withdraw, R.id.withraw_edittext, "");
        tap(withdraw, R.id.tv_withdraw);
        // An empty amount is refused first, before the minimum is checked.
        assertEquals(app.getString(R.string.toast_data_cant_empty), Screens.toast());
        Screens.type(withdraw, R.id.withraw_edittext, "49.99");
        tap(withdraw, R.id.tv_withdraw);
        // 49.99 is under the minimum of 50, which is passed into the string's format.
        assertEquals(app.getString(R.string.withdraw_min_text, "50"), Screens.toast());
        Screens.type(withdraw, R.id.withraw_edittext, "120.51");
        tap(withdraw, R.id.tv_withdraw);
        // 120.51 is one cent over the 120.50 balance.
        assertEquals(app.getString(R.string.withdraw_money, "120.51"), Screens.toast());

        // A fee paid on top must fit the balance too.
        config("withdrawalsFeeDebitWay", 2);
        withdraw = tapOpen(screen(MyWalletCashFragment.class), R.id.btn_withdraw);
        Screens.type(withdraw, R.id.withraw_edittext, "119");
        // With the fee paid on top, 119 is credited whole and 2 % of it, 2.38, is added: 119 +
        // 2.38 = 121.38 is over 120.50, so the balance check refuses it.
        assertEquals("Credit amount RM119.00 Service fee: RM2.38", Screens.text(withdraw, R.id.tv_credited_amount));
        tap(withdraw, R.id.tv_withdraw);
        assertEquals(app.getString(R.string.withdraw_money, "119"), Screens.toast());

        // Not verified for withdrawals: the config's message, before any other check.
        config("presentationVerification", false);
        withdraw = tapOpen(screen(MyWalletCashFragment.class), R.id.btn_withdraw);
        // With presentationVerification false, even an empty amount gets the config's dialog,
        // which shows this check runs before the empty-amount check.
        tap(withdraw, R.id.tv_withdraw);
        assertEquals("Withdrawals are not open for your account yet.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        // The platform bears the fee; without a card the withdrawal is refused last.
        config("presentationVerification", true);
        // Fee payer 1 makes the platform bear the fee, so the credited line has no fee part.
        config("withdrawalsFeePayObject", 1);
        Activity cash = screen(MyWalletCashFragment.class);
        // The card is removed after the cash screen opens, so the withdraw form still opens and
        // the missing card is caught only at submit.
        backend.store.collection("bankCards").remove(backend.store.first("bankCards", "driverId", "1001"));
        withdraw = tapOpen(cash, R.id.btn_withdraw);
        Screens.type(withdraw, R.id.withraw_edittext, "100");
        assertEquals("Credit amount RM100.00 ", Screens.text(withdraw, R.id.tv_credited_amount));
        tap(withdraw, R.id.tv_withdraw);
        assertEquals(app.getString(R.string.please_add_bank_card), Screens.toast());
        // The balance is unchanged, so none of the refused attempts reached a withdrawal.
        assertEquals(120.50, wallet().get("balance").getAsDouble(), 1e-9);
    }
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fundWalletTopsUpFromCashOnlineAndByAtmProof() throws Exception {
        Activity fund = tapOpen(openWallet(), R.id.aiv_fund_wallet);
        Activity step = tapOpen(fund, R.id.tv_account_recharge);
        // The online maximum shows on the top-up step before any amount is typed.
        assertEquals("Maximum online top-up: RM3000.", Screens.text(step, R.id.tv_online_topup_max));
        // The submit text opens a web screen whose URL is the server's recharge page.
        assertEquals(ApiConfig.BASE_URL + "stub/pages/findRecharge", loadedUrl(tapOpen(step, R.id.tv_submit)));

        // From the cash wallet: the stand-in moves the money.
        Screens.type(step, R.id.et_recharge_number, "20");
        ((RadioButton) step.findViewById(R.id.rb_wallet_cash)).setChecked(true);
        tap(step, R.id.tv_next_step);
        assertEquals(app.getString(R.string.transfer_to_funds_success), Screens.toast());
        assertTrue(step.isFinishing());
        // 20 moves from cash to funds: 120.50 - 20 = 100.50 in cash and 20 + 20 = 40.00 in funds.
        assertEquals(100.50, wallet().get("balance").getAsDouble(), 1e-9);
        assertEquals(40.00, wallet().get("balanceFunds").getAsDouble(), 1e-9);
        // The fund screen asks for its balance again once the top-up is answered.
        AppRunner.settle();
        assertEquals("40.00", Screens.text(fund, R.id.wallet_restmoney));

        // Online: the browser opens the stand-in's payment page.
        step = tapOpen(fund, R.id.tv_account_recharge);
        Screens.type(step, R.id.et_recharge_number, "50");
        ((RadioButton) step.findViewById(R.id.rb_online)).setChecked(true);
        tap(step, R.id.tv_next_step);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent's data URL is fetched from the running server, and the page names the
        // amount with two decimals.
        try (InputStream page = new URL(browser.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Pay RM50.00"));
        }

        // ATM/CDM: the bank paid into, the date and time paid, the receipt photo.
        Screens.type(step, R.id.et_recharge_number, "30");
        ((RadioButton) step.findViewById(R.id.rb_atmcdm)).setChecked(true);
        // Choosing ATM/CDM opens a proof form that carries the amount, so 30 shows as 30.00.
        Activity proof = tapOpen(step, R.id.tv_next_step);
        assertEquals("30.00", Screens.text(proof, R.id.tv_recharge_amount));
        // A shot given up leaves no receipt, so the form is not complete without one.
        tap(proof, R.id.tv_receipt);
        assertNotNull(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.take_a_photo)));
        // The capture is cancelled with RESULT_CANCELED and no data, so no receipt is kept.
        shadowOf(proof).receiveResult(shadowOf(proof).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        chooseBank(proof, "Maybank (company account)");
        tap(proof, R.id.rl_recharge_date);
        // Each picker is confirmed as soon as it opens, so the date and time are whatever the
        // wheels start at; the record check below compares against what the screen shows.
        confirmPicker();
        tap(proof, R.id.rl_recharge_time);
        confirmPicker();
        // The submit button stays unselected while the receipt is missing, even with the bank,
        // date and time set.
        assertFalse(proof.findViewById(R.id.tv_instant_recharge).isSelected());
        attachReceipt(proof);
        tap(proof, R.id.tv_instant_recharge);
        assertEquals(app.getString(R.string.recharge_success), Screens.toast());
        JsonObject recorded = backend.store.where("recharges", "driverId", "1001").get(0);
        // k-1 is the id the store holds for the chosen bank.
        assertEquals("k-1", recorded.get("bankId").getAsString());
        assertEquals("30.00", recorded.get("amount").getAsString());
        // rechargeDate joins the shown date and time with one space.
        assertEquals(Screens.text(proof, R.id.tv_recharge_date) + " " + Screens.text(proof, R.id.tv_recharge_time), recorded.get("rechargeDate").getAsString());
        assertTrue(recorded.get("image").getAsString().endsWith(".jpg"));
        // An ATM/CDM top-up only records a pending request: funds stay at 40.00 and the bill is
        // pending.
        assertEquals(40.00, wallet().get("balanceFunds").getAsDouble(), 1e-9);
        assertEquals("pending", backend.store.first("bills", "type", "Top-up (pending)").get("status").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topUpAmountsKeepTheirLimits() throws Exception {
        Activity fund = screen(MyWalletFundFragment.class);
        Activity step = tapOpen(fund, R.id.tv_account_recharge);
        // The amount cleaner: no leading point or zeros, two decimals, five whole digits.
        Screens.type(step, R.id.et_recharge_number, ".5");
        assertEquals("5", Screens.text(step, R.id.et_recharge_number));
        Screens.type(step, R.id.et_recharge_number, "1.999");
        // For top-ups, 1.999 is cut to 1.99, not rounded, and 123456 keeps its first five whole
        // digits, giving 12345.
        assertEquals("1.99", Screens.text(step, R.id.et_recharge_number));
        Screens.type(step, R.id.et_recharge_number, "123456");
        assertEquals("12345", Screens.text(step, R.id.et_recharge_number));

        Screens.type(step, R.id.et_recharge_number, "0");
        tap(step, R.id.tv_next_step);
        // Zero is refused as too small before the payment method matters.
        assertEquals(app.getString(R.string.recharge_amount_too_small), Screens.toast());
        Screens.type(step, R.id.et_recharge_number, "3000.01");
        ((RadioButton) step.findViewById(R.id.rb_online)).setChecked(true);
        tap(step, R.id.tv_next_step);
        // 3000.01 is one cent over the online limit of 3000.
        assertEquals(app.getString(R.string.online_topup_over_max, "3000"), Screens.toast());
        Screens.type(step, R.id.et_recharge_number, "120.51");
        ((RadioButton) step.findViewById(R.id.rb_wallet_cash)).setChecked(true);
        tap(step, R.id.tv_next_step);
        assertEquals(app.getString(R.string.wallet_balance_not_enough), Screens.toast());
        // From the cash wallet, 120.51 is over the 120.50 balance, and the balance stays
        // unchanged.
        assertEquals(120.50, wallet().get("balance").getAsDouble(), 1e-9);

        // An ATM/CDM proof below the minimum; a bank that prints a receipt number asks for it.
        Screens.type(step, R.id.et_recharge_number, "9.99");
        ((RadioButton) step.findViewById(R.id.rb_atmcdm)).setChecked(true);
        Activity proof = tapOpen(step, R.id.tv_next_step);
        chooseBank(proof, "RHB (company account)");
        // This bank asks for a receipt number and hides the date row.
        assertEquals(View.VISIBLE, proof.findViewById(R.id.rl_receipt_number).getVisibility());
        assertEquals(View.GONE, proof.findViewById(R.id.rl_recharge_date).getVisibility());
        attachReceipt(proof);
        // With the receipt attached but no receipt number typed, the submit button stays
        // unselected.
        assertFalse(proof.findViewById(R.id.tv_instant_recharge).isSelected());
        Screens.type(proof, R.id.et_receipt_number, "RHB-778");
        tap(proof, R.id.tv_instant_recharge);
        // 9.99 is below the ATM/CDM minimum, which the toast shows as 10.00, and no recharge is
        // recorded.
        assertEquals(app.getString(R.string.least_raw_amount) + "10.00", Screens.toast());
        assertTrue(backend.store.where("recharges", "driverId", "1001").isEmpty());
    }

    @Test
    public void statementsListByWalletInPagesOfTwentyAndOpenOneBill() throws Exception {
        // 24 copies of bill B0001; together with the existing bill they make up the 25 rows the
        // cash list reaches after loading more.
        for (int i = 1; i <= 24; i++) {
            JsonObject bill = backend.store.first("bills", "serialNumber", "B0001").deepCopy();
            // Serials run B11 to B124, so the last copy is B124, which the bill screen shows
            // later.
            bill.addProperty("serialNumber", "B1" + i);
            bill.addProperty("money", "-" + i + ".00");
            backend.store.add("bills", bill);
        }
        // A fund wallet bill stays out of the cash wallet's list.
        JsonObject fund = backend.store.first("bills", "serialNumber", "B0001").deepCopy();
        fund.addProperty("walletType", "moneyWallet");
        backend.store.add("bills", fund);
        Activity cash = tapOpen(openWallet(), R.id.aiv_cash_wallet);
        Activity statements = refreshed(tapOpen(cash, R.id.view_rest_detail));
        ListView list = statements.findViewById(R.id.listView);
        // The first page holds 20 rows, and the last copy added, at -24.00, tops the list.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("-24.00", ((TextView) list.getChildAt(0).findViewById(R.id.bill_money_text)).getText().toString());
        ((RefreshLayout) statements.findViewById(R.id.refreshLayout)).autoLoadMore();
        refreshed(statements);
        // Loading more adds the remaining 5, so 20 + 5 = 25, with the fund wallet bill still left
        // out.
        assertEquals(25, list.getAdapter().getCount());

        list.getChildAt(0).performClick();
        Activity bill = open(shadowOf(app).getNextStartedActivity());
        // The top row opens its bill: -24.00 shows as - RM 24.00, with serial B124 and balance
        // 120.50.
        assertEquals("- RM 24.00", Screens.text(bill, R.id.tv_money));
        assertEquals("B124", Screens.text(bill, R.id.tv_number));
        assertEquals("RM120.50", Screens.text(bill, R.id.tv_balance));

        // The records from before the two wallets.
        Activity old = refreshed(tapOpen(statements, R.id.tv_old_records));
        ListView oldList = old.findViewById(R.id.listView);
        // Old records come from a separate list, which holds one entry.
        assertEquals(1, oldList.getAdapter().getCount());
        assertEquals("+30.00", ((TextView) oldList.getChildAt(0).findViewById(R.id.bill_money_text)).getText().toString());
        assertEquals("Old account top-up", ((TextView) oldList.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void experienceMoneyAndTheBankCardShow() throws Exception {
        Activity wallet = openWallet();
        Activity experience = refreshed(tapOpen(tapOpen(wallet, R.id.aiv_fund_wallet), R.id.tv_experience));
        ListView list = experience.findViewById(R.id.experience_list);
        // Two grants are listed: the first is in use, and the second has expired.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("RM30.00", ((TextView) list.getChildAt(0).findViewById(R.id.amount)).getText().toString());
        assertEquals(app.getString(R.string.wallet_experience_status1), ((TextView) list.getChildAt(0).findViewById(R.id.experience_status)).getText().toString());
        // What was left of the money past its end date has expired.
        assertEquals(app.getString(R.string.wallet_experience_status3), ((TextView) list.getChildAt(1).findViewById(R.id.experience_status)).getText().toString());
        // The expired grant's unused 10.00 follows a full-width colon.
        assertEquals("：RM10.00", ((TextView) list.getChildAt(1).findViewById(R.id.expired_money)).getText().toString());

        // The card screen opens from the wallet screen opened first, which stays in place behind
        // the fund and experience screens.
        Activity card = tapOpen(wallet, R.id.aiv_card_manage);
        ListView cards = card.findViewById(R.id.bankcardlist);
        assertEquals("Maybank", ((TextView) cards.getChildAt(0).findViewById(R.id.bank_name)).getText().toString());
        assertEquals("5123456789012345", ((TextView) cards.getChildAt(0).findViewById(R.id.bank_card_number)).getText().toString());
    }

    /** Picks the bank on the bank list the proof screen opens, and hands it back. */
    private void chooseBank(Activity proof, String name) throws Exception {
        Activity banks = tapOpen(proof, R.id.rl_account_bank);
        ListView list = banks.findViewById(R.id.lv_bank);
        // Walks the rows shown rather than the adapter, so the bank must be among the visible
        // rows; clicking its name picks it and finishes the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.bank_list_name);
            if (name.equals(row.getText().toString())) {
                row.performClick();
            }
        }
        assertTrue(banks.isFinishing());
        // The bank list's result is handed back to the proof screen by hand, because separately
        // built activities do not pass results to each other here.
        shadowOf(proof).receiveResult(shadowOf(proof).getNextStartedActivityForResult().intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        AppRunner.settle();
        assertEquals(name, Screens.text(proof, R.id.tv_account_bank));
    }

    /** Confirms the date-time picker's wheels as they stand. */
    private void confirmPicker() throws Exception {
        // The picker is the latest popup window the app showed; tapping its OK text keeps the
        // wheels' current values.
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        assertNotNull(Screens.clickText(picker.getContentView(), app.getString(android.R.string.ok)));
        AppRunner.settle();
    }

    /** The receipt photo, taken with the camera app, which writes it where the capture intent says. */
    private void attachReceipt(Activity proof) throws Exception {
        tap(proof, R.id.tv_receipt);
        assertNotNull(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.take_a_photo)));
        ShadowActivity.IntentForResult capture = shadowOf(proof).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A 400×600 white bitmap is written as a JPEG at quality 90 into the URI the capture
        // intent names under EXTRA_OUTPUT, as a camera app would do.
        Bitmap receipt = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        receipt.eraseColor(Color.WHITE);
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            receipt.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with no data, so the screen must read the photo from the URI it handed
        // out.
        shadowOf(proof).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppRunner.settle();
    }
}
