/*
 * Plays short spoken prompts and notification tones for AudioType values through one shared
 * instance that holds at most one MediaPlayer and one Ringtone at a time. play always stops and
 * releases whatever is held first. Then, if playback is enabled or the type is one of the three
 * ringtone types, it picks a resource by type and by whether LanguageUtil reports Chinese, and
 * hands off to startPlayback. Completion and error listeners release the player when a sound ends.
 * The enabled switch only gates the spoken prompts.
 */
package com.telrobex.person.driver.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.telrobex.person.driver.entity.AudioType;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.entity.LanguageType;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.locale.LanguageUtil;

/**
 * 音频播放器管理类
 * 支持按AudioType播放对应的MP3提示音
 * 支持开关控制
 * 基于LanguageUtil判断是否为中文，分别播放对应语言的音频
 */
public class AudioPlayer {

    /**
     * Created lazily by getInstance; the synchronized method makes sure the first creation happens
     * only once across threads.
     */
    private static AudioPlayer instance;
    /**
     * Set by play for spoken prompts and cleared to null by releasePlayers; while not null it is
     * stopped, reset and released only by this class.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by play for the three ringtone types; it is stopped in stopPlayback and only dropped in
     * releasePlayers.
     */
    private Ringtone ringtone;
    /** 播放器是否启用 */
    private Boolean enabled = true;

    /**
     * 获取单例实例
     */
    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * 启用音频播放
     */
    public void enable() {
        enabled = true;
    }

    /**
     * 禁用音频播放
     */
    public void disable() {
        // Sound that is already playing is not stopped here; it ends on its own or at the next
        // play call.
        enabled = false;
    }

