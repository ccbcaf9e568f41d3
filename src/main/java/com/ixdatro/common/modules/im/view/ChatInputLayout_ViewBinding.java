/*
 * Connects ChatInputLayout to the views in its inflated hierarchy. The constructor looks up each
 * id, casts the view and stores it in the layout's field. It also attaches a debouncing click
 * listener that calls the matching handler method. The clicked views are kept here as well so
 * unbind can later detach their listeners. unbind clears the layout's fields and these references,
 * and it may run only once.
 */
package com.ixdatro.common.modules.im.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdatro.common.R;
import com.ixdatro.common.modules.im.audiorecord.AudioRecordButton;

public class ChatInputLayout_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which a second unbind call detects before throwing.
   */
  private ChatInputLayout target;

  private View viewInputType;

  private View viewExpression;

  private View viewMore;

  private View viewSend;

  private View viewPhoto;

  private View viewCamera;

  public ChatInputLayout_ViewBinding(final ChatInputLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and puts this description in the message, so
    // every view listed here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_input_type, "field 'mIvInputType' and method 'clickInputTypeBtn'");
    target.mIvInputType = Utils.castView(view, R.id.iv_input_type, "field 'mIvInputType'", ImageView.class);
    viewInputType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInputTypeBtn();
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_chat_message, "field 'mEtInput'", EditText.class);
    target.mBtnAudioRecord = Utils.findRequiredViewAsType(source, R.id.btn_audio_record, "field 'mBtnAudioRecord'", AudioRecordButton.class);
    view = Utils.findRequiredView(source, R.id.iv_expression, "field 'mIvExpress' and method 'clickExpressBtn'");
    target.mIvExpress = Utils.castView(view, R.id.iv_expression, "field 'mIvExpress'", ImageView.class);
    viewExpression = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExpressBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'clickMoreBtn'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_send, "field 'mBtnSend' and method 'sendTextMessage'");
    target.mBtnSend = Utils.castView(view, R.id.tv_btn_send, "field 'mBtnSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTextMessage();
      }
    });
    target.mExtensionLayout = Utils.findRequiredViewAsType(source, R.id.layout_extension, "field 'mExtensionLayout'", RelativeLayout.class);
    target.mExpressLayout = Utils.findRequiredViewAsType(source, R.id.layout_express, "field 'mExpressLayout'", ExpressLayout.class);
    // The photo and camera views only get click listeners. No field of the layout holds them, so
    // only this binding keeps them.
    view = Utils.findRequiredView(source, R.id.layout_image_photo, "method 'selectPhoto'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_image_camera, "method 'takePicture'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
  }

  @Override
  public void unbind() {
    ChatInputLayout target = this.target;
    // Guards against a second call, because the references cleared below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvInputType = null;
    target.mEtInput = null;
    target.mBtnAudioRecord = null;
    target.mIvExpress = null;
    target.mIvMore = null;
    target.mBtnSend = null;
    target.mExtensionLayout = null;
    target.mExpressLayout = null;

    // Listeners are removed from the stored views so they stop calling into the layout once its
    // fields are cleared.
    viewInputType.setOnClickListener(null);
    viewInputType = null;
    viewExpression.setOnClickListener(null);
    viewExpression = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
  }
}
