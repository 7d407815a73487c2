/*
 * An image button that passes the URL from setUrl to Utils.onWebSite when tapped. It is disabled
 * while that URL is null or empty.
 */
package hr.privalio.krkhike.ui.general.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import hr.privalio.krkhike.utils.Utils;

public class OpenWebImageButton extends ImageButton implements View.OnClickListener {
	private String url;

	public OpenWebImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setUrl(String url) {
		this.url = url;
		// Only null and the empty string disable the button; the URL is not otherwise checked.
		if (url == null || url.isEmpty()) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		Utils.onWebSite(getContext(), url);
	}
}
