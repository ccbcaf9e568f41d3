/*
 * Opens a numbered, single-fling image preview over the fragment's shared imageList, starting at
 * the tapped image.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.view.View;

import com.telrobex.person.driver.entity.FeedbackImageBean;
import com.ixdatro.common.widget.preview.GPreviewBuilder;

class ImagePreviewListener implements View.OnClickListener {
  final FeedbackFragment fragment;
  final FeedbackImageBean image;

  ImagePreviewListener(FeedbackFragment fragment, FeedbackImageBean image) {
    this.fragment = fragment;
    this.image = image;
  }

  @Override
  public void onClick(View view) {
    FeedbackImageBean.setBounds(fragment.imageList);
    GPreviewBuilder builder = GPreviewBuilder.from(fragment.mActivity);
    builder.setImageList(fragment.imageList);
    // The start page is the image's current index in the shared list, so the preview still lands
    // on it after earlier images were removed.
    builder.setPosition(fragment.imageList.indexOf(image));
    builder.setSingleFling(true);
    builder.setIndicatorType(GPreviewBuilder.IndicatorType.Number);
    builder.start();
  }
}