    /**
     * 播放指定类型的音频
     * 若之前有正在播放的音频，会先停止并释放
     * 铃声类型（new_now/new_pre/new_book）在禁用状态下仍可播放
     *
     * @param audioType 音频类型
     */
    @de.greenrobot.event.Subscribe
    public void play(AudioType audioType) {
        // This runs before the enabled check, so even a muted call silences whatever is still
        // playing, and both fields are empty before the new sound is chosen.
        stopAndRelease();
        // Example: after disable(), play(mp3_sound_open) stops the old sound and plays nothing,
        // while play(mp3_new_book) still rings.
        if (enabled || isRingtoneType(audioType)) {
            Context context = CommonApplication.getApplication();
            // The language is read on every call, so a language change takes effect with the next
            // prompt.
            LanguageType languageType = LanguageUtil.getLanguage2(CommonApplication.getApplication());

            switch (audioType) {
                case mp3_new_now:
                    // Ringtone types are loaded from an android.resource URI built from the
                    // package name and a resource number, and they play through RingtoneManager
                    // instead of MediaPlayer.
                    ringtone = RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131558448"));
                    break;
                case mp3_new_pre:
                    ringtone = RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131558449"));
                    break;
                case mp3_new_book:
                    ringtone = RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131558447"));
                    break;
                case mp3_chartered_dialog:
                    // Each spoken prompt has two resources: one for CHINESE and one for every
                    // other language. MediaPlayer.create returns an already prepared player, or
                    // null if it cannot create one, and startPlayback checks for null.
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558440);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558439);
                    }
                    break;
                case mp3_you_hava_late:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558471);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558470);
                    }
                    break;
                case mp3_arrival_of_passengers:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558422);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558421);
                    }
                    break;
                case mp3_dispatch_intime:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558442);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558441);
                    }
                    break;
                case mp3_dispatch_reservation:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558444);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558443);
                    }
                    break;
                case mp3_order_success_intime:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558451);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558450);
                    }
                    break;
                case mp3_order_suceess_reservation:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558453);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558452);
                    }
                    break;
                case mp3_passenger_payment_confirm:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558455);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558454);
                    }
                    break;
                case mp3_passengers_on_board:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558457);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558456);
                    }
                    break;
                case mp3_reach_destination:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558459);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558458);
                    }
                    break;
                case mp3_reservation_order_will_start:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558461);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558460);
                    }
                    break;
                case mp3_sound_close:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558463);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558462);
                    }
                    break;
                case mp3_sound_open:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558465);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558464);
                    }
                    break;
                case mp3_start_to_close_order:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558467);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558466);
                    }
                    break;
                case mp3_start_to_order:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558469);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558468);
                    }
                    break;
                case mp3_jishi_cancelled:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558446);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558445);
                    }
                    break;
                case mp3_yuyue_cancelled:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558473);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558472);
                    }
                    break;
                case mp3_charatered_cancelled:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558438);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558437);
                    }
                    break;
                // Both cargo order-receiving types share one pair of resources; the two
                // receive-success types below do the same.
                case mp3_cargo_receive_order_now:
                case mp3_cargo_receive_order_24h:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558432);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558431);
                    }
                    break;
                case mp3_cargo_receive_success_now:
                case mp3_cargo_receive_success_24h:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558434);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558433);
                    }
                    break;
                case mp3_cargo_arrive_deliver_address:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558424);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558423);
                    }
                    break;
                case mp3_cargo_arrive_receipt_address:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558426);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558425);
                    }
                    break;
                case mp3_cargo_passenger_paid:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558430);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558429);
                    }
                    break;
                case mp3_cargo_signed_completed:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558436);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558435);
                    }
                    break;
                case mp3_cargo_order_cancelled:
                    if (languageType == LanguageType.CHINESE) {
                        mediaPlayer = MediaPlayer.create(context, 2131558428);
                    } else {
                        mediaPlayer = MediaPlayer.create(context, 2131558427);
                    }
                    break;
                default:
                    // Any type without its own case leaves mediaPlayer holding a player that is
                    // already released, so no sound starts. The calls made on it in startPlayback
                    // and in the next stopAndRelease end in their catch blocks, which log.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.release();
                    break;
            }
            // Called for every branch; whichever field is still null is skipped there.
            startPlayback();
        }
    }

    /**
     * Decides which types bypass the enabled flag; it must list the same three types that play
     * loads as ringtones.
     */
    private boolean isRingtoneType(AudioType audioType) {
        return audioType == AudioType.mp3_new_now
                || audioType == AudioType.mp3_new_pre
                || audioType == AudioType.mp3_new_book;
    }

    /**
     * Starts whichever of the two fields play just set. Any exception is logged and not thrown, so
     * a bad resource never makes play fail.
     */
    private void startPlayback() {
        try {
            if (mediaPlayer != null) {
                // Releases the player when the sound finishes, so no player outlives its prompt.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        AudioPlayer.this.stopAndRelease();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    // Returning false marks the error as not handled; cleanup has already run
                    // through stopAndRelease.
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                        AudioPlayer.this.stopAndRelease();
                        return false;
                    }
                });
                // create() returns a player in the Prepared state, where prepare() is not allowed.
                // stop() moves it to Stopped, so the prepare() and start() that follow are legal.
                mediaPlayer.stop();
                mediaPlayer.prepare();
                mediaPlayer.start();
            }

            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            LogUtil.logError("MulaAudioPlayer", e);
        }
    }

    private void stopPlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // reset() returns the player to Idle before releasePlayers frees it.
                mediaPlayer.reset();
            }

            if (ringtone != null) {
                ringtone.stop();
            }
        } catch (Exception e) {
            LogUtil.logError("MulaAudioPlayer", e);
        }
    }

    private void stopAndRelease() {
        // Stop first, then release and clear the fields, so the next play starts from null.
        stopPlayback();
        releasePlayers();
    }

    private void releasePlayers() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }

            if (this.ringtone != null) {
                // The ringtone is only dereferenced here; stopPlayback has already stopped it.
                this.ringtone = null;
            }
        } catch (Exception e) {
            LogUtil.logError("MulaAudioPlayer", e);
        }
    }
}
