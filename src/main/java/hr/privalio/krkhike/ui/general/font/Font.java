/*
 * Enumerates the bundled typefaces. Each constant loads its asset file under fonts/ on first use,
 * caches it, and then applies it to text views or to a text paint.
 */
package hr.privalio.krkhike.ui.general.font;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

import java.util.List;

public enum Font {
	OPEN_SANS_REGULAR("OpenSans-Regular.ttf"),
	OPEN_SANS_SEMIBOLD("OpenSans-Semibold.ttf"),
	OPEN_SANS_BOLD("OpenSans-Bold.ttf");

	private static final String FONTS_DIR = "fonts/";

	/**
	 * Path relative to the assets root; for example, OPEN_SANS_BOLD resolves to
	 * fonts/OpenSans-Bold.ttf.
	 */
	private String location;
	private Typeface typeface;

	private Font(String name) {
		location = FONTS_DIR + name;
	}

	public void apply(Context context, TextView... textViews) {
		loadTypeFaceIfNeeded(context);
		for (TextView tv : textViews) {
			tv.setTypeface(typeface);
		}
	}

	public void apply(Context context, List<TextView> textViews) {
		loadTypeFaceIfNeeded(context);
		for (TextView tv : textViews) {
			tv.setTypeface(typeface);
		}
	}

	public void apply(Context context, TextPaint textPaint) {
		loadTypeFaceIfNeeded(context);
		textPaint.setTypeface(typeface);
		// ORs in subpixel positioning and keeps every flag the paint already had.
		textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	/**
	 * Loads lazily. The cached typeface lives as long as the enum constant, so later calls reuse
	 * it whatever context they pass.
	 */
	private void loadTypeFaceIfNeeded(Context context) {
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), location);
	}
}
