/*
 * An image button that passes the number from setPhoneNumber to Utils.onPhone when tapped. It is
 * disabled while that number is null or empty.
 */
package hr.privalio.krkhike.ui.general.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import hr.privalio.krkhike.utils.Utils;

public class PhoneCallImageButton extends ImageButton implements View.OnClickListener {
	private String phoneNumber;

	public PhoneCallImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		// Only null and the empty string disable the button; a number made of spaces still enables
		// it.
		if (phoneNumber == null || phoneNumber.isEmpty()) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		Utils.onPhone(getContext(), phoneNumber);
	}
}
