/*
 * Drives the driver app's order chat end to end under Robolectric. Before each test, setup puts a
 * ride for passenger 3001 into the backend's store, signs the driver in from the launcher, and
 * waits until the chat is logged in. Each test then acts on real screens: notifications, the home
 * list, the chat activity, dialogs and popups. It checks the result on the views and in store
 * collections such as imMessages, chatRecords, userSentences and imFiles. AppRunner.settle and
 * main-looper idling follow each action so that posted work and network answers have landed before
 * an assertion runs. The helpers at the end walk view trees and read the newest stored message, so
 * many checks depend on the order in which messages were stored.
 */
package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdatro.base.imbridge.ImProvider;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.im.chat.MessageConverter;
import com.ixdatro.common.modules.im.activity.ChatActivity;
import com.ixdatro.common.modules.im.bean.ChatUser;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.file.FileUtil;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.photo.internal.ImageGridActivity;
import com.ixdatro.common.widget.photo.internal.PicSelectActivity;
import com.ixdatro.common.widget.preview.GPreviewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stub.backend.BackendServer;
import stub.backend.Push;

/** The order chat with the passenger, over the IM stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Replaced by the tests that stop the service and launch it again, so it always names the
     * instance that stop() shuts down and that lastMessage reads.
     */
    private BackendServer backend;
    private Application app;
    /**
     * Id of the ride created in setup. Passenger messages are tagged with it, and chat records are
     * looked up by it.
     */
    private String orderId;
    /**
     * The home activity returned by sign-in. The order list, the chat opened through
     * MessageConverter and logout all start from it.
     */
    private Activity home;

    /** From the launcher: the seeded driver signs in, reaches home and its chat signs in; a ride of passenger 3001 is under way. */
    @Before
    public void logInFromStart() throws Exception {
        // Launched before anything else so that the app's sign-in requests have something to
        // answer them.
        backend = BackendServer.launch();
        Map<String, String> params = new HashMap<>();
        params.put("startLat", "3.139");
        params.put("startLng", "101.6869");
        params.put("endLat", "3.1579");
        params.put("endLng", "101.7116");
        params.put("userId", "3001");
        // createOrder returns the new order; only its id is kept here.
        orderId = backend.orders.createOrder(params).get("id").getAsString();
        JsonObject order = backend.store.first("orders", "id", orderId);
        // Driver 1001 and state 103 are set on the order found in the store before sign-in, so the
        // ride already belongs to the signing-in driver when home first loads its list.
        order.addProperty("driverId", "1001");
        order.addProperty("state", 103);
        // Location permission is granted first. The returned application is used for system
        // services and shadows in every test.
        app = Screens.allowLocation();
        home = Screens.signInFromStart(app);
        // Waits up to 5000 ms for the push subscription on the topic derived from the client id.
        // Without it, pushes from later steps could be published before anyone listens.
        assertTrue(backend.broker.awaitSubscribed(Push.topic(AppUtil.getClientId()), 5000));
        // The chat signs in a second after its signature arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Settled after idling so that the delayed sign-in and its answer are fully processed
        // before the login check.
        AppRunner.settle();
        assertTrue(ChatManager.getInstance().isLoggedIn());
    }

    @After
    public void stop() {
        // Stops whichever instance the field holds last, including one relaunched inside a test.
        backend.stop();
    }

    /**
     * Full round trip: a passenger message raises a notification and tapping it opens the chat.
     * The driver's reply is stored from 1001 to 3001 with a chat record for the order, and the
     * passenger's receipt turns the bubble's status from unread to read.
     */
    @Test
    public void passengerMessageNotifiesAndDriverReplies() throws Exception {
        backend.chats.passengerSends("3001", "1001", orderId, "I am at the gate");
        AppRunner.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification, so the test expects the chat notice to be the first
        // one posted in this run.
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        // Named from the passenger's profile at the IM service.
        assertTrue(shadowOf(notice).getContentText().toString().startsWith("Siti Aminah"));
        // Sending the PendingIntent starts the activity it wraps. Screens.started then picks that
        // started intent up so it can be opened.
        notice.contentIntent.send();
        AppRunner.settle();
        Activity chat = Screens.open(Screens.started(app, ChatActivity.class));
        AppRunner.settle();
        // The first argument is the failure message: it lists every text found, so a miss shows
        // what the screen held.
        assertTrue(texts(chat.getWindow().getDecorView()).toString(), texts(chat.getWindow().getDecorView()).contains("I am at the gate"));
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("Coming");
        chat.findViewById(R.id.tv_btn_send).performClick();
        AppRunner.settle();
        // Read from the store rather than the screen, so this checks what actually reached the IM
        // service.
        JsonObject sent = lastMessage();
        assertEquals("1001", sent.get("from").getAsString());
        assertEquals("3001", sent.get("to").getAsString());
        assertEquals("Coming", sent.getAsJsonArray("elements").get(0).getAsJsonObject().get("text").getAsString());
        // Looks the record up by order id and reads that same field back, so it passes as soon as
        // any chat record exists for this order.
        assertEquals(orderId, backend.store.first("chatRecords", "tmsOrderId", orderId).get("tmsOrderId").getAsString());
        // The passenger reads it: the receipt marks it read.
        TextView status = ((RecyclerView) chat.findViewById(R.id.rcv_msg_list)).getChildAt(0).findViewById(R.id.tv_message_status);
        assertEquals(app.getString(R.string.unread_message), status.getText().toString());
        backend.chats.passengerReads("3001", "1001");
        AppRunner.settle();
        // Fetched again after the receipt, since the row may be rebound with new data.
        status = ((RecyclerView) chat.findViewById(R.id.rcv_msg_list)).getChildAt(0).findViewById(R.id.tv_message_status);
        assertEquals(app.getString(R.string.read_message), status.getText().toString());
    }

    /**
     * Two passenger messages raise the launcher badge and make the order row show "2". Opening the
     * chat from the row then zeroes ChatManager's count for 3001 and hides the row's counter.
     */
    @Test
    public void orderListBadgeOpensChatAndReadMarkClearsIt() throws Exception {
        // A baseline is taken first because the badge may already be nonzero; the check below only
        // asks that it grew.
        int before = badge();
        backend.chats.passengerSends("3001", "1001", orderId, "Where are you?");
        backend.chats.passengerSends("3001", "1001", orderId, "Hello?");
        AppRunner.settle();
        // Home counts the chat messages on the app's badge; the order's row shows them.
        assertTrue(badge() > before);
        // orderRow builds a fresh row view from the adapter, so the label reflects the adapter's
        // current data.
        assertEquals("2", ((TextView) orderRow().findViewById(R.id.tv_msg_unread)).getText().toString());
        Activity chat = openChatFromHome();
        assertTrue(texts(chat.findViewById(R.id.rcv_msg_list)).contains("Hello?"));
        assertEquals(0, ChatManager.getInstance().getUnreadCount("3001"));
        // A second orderRow call rebuilds the row after the chat opened, so GONE here shows that
        // the list's data itself was updated.
        assertEquals(View.GONE, orderRow().findViewById(R.id.tv_msg_unread).getVisibility());
    }

    /** Signing out of the app signs out of the chat: the IM service no longer takes the signature. */
    @Test
    public void logoutEndsTheChatSession() throws Exception {
        assertTrue(ImProvider.getService().isLoggedIn());
        // The signature the backend holds for driver 1001 after sign-in. A nonempty value proves a
        // live session before logout.
        String sig = backend.store.first("imSigs", "userId", "1001").get("sig").getAsString();
        assertTrue(!sig.isEmpty());
        SessionUtils.logout(home);
        AppRunner.settle();
        assertEquals(false, ImProvider.getService().isLoggedIn());
        // After logout the stored signature is the empty string.
        assertEquals("", backend.store.first("imSigs", "userId", "1001").get("sig").getAsString());
    }

    /** The unread count is what the passenger sent since the last read mark. */
    @Test
    public void unreadCountAfterReadMark() throws Exception {
        backend.chats.passengerSends("3001", "1001", orderId, "One");
        // No settle comes first: the count must be right as soon as passengerSends returns.
        assertEquals(1, ChatManager.getInstance().getUnreadCount("3001"));
        // Worked case: "One" gives 1, markRead brings it to 0, then "Two" gives 1 again.
        ChatManager.getInstance().markRead("3001");
        AppRunner.settle();
        assertEquals(0, ChatManager.getInstance().getUnreadCount("3001"));
        backend.chats.passengerSends("3001", "1001", orderId, "Two");
        // Addressed to driver 1002, so it must leave 1001's count for passenger 3001 at 1.
        backend.chats.passengerSends("3001", "1002", orderId, "To someone else");
        assertEquals(1, ChatManager.getInstance().getUnreadCount("3001"));
    }

    /**
     * 25 passenger messages: the chat opens showing 20 text rows, and a pull-to-refresh loads the
     * other 5.
     */
    @Test
    public void pullLoadsOlderPages() throws Exception {
        // 25 is more than one page of 20, which leaves 5 for the second page.
        for (int i = 1; i <= 25; i++) {
            backend.chats.passengerSends("3001", "1001", orderId, "Message " + i);
        }
        Activity chat = openChatFromHome();
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        // textMessages counts only items using the passenger's text layout, so time or system rows
        // do not affect the 20.
        assertEquals(20, textMessages(list));
        ((SmartRefreshLayout) chat.findViewById(R.id.refresh_layout)).autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRunner.settle();
        assertEquals(25, textMessages(list));
    }

    /** A cancelled order's chat is closed; a finished one stays open for a day, as its chat record says. */
    @Test
    public void canChatGateFollowsOrderState() throws Exception {
        // The order is cancelled through the order API, with a reason, before its chat is opened.
        backend.orders.cancelOrder(orderId, "Changed plans");
        // The state string "111" is passed as given to openChat. The checks then read the input's
        // enabled flag and its hint.
        EditText input = openChat(orderId, "111").findViewById(R.id.et_chat_message);
        assertEquals(false, input.isEnabled());
        assertEquals(app.getString(R.string.order_cancelled_alert), input.getHint().toString());
        // Finished 3600_000 ms (one hour) ago, which is within a day, so the input stays enabled.
        assertTrue(openChat(finishedOrder(3600_000), "107").findViewById(R.id.et_chat_message).isEnabled());
        // 2 * 24 * 3600_000 = 172,800,000 ms, two days, past the one-day window. The product still
        // fits in an int before it is widened to long.
        String ended = finishedOrder(2 * 24 * 3600_000);
        input = openChat(ended, "107").findViewById(R.id.et_chat_message);
        assertEquals(false, input.isEnabled());
        assertEquals(app.getString(R.string.trip_finished_cannot_send_msg), input.getHint().toString());
    }

    /**
     * The phrase list starts with a built-in phrase, and its last item adds a new one. An added
     * phrase is stored and shown at position 2; tapping phrase 0 sends it; deleting the added
     * phrase removes it. Afterwards the emoji panel fills the input.
     */
    @Test
    public void phrasesAddSendAndDelete() throws Exception {
        Activity chat = openChatFromHome();
        ListView phrases = chat.findViewById(R.id.lv_phrase);
        assertEquals("I have arrived at the pick-up point.", phraseText(phrases, 0));
        // The add entry is the adapter's last position.
        int add = phrases.getAdapter().getCount() - 1;
        // getView builds the clicked row without a recycled view; both position and id are passed
        // as the add index.
        phrases.performItemClick(phrases.getAdapter().getView(add, null, phrases), add, add);
        // The dialog opened by the add entry. Its custom view is the EditText that holds the new
        // phrase.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Please wait at the lobby");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        assertEquals("Please wait at the lobby", backend.store.collection("userSentences").get(0).getAsJsonObject().get("content").getAsString());
        // Position 2 means two built-in phrases come first and the new phrase comes before the add
        // entry, so the list holds 4 items here.
        assertEquals("Please wait at the lobby", phraseText(phrases, 2));
        phrases.performItemClick(phrases.getAdapter().getView(0, null, phrases), 0, 0);
        AppRunner.settle();
        // Tapping a phrase sends it at once; the newest stored message carries its text.
        assertEquals("I have arrived at the pick-up point.", lastMessage().getAsJsonArray("elements").get(0).getAsJsonObject().get("text").getAsString());
        // Row of the user phrase at position 2. Its delete control is found by its label, not by
        // id.
        ViewGroup row = (ViewGroup) phrases.getAdapter().getView(2, null, phrases);
        clickText(row, app.getString(R.string.delete));
        AppRunner.settle();
        assertEquals(0, backend.store.collection("userSentences").size());
        // After deletion: two built-in phrases plus the add entry make 3 items.
        assertEquals(3, phrases.getAdapter().getCount());
        chat.findViewById(R.id.rl_bottom_express).performClick();
        // The emoji grid is the first child of the express panel, which is shown once
        // rl_bottom_express is clicked.
        GridView emojis = (GridView) ((ViewGroup) chat.findViewById(R.id.rl_express)).getChildAt(0);
        // A null view is passed, so the item listener must work from the position alone.
        emojis.performItemClick(null, 0, 0);
        // The input then holds exactly the first emoji's text and nothing more.
        assertEquals("\uD83D\uDE00", ((EditText) chat.findViewById(R.id.et_chat_message)).getText().toString());
    }

    /**
     * A long press on the driver's own bubble offers copy, add-to-phrases and delete. Copy fills
     * the clipboard, add opens a prefilled dialog, and delete hides the message and stores 1001
     * under deletedFor.
     */
    @Test
    public void longPressCopiesDeletesAndQuotes() throws Exception {
        Activity chat = openChatFromHome();
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("Gate B please");
        chat.findViewById(R.id.tv_btn_send).performClick();
        AppRunner.settle();
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        // messageView returns the bubble's TextView. Each option closes the popup, so the long
        // press is repeated before each option.
        messageView(list, "Gate B please").performLongClick();
        popup().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Gate B please", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        messageView(list, "Gate B please").performLongClick();
        popup().findViewById(R.id.tv_add_useful_expressions).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gate B please", ((EditText) shadowOf(dialog).getView()).getText().toString());
        // Dismissed without saving, so no phrase is stored and the later checks see only the
        // delete.
        dialog.dismiss();
        messageView(list, "Gate B please").performLongClick();
        popup().findViewById(R.id.tv_delete).performClick();
        AppRunner.settle();
        assertEquals(false, texts(list).contains("Gate B please"));
        // Deletion is kept as a deletedFor entry that names the driver, so the last stored message
        // is still this one.
        assertEquals("1001", lastMessage().getAsJsonArray("deletedFor").get(0).getAsString());
    }

    @Test
    public void failedMessageIsResent() throws Exception {
        Activity chat = openChatFromHome();
        // Stopping the service before the tap makes the send fail.
        backend.stop();
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("Are you there?");
        chat.findViewById(R.id.tv_btn_send).performClick();
        AppRunner.settle();
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        // The status icon becomes visible on a row whose send failed.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_message_status).getVisibility());
        // The service is back (with a new store): the chat signs in again, with a new signature.
        backend = BackendServer.launch();
        AppRunner.settle();
        // One second of idling allows the delayed chat sign-in, the same delay that setup waits
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.settle();
        // Tapping the failure icon resends the message.
        list.getChildAt(0).findViewById(R.id.iv_message_status).performClick();
        AppRunner.settle();
        // The store is new, so its last message can only be the resend.
        assertEquals("Are you there?", lastMessage().getAsJsonArray("elements").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void photoFromCameraIsSentAndPreviewedOnTap() throws Exception {
        Activity chat = openChatFromHome();
        // Granted before the tap so that the app goes straight to capture instead of asking for
        // permission.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        chat.findViewById(R.id.layout_image_camera).performClick();
        // The capture intent carries EXTRA_OUTPUT, the Uri where the camera would write the photo.
        ShadowActivity.IntentForResult capture = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 64 by 48 RGB image, encoded as PNG, serves as the photo bytes.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] photo = png.toByteArray();
        // The bytes are written to the Uri the app gave the camera, so the app finds them when the
        // result comes back.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        // RESULT_OK is delivered with no data intent, so the app has to use its own output Uri.
        shadowOf(chat).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppRunner.settle();
        JsonObject image = lastMessage().getAsJsonArray("elements").get(0).getAsJsonObject();
        assertEquals("Image", image.get("type").getAsString());
        String stored = backend.store.first("imFiles", "id", image.get("file").getAsString()).get("data").getAsString();
        // The backend keeps uploaded files Base64-encoded, so equality here means the photo was
        // uploaded byte for byte.
        assertEquals(Base64.getEncoder().encodeToString(photo), stored);
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        list.getChildAt(0).findViewById(R.id.iv_msg_img).performClick();
        // Expects GPreviewActivity to have been started by the tap on the image.
        Screens.started(app, GPreviewActivity.class);
        // The passenger's photo comes from the service to the driver's chat.
        String file = backend.chats.passengerSendsPhoto("3001", "1001", orderId, photo)
                .getAsJsonArray("elements").get(0).getAsJsonObject().get("file").getAsString();
        AppRunner.settle();
        // Item view types are layout ids, so item 0 uses the left-hand image layout of a received
        // photo.
        assertEquals(R.layout.item_msg_img_left, list.getAdapter().getItemViewType(0));
        assertEquals(Base64.getEncoder().encodeToString(photo),
                Base64.getEncoder().encodeToString(Files.readAllBytes(new File(app.getCacheDir(), "tim/" + file).toPath())));
    }

    @Test
    public void albumPhotosAreSent() throws Exception {
        Activity chat = openChatFromHome();
        // The static list is replaced so that this test's two images are the ones handed to the
        // Gallery provider.
        ParcelTest.Gallery.files = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(app.getExternalFilesDir(null), "DCIM-" + i + ".png");
            // Widths 40 and 41 make the two PNGs differ.
            ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            ParcelTest.Gallery.files.add(file);
        }
        // Registers Gallery under MediaStore.AUTHORITY, so the app's media queries are answered by
        // it.
        Robolectric.setupContentProvider(ParcelTest.Gallery.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        chat.findViewById(R.id.layout_image_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        PicSelectActivity folders = (PicSelectActivity) Screens.open(album.intent);
        GridView folderGrid = folders.findViewById(R.id.gridview);
        // The first folder in the grid is opened; it is expected to hold both images.
        folderGrid.performItemClick(folderGrid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult folder = shadowOf(folders).getNextStartedActivityForResult();
        ImageGridActivity images = (ImageGridActivity) Screens.open(folder.intent);
        GridView imageGrid = images.findViewById(R.id.gridview);
        for (int i = 0; i < 2; i++) {
            // Clicks each image's selector view, which selects both images.
            imageGrid.getChildAt(i).findViewById(R.id.image).performClick();
        }
        // The confirm button finishes the image grid with its result.
        images.findViewById(R.id.bt).performClick();
        // Results are not passed between activities on their own here, so each finished screen's
        // code and intent are handed back by hand: images to folders, then folders to the chat.
        shadowOf(folders).receiveResult(folder.intent, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        shadowOf(chat).receiveResult(album.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        AppRunner.settle();
        JsonArray stored = backend.store.collection("imMessages");
        // Setup stores no messages, so exactly two stored messages means one for each selected
        // picture.
        assertEquals(2, stored.size());
        for (JsonElement message : stored) {
            assertEquals("Image", message.getAsJsonObject().getAsJsonArray("elements").get(0).getAsJsonObject().get("type").getAsString());
        }
    }

    @Test
    public void voiceIsRecordedSentAndPlayed() throws Exception {
        Activity chat = openChatFromHome();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Switches the input from text to the hold-to-talk button.
        chat.findViewById(R.id.iv_input_type).performClick();
        View hold = chat.findViewById(R.id.btn_audio_record);
        long pressed = System.currentTimeMillis();
        // ACTION_DOWN on the hold button starts recording.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The microphone's clip, where the recorder was told to write it (named by the time of the press).
        File clip = null;
        // The recorder names its file after the millisecond of the press, which lies between
        // pressed and now. A 4-byte file is written for every millisecond in that range so that
        // the expected name exists.
        for (long time = pressed; time <= System.currentTimeMillis(); time++) {
            clip = new File(FileUtil.getAudioDir(app), time + ".m4a");
            Files.write(clip.toPath(), new byte[]{1, 2, 3, 4});
        }
        // The press is held for 1600 ms, and the stored duration must still come out at least 2.
        Thread.sleep(1600);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRunner.settle();
        JsonObject sound = lastMessage().getAsJsonArray("elements").get(0).getAsJsonObject();
        assertEquals("Sound", sound.get("type").getAsString());
        assertTrue(sound.get("duration").getAsInt() >= 2);
        // Every file in the audio folder, including the extra per-millisecond ones, is registered
        // as 2000 ms long with no preparation delay, so playback can start whichever file the app
        // picks.
        for (File recorded : FileUtil.getAudioDir(app).listFiles()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        list.getChildAt(0).findViewById(R.id.layout_audio_msg).performClick();
        // The "doingAnimate" tag on the sound icon marks the playing animation.
        assertEquals("doingAnimate", list.getChildAt(0).findViewById(R.id.iv_audio_sound).getTag());
        // The passenger's clip is fetched from the service into the audio folder.
        String voice = Base64.getEncoder().encodeToString(new byte[]{5, 6, 7});
        // Calls the passenger send endpoint directly with a Base64 clip. The clip is URL-encoded
        // because Base64 can contain '+', '/' and '='.
        Screens.call(backend, "stub/passenger/sendChat?userId=3001&driverId=1001&orderId=" + orderId + "&duration=1&voice="
                + URLEncoder.encode(voice, "UTF-8"));
        AppRunner.settle();
        assertEquals(R.layout.item_msg_audio_left, list.getAdapter().getItemViewType(0));
        String uuid = lastMessage().getAsJsonArray("elements").get(0).getAsJsonObject().get("uuid").getAsString();
        // The clip is saved in the audio folder under the element's uuid and must hold the same 3
        // bytes.
        assertEquals(voice, Base64.getEncoder().encodeToString(Files.readAllBytes(new File(FileUtil.getAudioDir(app), uuid).toPath())));
    }

    @Test
    public void connectionIndicatorFollowsTheService() throws Exception {
        Activity chat = openChatFromHome();
        TextView title = ((MulaTitleBar) chat.findViewById(R.id.mtb_title_bar)).getTitleText();
        // The title's left compound drawable shows the connection state; it is compared by the
        // resource it was created from.
        assertEquals(R.mipmap.icon_chat_connected, shadowOf(title.getCompoundDrawables()[0]).getCreatedFromResId());
        backend.stop();
        AppRunner.settle();
        AppRunner.settle();
        assertEquals(R.mipmap.icon_chat_disconnected, shadowOf(title.getCompoundDrawables()[0]).getCreatedFromResId());
        // Relaunched so that @After has a running instance to stop.
        backend = BackendServer.launch();
    }

    /** A ride of the passenger that the driver finished the given time ago. */
    private String finishedOrder(long agoMillis) {
        Map<String, String> params = new HashMap<>();
        params.put("startLat", "3.139");
        params.put("startLng", "101.6869");
        params.put("endLat", "3.1579");
        params.put("endLng", "101.7116");
        // Unlike setup, no userId is passed. Only the id of the returned order is used.
        JsonObject finished = backend.orders.createOrder(params);
        JsonObject stored = backend.store.first("orders", "id", finished.get("id").getAsString());
        stored.addProperty("driverId", "1001");
        // State 107 is set with a finishTime of now minus agoMillis; for example, agoMillis
        // 3600_000 gives a finish one hour before now.
        stored.addProperty("state", 107);
        stored.addProperty("finishTime", System.currentTimeMillis() - agoMillis);
        return finished.get("id").getAsString();
    }

    /** The app icon's badge number, as last broadcast to the launcher. */
    private int badge() {
        List<Intent> badges = shadowOf(app).getBroadcastIntents();
        // Reads badge_count from the most recent broadcast of any action, or 0 when nothing has
        // been broadcast.
        return badges.isEmpty() ? 0 : badges.get(badges.size() - 1).getIntExtra("badge_count", 0);
    }

    private View orderRow() throws Exception {
        ListView orders = home.findViewById(R.id.list_view);
        // Home's answer may still be on its way: settle, within a bound, until the order's row is there.
        for (int i = 0; i < 5 && orders.getAdapter().getCount() == orders.getHeaderViewsCount() + orders.getFooterViewsCount(); i++) {
            AppRunner.settle();
        }
        // Screens.homeShows supplies the failure message when the order never appears.
        assertTrue(Screens.homeShows(home, backend), orders.getAdapter().getCount() > orders.getHeaderViewsCount() + orders.getFooterViewsCount());
        // Header views come first in the adapter, so the first data row sits at position
        // getHeaderViewsCount.
        return orders.getAdapter().getView(orders.getHeaderViewsCount(), null, orders);
    }

    /** The chat button (the passenger's picture) of the order's row on the home list. */
    private Activity openChatFromHome() throws Exception {
        // Tapping the row's avatar starts the chat activity, which is then fetched and opened.
        orderRow().findViewById(R.id.iv_avatar).performClick();
        Activity chat = Screens.open(Screens.started(app, ChatActivity.class));
        AppRunner.settle();
        return chat;
    }

    /** The chat as MessageConverter.openChat opens it from an order screen, for the seeded passenger. */
    private Activity openChat(String id, String state) throws Exception {
        // The passenger is built with id 3001 and user type "2". The driver side comes from the
        // cached current driver.
        ChatUser passenger = new ChatUser("Siti Aminah");
        passenger.setId("3001");
        passenger.setUserType("2");
        MessageConverter.openChat(home, id, state, SessionUtils.toChatUser(HomeDataCache.getCurrentDriver()), passenger);
        return Screens.open(Screens.started(app, ChatActivity.class));
    }

    /**
     * Counts adapter items with the left-hand text layout, which ignores other rows, such as the
     * driver's own messages.
     */
    private static int textMessages(RecyclerView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == R.layout.item_msg_text_left) {
                count++;
            }
        }
        return count;
    }

    private static String phraseText(ListView phrases, int position) {
        // Builds a fresh row with no recycled view and reads its phrase label.
        return ((TextView) phrases.getAdapter().getView(position, null, phrases).findViewById(R.id.tv_phrase)).getText().toString();
    }

    /**
     * Only bound children are scanned, so a message scrolled out of the list is not found and an
     * AssertionError is thrown.
     */
    private static View messageView(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tv_chat_msg);
            if (message != null && text.equals(message.getText().toString())) {
                return message;
            }
        }
        throw new AssertionError("no message " + text);
    }

    private static ViewGroup popup() {
        // The content of the newest popup window shown in the application.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Depth first. The return applies only to a matched view, so every matching TextView in the
     * tree gets clicked, not just the first.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private JsonObject lastMessage() {
        JsonArray messages = backend.store.collection("imMessages");
        // Newest by insertion order. An empty collection makes get(-1) throw.
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    /**
     * Collects texts depth first, a parent before its children. EditText and Button extend
     * TextView, so their texts are included too.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
