/*
 * Turns TIM messages into app ChatMessage objects: one for each text element, image element with
 * at least three sizes, and sound element whose file path stays inside the audio directory. Every
 * result carries the order id taken from the message's first custom element. Sound data is
 * downloaded into the app's audio directory, and the chat listeners hear about it when the
 * download finishes. The remaining helpers size audio bubbles, format durations and open
 * ChatActivity.
 */
package com.ixdatro.common.im.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.JsonParser;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.modules.im.activity.ChatActivity;
import com.ixdatro.common.modules.im.attachment.AudioAttachment;
import com.ixdatro.common.modules.im.attachment.ImageAttachment;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.modules.im.bean.ChatUser;
import com.ixdatro.common.modules.im.constant.MsgDirectionEnum;
import com.ixdatro.common.modules.im.constant.MsgTypeEnum;
import com.ixdatro.common.chat.api.listener.ChatListener;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.file.FileUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MessageConverter {

    /**
     * Appends a double quote to the seconds, so 12 becomes 12".
     */
    public static String formatDuration(long duration) {
        return duration + "\"";
    }

    /**
     * Works in two passes: the first finds the order id, the second builds messages. A message
     * with no custom element, or with an unparsable one, gets an empty order id. Elements of other
     * types produce nothing.
     */
    public static List<ChatMessage> toChatMessages(String toId, TIMMessage message) {
        String orderId = "";

        // only the first custom element is read for the order id
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            TIMElemType elemType = elem.getType();
            if (elemType == TIMElemType.Custom) {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                String data = new String(customElem.getData());
                try {
                    JsonParser parser = new JsonParser();
                    // Expects a JSON object with a string "orderId"; a missing key or bad JSON
                    // throws, is caught, and leaves the id empty.
                    orderId = parser.parse(data).getAsJsonObject().get("orderId").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        List<ChatMessage> result = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            TIMElemType elemType = elem.getType();
            if (elemType == TIMElemType.Text) {
                ChatMessage msg = buildMessage(toId, message);
                TIMTextElem textElem = (TIMTextElem) elem;
                msg.setMsgType(MsgTypeEnum.text);
                msg.setMessage(textElem.getText());
                msg.setMessageContent(msg.getMessage());
                msg.setOrderId(orderId);
                result.add(msg);
            } else if (elemType == TIMElemType.Image) {
                TIMImageElem imageElem = (TIMImageElem) elem;
                List<TIMImage> images = imageElem.getImageList();

                // Images with fewer than three versions are skipped. The first three URLs form the
                // path array, and the first one is also used as the main URL and as the file path.
                if (images.size() < 3) {
                    continue;
                }

                TIMImage image = images.get(0);

                ImageAttachment attachment = new ImageAttachment(image.getUrl());
                attachment.setPath(new String[]{images.get(0).getUrl(), images.get(1).getUrl(), images.get(2).getUrl()});
                attachment.setSize(image.getSize());

                int width = ScreenUtils.getScreenWidth();
                int height = ScreenUtils.getScreenHeight();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outWidth = (int) image.getWidth();
                options.outHeight = (int) image.getHeight();
                // Display size fits within 40% of the screen width and 37.5% of the screen height,
                // keeping the aspect ratio.
                options = ImageSizeHelper.scaleBounds(options, width * 0.4d, height * 0.375d);
                attachment.setWidth(options.outWidth);
                attachment.setHeight(options.outHeight);

                ChatMessage msg = buildMessage(toId, message);
                msg.setMsgType(MsgTypeEnum.image);
                msg.setAttachment(attachment);
                msg.setImageFilePath(image.getUrl());
                msg.setOrderId(orderId);
                result.add(msg);
            } else if (elemType == TIMElemType.Sound) {
                TIMSoundElem tmSound = (TIMSoundElem) elem;
                String rootPath = FileUtil.getAudioDir(CommonApplication.getApplication()).getAbsolutePath();
                File rootFile = new File(rootPath);
                if (!rootFile.exists()
                        || !rootFile.isDirectory()) {
                    rootFile.mkdirs();
                }
                String uuid = tmSound.getUuid();
                String outPath = rootPath + File.separator + uuid;
                // The sound uuid is joined to the audio directory and the result is checked by
                // canonical path. An element is skipped when its path would land outside the
                // directory, for example a uuid containing "../".
                if (!isInsideDir(rootFile, new File(outPath))) {
                    LogUtil.debug("语音路径无效");
                    continue;
                }

                AudioAttachment attachment = new AudioAttachment(outPath);
                attachment.setPath(outPath);
                attachment.setDuration(tmSound.getDuration());

                // The message is returned before the sound file is downloaded, so its audio path
                // may not exist yet.
                ChatMessage msg = buildMessage(toId, message);
                msg.setMsgType(MsgTypeEnum.audio);
                msg.setAttachment(attachment);
                msg.setRecordTime(tmSound.getDuration());
                msg.setAudioFilePath(outPath);

                msg.setOrderId(orderId);
                result.add(msg);

                File saved = new File(outPath);
                // Downloads when the file is missing, is not a regular file, or has a length
                // different from the sound's data size; a complete cached file is reused.
                if (!saved.exists() || !saved.isFile() || (saved.exists() && saved.isFile() && saved.length() != tmSound.getDataSize())) {
                    tmSound.getSoundToFile(outPath, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            LogUtil.debug("语音下载失败");
                        }

                        @Override
                        public void onSuccess() {
                            LogUtil.debug("语音下载成功");
                            // After the download, every registered chat listener gets
                            // onMessageSent with this message so it can refresh the now playable
                            // audio.
                            for (ChatListener ml : ChatManager.getInstance().messageListeners) {
                                ml.onMessageSent(msg);
                            }
                        }
                    });
                }
            }
        }
        return result;
    }

    /**
     * Adding a trailing separator to the base stops a sibling such as "/audio2" from matching
     * "/audio". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Width grows linearly from 17% of the screen width at 0 s to 50% at 60 s, and is capped from
     * 60 s on.
     * For example, with 1080 and 30 s: 183.6 + 178.2 = 361.8, giving 361.
     */
    public static void setAudioBubbleWidth(RelativeLayout audioLayout, long duration) {
        int max = ScreenUtils.getScreenWidth();
        float width;
        if (duration >= 60) {
            // Integer half of the screen width, e.g. 540 for 1080, which matches the 50% end of
            // the linear formula.
            width = ScreenUtils.getScreenWidth() / 2;
        } else {
            width = (float) (max * 0.17 + (max * 0.33 * duration) / 60);
        }
        ViewGroup.LayoutParams params = audioLayout.getLayoutParams();
        params.width = (int) width;
        audioLayout.setLayoutParams(params);
    }

    /**
     * Fills the fields shared by every element type. The direction comes from isSelf, and each
     * element gets its own random id even when several come from one TIM message.
     */
    private static ChatMessage buildMessage(String toId, TIMMessage message) {
        ChatMessage msg = new ChatMessage();
        msg.setTimMessage(message);
        msg.setTime(message.timestamp());
        msg.setFromId(message.getSender());
        msg.setDirect(message.isSelf() ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
        msg.setMsgId(UUID.randomUUID().toString());
        msg.setToId(toId);
        return msg;
    }

    /**
     * Starts ChatActivity with the extras "orderId", "orderState", "myself" and "chatUser"; the
     * putExtra calls compile only because ChatUser is Serializable or Parcelable.
     */
    public static void openChat(Activity activity, String orderId, String orderState, ChatUser myself, ChatUser chatUser) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderState", orderState);
        intent.putExtra("myself", myself);
        intent.putExtra("chatUser", chatUser);
        activity.startActivity(intent);
    }
}
