/*
 * Binds one encryption option to a row: title, explanation, icon glyph, icon styling and divider.
 * The constructor records the icon's layout text size and padding. Each bind restores them first,
 * because a recycled holder may still carry the larger signing-icon settings. The icon background
 * uses the theme color when selected and grey otherwise.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_encryption;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EncryptionType;
import com.fenvonia.ao.utils.ThemeManager;

public class EncryptionTypeViewHolder extends RecyclerView.ViewHolder {

	private View vDivider;
	private TextView tvEncryptionType;
	private TextView tvEncryptionExplanation;
	private TextView tvEncryptionIcon;
	private final float defaultIconTextSize;
	private final int defaultIconPaddingLeft, defaultIconPaddingTop, defaultIconPaddingRight, defaultIconPaddingBottom;

	private final ThemeManager themeManager;

	public EncryptionTypeViewHolder(@NonNull View itemView, ThemeManager themeManager) {
		super(itemView);

		this.themeManager = themeManager;

		vDivider = itemView.findViewById(R.id.v_divider);
		tvEncryptionType = itemView.findViewById(R.id.htv_encryption_type);
		tvEncryptionExplanation = itemView.findViewById(R.id.htv_encryption_explanation);
		tvEncryptionIcon = itemView.findViewById(R.id.tv_email_encryption_icon);
		// getTextSize returns pixels, which is why bind restores the size with the PX unit.
		defaultIconTextSize = tvEncryptionIcon.getTextSize();
		defaultIconPaddingLeft = tvEncryptionIcon.getPaddingLeft();
		defaultIconPaddingTop = tvEncryptionIcon.getPaddingTop();
		defaultIconPaddingRight = tvEncryptionIcon.getPaddingRight();
		defaultIconPaddingBottom = tvEncryptionIcon.getPaddingBottom();
	}

	public void bind(EmailEncryptionTypeItem emailEncryptionTypeItem, boolean isLast) {
		tvEncryptionType.setText(emailEncryptionTypeItem.getEncryptionType());
		tvEncryptionExplanation.setText(emailEncryptionTypeItem.getEncryptionExplanation());
		tvEncryptionIcon.setText(emailEncryptionTypeItem.getEncryptionIcon());

		tvEncryptionIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultIconTextSize);
		tvEncryptionIcon.setPadding(defaultIconPaddingLeft, defaultIconPaddingTop, defaultIconPaddingRight, defaultIconPaddingBottom);
		Typeface typeface;
		// Reduced and signing icons use the light font; every other type uses the solid font.
		if (emailEncryptionTypeItem.getType().equals(EncryptionType.REDUCED_SECURITY))
			typeface = ResourcesCompat.getFont(tvEncryptionIcon.getContext(), R.font.fa_light_300);
		else if (emailEncryptionTypeItem.getType().equals(EncryptionType.SIGNING_REQUEST)) {
			typeface = ResourcesCompat.getFont(tvEncryptionIcon.getContext(), R.font.fa_light_300);
			// The unitless setTextSize overload takes scaled pixels, so this sets 24sp.
			tvEncryptionIcon.setTextSize(24);
			// Converts dp to px. At density 2.0 the horizontal padding is 20 px and the vertical
			// padding is 26 px; the cast drops any fraction.
			int paddingHorizontal = (int) (10 * tvEncryptionIcon.getContext().getResources().getDisplayMetrics().density);
			int paddingVertical = (int) (13 * tvEncryptionIcon.getContext().getResources().getDisplayMetrics().density);
			tvEncryptionIcon.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		} else
			typeface = ResourcesCompat.getFont(tvEncryptionIcon.getContext(), R.font.fa_solid_900);
		tvEncryptionIcon.setTypeface(typeface);


		// The last row hides its divider but keeps its space (INVISIBLE) and gets 40 px of bottom
		// padding. Other rows reset to zero because holders are reused.
		if (isLast) {
			vDivider.setVisibility(View.INVISIBLE);
			tvEncryptionExplanation.setPadding(0, 0, 0, 40);
		} else {
			vDivider.setVisibility(View.VISIBLE);
			tvEncryptionExplanation.setPadding(0, 0, 0, 0);
		}

		setEncryptionIconColor(emailEncryptionTypeItem.isSelected());
	}

	private void setEncryptionIconColor(boolean isSelected) {
		int color = isSelected ? themeManager.getColor() :
				tvEncryptionIcon.getResources().getColor(R.color.selected_grey);

		((GradientDrawable) tvEncryptionIcon.getBackground()).setColor(color);
	}
}
