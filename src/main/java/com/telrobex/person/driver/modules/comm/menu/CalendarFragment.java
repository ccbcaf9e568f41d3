/*
 * Shows a CalendarPagerView in a centred, full-width, non-cancelable dialog limited to the dates
 * given to newInstance, and passes a selected range to the listener. After a choice or a clear,
 * the dialog is hidden rather than dismissed. The visible flag lets onStart hide it again when the
 * dialog is started anew.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.widget.CalendarPagerView;

import java.util.Date;

public class CalendarFragment extends DialogFragment {

  private OnDateRangeListener listener;
  private Date startDate;
  private Date endDate;

  private View rootView;
  private CalendarPagerView calendarView;

  /**
   * Records hide and show calls even while no dialog exists, so onStart can restore the hidden
   * state.
   */
  private boolean visible = true;

  private void initData() {
    if (getDialog().getWindow() != null) {
      getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    setCancelable(false);
  }

  /**
   * Must run after initView, since calendarView is only found there.
   */
  private void initEvent() {
    calendarView.setDateLimits(startDate, endDate, new CalendarPagerView.OnRangeSelectListener() {
      @Override
      public void onClear() {
        hide();
      }

      @Override
      public void onRangeSelected(Date startDate, Date endDate) {
        if (listener != null) {
          listener.onDateRangeSelected(startDate, endDate);
        }
        hide();
      }
    });
  }

  private void initView() {
    calendarView = rootView.findViewById(R.id.calendarView);
  }

  public void hide() {
    visible = false;
    Dialog dialog = getDialog();
    if (dialog != null) {
      dialog.hide();
    }
  }

  public void show() {
    visible = true;
    Dialog dialog = getDialog();
    if (dialog != null) {
      dialog.show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated view is kept across view recreations and is detached from any old parent first,
    // because a view can have only one parent.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_calendar, container, false);
    }
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    Bundle args = getArguments();
    if(args != null){
      startDate = (Date) args.getSerializable("StartRange");
      endDate = (Date) args.getSerializable("EndRange");
    }
    initView();
    initData();
    initEvent();
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    if(getDialog().getWindow() != null && getActivity() != null){
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      // Width becomes the full screen width in pixels, while the height already set on the window
      // is kept.
      getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }
    // Re-applies a hide requested earlier, since starting the dialog shows it again.
    if(!visible){
      hide();
    }
  }

  /**
   * Dates go in under StartRange and EndRange, which onCreateView reads back as the calendar's
   * limits.
   */
  public static CalendarFragment newInstance(Date startDate, Date endDate) {
    Bundle args = new Bundle();
    args.putSerializable("StartRange", startDate);
    args.putSerializable("EndRange", endDate);
    CalendarFragment fragment = new CalendarFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public void setDateRangeListener(OnDateRangeListener listener) {
    this.listener = listener;
  }

  public interface OnDateRangeListener {
    void onDateRangeSelected(Date startDate, Date endDate);
  }
}
