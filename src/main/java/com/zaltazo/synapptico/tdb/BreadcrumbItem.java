/*
 * One breadcrumb entry: display text and an attached object, plus text and delimiter views the
 * constructor leaves null.
 */
package com.zaltazo.synapptico.tdb;

import android.widget.TextView;

public class BreadcrumbItem {

  public String mText;
  public Object mObject;
  public TextView mTextView;
  public TextView mDelimiter;

  public BreadcrumbItem(String text, Object object) {
    this.mText = text;
    this.mObject = object;
  }
}
