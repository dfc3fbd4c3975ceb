package com.ixsarel.kannb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that adds nothing beyond the XML constructor.
 */
public class EditTextFix extends EditText {
	public EditTextFix(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
