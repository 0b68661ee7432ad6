/*
 * A ScrollView whose scrolling can be switched off. While enableScrolling is false, it neither
 * intercepts touches from its children nor consumes touches itself.
 */
package com.talsaza.customerengage5_plymart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class customscrol extends ScrollView {

	 /**
	  * This starts true, so the view acts as a plain ScrollView until setEnableScrolling(false) is
	  * called.
	  */
	 private boolean enableScrolling = true;

	 public customscrol(Context context) {
	  super(context);
	 }

	 public customscrol(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
	 }

	 public customscrol(Context context, AttributeSet attrs){
	  super(context, attrs);
	 }

	 public boolean isEnableScrolling() {
	  return enableScrolling;
	 }

	 public void setEnableScrolling(boolean enableScrolling) {
	  this.enableScrolling = enableScrolling;
	 }

	 @Override
	 public boolean onInterceptTouchEvent(MotionEvent ev) {
	  if (isEnableScrolling()) {
	   return super.onInterceptTouchEvent(ev);
	  } else {
	   // Returning false leaves touch events with the child views instead of taking them for a
	   // scroll gesture.
	   return false;
	  }
	 }

	 @Override
	 public boolean onTouchEvent(MotionEvent ev) {
	  if (isEnableScrolling()) {
	   return super.onTouchEvent(ev);
	  } else {
	   // The event is not consumed here, so it passes back up to the parent views.
	   return false;
	  }
	 } 
	}
