/*
 * Deletes one picked image on tap, taking it out of the fragment's imageList and its thumbnail out
 * of llPic so the two stay matched.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.view.View;

import com.telrobex.person.driver.entity.FeedbackImageBean;

class ImageRemoveListener implements View.OnClickListener {
  final FeedbackFragment fragment;
  final FeedbackImageBean image;
  final View imageView;

  ImageRemoveListener(FeedbackFragment fragment, FeedbackImageBean image, View imageView) {
    this.fragment = fragment;
    this.image = image;
    this.imageView = imageView;
  }

  @Override
  public void onClick(View view) {
    fragment.imageList.remove(image);
    fragment.llPic.removeView(imageView);
    // Runs last, once both the list and the layout no longer hold the image.
    fragment.changeUI();
  }
}
