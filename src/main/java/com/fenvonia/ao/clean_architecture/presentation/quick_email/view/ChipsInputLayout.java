package com.fenvonia.ao.clean_architecture.presentation.quick_email.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipient field: the selected chips (a tap removes one), a text input, and below it the
 * filterable chips whose title or subtitle contains the typed text. Picking a suggestion only
 * tells the observers (onChipSelectedFromFilterable); the screen then adds the chips it wants.
 */
public class ChipsInputLayout extends LinearLayout {

    public final EditText mChipsInput;
    private final LinearLayout mSelectedChipsView;
    private final LinearLayout mFilteredChipsView;
    private final List<Chip> mSelectedChips = new ArrayList<>();
    private final List<Chip> mFilterableChips = new ArrayList<>();
    private final List<ChipDataSource.SelectionObserver> mSelectionObservers = new ArrayList<>();
    private ChipValidator mChipValidator;
    private ChipsLayoutListener mChipsLayoutListener;
    private Typeface mTypeface;
    private boolean mChipsEnabled = true;

    public ChipsInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSelectedChipsView = new LinearLayout(context);
        mSelectedChipsView.setOrientation(VERTICAL);
        addView(mSelectedChipsView);
        mChipsInput = new EditText(context);
        mChipsInput.setSingleLine();
        addView(mChipsInput);
        mFilteredChipsView = new LinearLayout(context);
        mFilteredChipsView.setOrientation(VERTICAL);
        addView(mFilteredChipsView);

        mChipsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showFilteredChips();
            }
        });
        // Focus coming into this field lets the screen settle the other recipient field.
        mChipsInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && mChipsLayoutListener != null) {
                mChipsLayoutListener.onChipsLayoutFocused();
            }
            showFilteredChips();
        });
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
        mChipsInput.setTypeface(typeface);
    }

    public void setInputHint(String hint) {
        mChipsInput.setHint(hint);
    }

    public void setChipValidator(ChipValidator chipValidator) {
        mChipValidator = chipValidator;
    }

    public void setChipsLayoutListener(ChipsLayoutListener listener) {
        mChipsLayoutListener = listener;
    }

    public void addSelectionObserver(ChipDataSource.SelectionObserver observer) {
        mSelectionObservers.add(observer);
    }

    /**
     * While disabled, nothing can be typed and selected chips cannot be removed.
     */
    public void setChipsEnabled(boolean enabled) {
        mChipsEnabled = enabled;
        mChipsInput.setEnabled(enabled);
    }

    public boolean isChipsInputEmpty() {
        return mChipsInput.getText().toString().trim().isEmpty();
    }

    /**
     * The suggestions lie below the input in this view: fits them to the space left down to the
     * bottom of the window's visible frame. The list's layout is touched only when that height
     * changes, so a pass that changes nothing asks for no other.
     */
    public void resizeFilteredList() {
        Rect visible = new Rect();
        mChipsInput.getWindowVisibleDisplayFrame(visible);
        int[] input = new int[2];
        mChipsInput.getLocationOnScreen(input);
        int space = Math.max(0, visible.bottom - input[1] - mChipsInput.getHeight());
        mFilteredChipsView.measure(MeasureSpec.makeMeasureSpec(mFilteredChipsView.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.UNSPECIFIED);
        int height = mFilteredChipsView.getMeasuredHeight() > space ? space : LayoutParams.WRAP_CONTENT;
        if (mFilteredChipsView.getLayoutParams().height != height) {
            mFilteredChipsView.getLayoutParams().height = height;
            mFilteredChipsView.requestLayout();
        }
    }

    public void setFilterableChipList(List<? extends Chip> chips) {
        mFilterableChips.clear();
        mFilterableChips.addAll(chips);
        showFilteredChips();
    }

    public List<Chip> getSelectedChips() {
        return mSelectedChips;
    }

    public Chip getSelectedChipByPosition(int position) {
        return mSelectedChips.get(position);
    }

    /**
     * Marks the chip with the validator's verdict, shows it and tells the observers.
     */
    public void addSelectedChip(Chip chip) {
        if (mChipValidator != null) {
            chip.setValid(mChipValidator.validate(chip));
        }
        mSelectedChips.add(chip);
        addChipView(chip);
        for (ChipDataSource.SelectionObserver observer : mSelectionObservers) {
            observer.onChipSelected(chip);
        }
    }

    /**
     * Turns the typed text into a chip of its own and empties the input.
     */
    public void addDefaultCustomChip() {
        String text = mChipsInput.getText().toString().trim();
        mChipsInput.setText("");
        addSelectedChip(new DefaultCustomChip(text));
    }

    /**
     * Shows these chips as they are, without validating them or telling the observers.
     */
    public void setSelectedChipList(List<? extends Chip> chips) {
        mSelectedChips.clear();
        mSelectedChipsView.removeAllViews();
        for (Chip chip : chips) {
            mSelectedChips.add(chip);
            addChipView(chip);
        }
    }

    public void clearSelectedChips() {
        mSelectedChips.clear();
        mSelectedChipsView.removeAllViews();
        for (ChipDataSource.SelectionObserver observer : mSelectionObservers) {
            observer.onAllChipUnselected();
        }
    }

    private void removeSelectedChip(Chip chip) {
        int index = mSelectedChips.indexOf(chip);
        mSelectedChips.remove(index);
        mSelectedChipsView.removeViewAt(index);
        if (chip.isFilterable() && !mFilterableChips.contains(chip)) {
            mFilterableChips.add(chip);
        }
        for (ChipDataSource.SelectionObserver observer : mSelectionObservers) {
            observer.onChipDeselected(chip);
        }
    }

    /**
     * An invalid chip is shown in red.
     */
    private void addChipView(Chip chip) {
        TextView chipView = new TextView(getContext());
        chipView.setText(chip.getTitle());
        chipView.setTypeface(mTypeface);
        if (!chip.isValid()) {
            chipView.setTextColor(Color.RED);
        }
        chipView.setOnClickListener(v -> {
            if (mChipsEnabled) {
                removeSelectedChip(chip);
            }
        });
        mSelectedChipsView.addView(chipView);
    }

    private void showFilteredChips() {
        mFilteredChipsView.removeAllViews();
        mFilteredChipsView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        String query = mChipsInput.getText().toString().trim().toLowerCase();
        if (query.isEmpty() || !mChipsInput.hasFocus()) {
            return;
        }
        for (Chip chip : mFilterableChips) {
            if (!mSelectedChips.contains(chip)
                    && (contains(chip.getTitle(), query) || contains(chip.getSubtitle(), query))) {
                TextView row = new TextView(getContext());
                row.setText(chip.getSubtitle() == null ? chip.getTitle()
                        : chip.getTitle() + "\n" + chip.getSubtitle());
                row.setTypeface(mTypeface);
                row.setOnClickListener(v -> {
                    mChipsInput.setText("");
                    for (ChipDataSource.SelectionObserver observer : mSelectionObservers) {
                        observer.onChipSelectedFromFilterable(chip);
                    }
                });
                mFilteredChipsView.addView(row);
            }
        }
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase().contains(query);
    }

    /**
     * Decides whether a chip may be sent; a rejected chip stays selected but invalid.
     */
    public interface ChipValidator {
        boolean validate(Chip chip);
    }

    public interface ChipsLayoutListener {
        void onChipsLayoutFocused();
    }

    /**
     * Chip for text typed by the user rather than picked from the suggestions.
     */
    private static class DefaultCustomChip extends Chip {
        private final String title;

        DefaultCustomChip(String title) {
            this.title = title;
        }

        @Override
        public Object getId() {
            return title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getSubtitle() {
            return null;
        }

        @Override
        public Uri getAvatarUri() {
            return null;
        }

        @Override
        public Drawable getAvatarDrawable() {
            return null;
        }
    }
}
