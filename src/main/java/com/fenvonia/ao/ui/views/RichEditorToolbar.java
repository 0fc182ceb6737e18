/*
 * Shows a horizontally scrolling row of style buttons and forwards each tap to the attached
 * RichEditor. The constructor inflates the button layout, looks up the buttons and registers this
 * view as their click listener. Each click runs two steps in order: the buttons' selected states
 * are updated, then the matching editor command is sent. Buttons are grouped by key: alignment and
 * list buttons act as exclusive groups whose last tapped view is kept in a sparse array. The style
 * buttons toggle on their own, and the indent buttons are never stored.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.ThemeManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import jp.wasabeef.richeditor.RichEditor;

/**
 * A single line toolbar of style actions that are applied to the attached {@link RichEditor}.
 */
public class RichEditorToolbar extends HorizontalScrollView implements View.OnClickListener {

    private static final int UNDEFINED      = 100;
    /**
     * Public action codes, one per button, returned by getSelectedAction.
     */
    public static final int BOLD            = 101;
    public static final int ITALIC          = 102;
    public static final int UNDERLINE       = 103;
    public static final int STRIKETHROUGH   = 104;
    public static final int ALIGN_LEFT      = 105;
    public static final int ALIGN_CENTER    = 106;
    public static final int ALIGN_RIGHT     = 107;
    public static final int INDENT_INCREASE = 108;
    public static final int INDENT_DECREASE = 109;
    public static final int LIST_BULLETED   = 110;
    public static final int LIST_NUMBERED   = 111;

    /**
     * Group keys for mSelectedActions; all three alignment buttons share KEY_ALIGN and both list
     * buttons share KEY_LIST, so each group keeps one stored view.
     */
    private static final int KEY_ALIGN = 1;
    private static final int KEY_BOLD = 2;
    private static final int KEY_ITALIC = 3;
    private static final int KEY_UNDERLINE = 4;
    private static final int KEY_STRIKETHROUGH = 5;
    private static final int KEY_LIST = 6;
    private static final int KEY_INDENT = 7;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {}

    private RichEditor mEditor;

    private ImageButton mIbBold;
    private ImageButton mIbItalic;
    private ImageButton mIbUnderline;
    private ImageButton mIbStrikeThrough;
    private ImageButton mIbAlignLeft;
    private ImageButton mIbAlignCenter;
    private ImageButton mIbAlignRight;
    private ImageButton mIbIndentIncrease;
    private ImageButton mIbIndentDecrease;
    private ImageButton mIbListBulleted;
    private ImageButton mIbListNumbered;

    /**
     * Maps a group key to the view last tapped in that group; the stored view may now be
     * deselected if that tap toggled it off.
     */
    private SparseArray<View> mSelectedActions = new SparseArray<>();

    public RichEditorToolbar(Context context) {
        this(context, null);
    }

    public RichEditorToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so every instance inflates and wires the buttons
     * once. findViews must run before setListeners, or the fields are still null.
     */
    public RichEditorToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout with this view as its parent, so the buttons can be found by id on
        // this.
        inflate(context, R.layout.view_rich_editor_toolbar, this);
        findViews(this);
        setListeners();
    }

    private void setListeners() {
        mIbBold.setOnClickListener(this);
        mIbItalic.setOnClickListener(this);
        mIbUnderline.setOnClickListener(this);
        mIbStrikeThrough.setOnClickListener(this);
        mIbAlignLeft.setOnClickListener(this);
        mIbAlignCenter.setOnClickListener(this);
        mIbAlignRight.setOnClickListener(this);
        mIbIndentIncrease.setOnClickListener(this);
        mIbIndentDecrease.setOnClickListener(this);
        mIbListBulleted.setOnClickListener(this);
        mIbListNumbered.setOnClickListener(this);
    }

    private void findViews(View root) {
        mIbBold = root.findViewById(R.id.ib_rich_editor_bold);
        mIbItalic = root.findViewById(R.id.ib_rich_editor_italic);
        mIbUnderline = root.findViewById(R.id.ib_rich_editor_underline);
        mIbStrikeThrough = root.findViewById(R.id.ib_rich_editor_strikethrough);
        mIbAlignLeft = root.findViewById(R.id.ib_rich_editor_align_left);
        mIbAlignCenter = root.findViewById(R.id.ib_rich_editor_align_center);
        mIbAlignRight = root.findViewById(R.id.ib_rich_editor_align_right);
        mIbIndentIncrease = root.findViewById(R.id.ib_rich_editor_indent_increase);
        mIbIndentDecrease = root.findViewById(R.id.ib_rich_editor_indent_decrease);
        mIbListBulleted = root.findViewById(R.id.ib_rich_editor_list_bulleted);
        mIbListNumbered = root.findViewById(R.id.ib_rich_editor_list_numbered);
    }

    /**
     * Pass in the RichEditor who should receive the actions.
     * @param editor The {@link RichEditor}.
     */
    public void attachRichEditor(RichEditor editor) {
        mEditor = editor;
    }

    public void applyTheme(ThemeManager themeManager) {
        // Icons and buttons are listed in the same order, so index i of each array refers to the
        // same action; keep both in step when a button is added.
        int[] drawables = new int[]{
                R.drawable.ic_rich_editor_bold, R.drawable.ic_rich_editor_italic,
                R.drawable.ic_rich_editor_underline, R.drawable.ic_rich_editor_strikethrough,
                R.drawable.ic_rich_editor_align_left, R.drawable.ic_rich_editor_align_center,
                R.drawable.ic_rich_editor_align_right, R.drawable.ic_rich_editor_indent_increase,
                R.drawable.ic_rich_editor_indent_decrease, R.drawable.ic_rich_editor_list_bulleted,
                R.drawable.ic_rich_editor_list_numbered
        };
        ImageButton[] imageButtons = new ImageButton[]{
                mIbBold, mIbItalic, mIbUnderline, mIbStrikeThrough,  mIbAlignLeft, mIbAlignCenter,
                mIbAlignRight, mIbIndentIncrease, mIbIndentDecrease, mIbListBulleted, mIbListNumbered
        };
        themeManager.applyThemeRichEditorAction(drawables, imageButtons);
    }

    @Override
    public void onClick(View view) {
        // Selection state is updated first; a view with an unknown id throws there before any
        // editor command is sent.
        updateSelectedActions(view);
        notifyEditor(view);
    }

    /**
     * This method takes care of updating the selected icon accordingly.
     * If the user selects 3 styles (bold, italic and underline) and deselects
     * only one of them, it should reflect it on the toolbar.
     * @param view The selected {@link View}.
     */
    private void updateSelectedActions(View view) {
        int action = getSelectedAction(view);
        int key = getSelectedKey(view);

        // Tapping a new alignment deselects the previously stored one; for example, after left is
        // selected, tapping center clears left, then center is stored and toggled on.
        if (action == ALIGN_LEFT || action == ALIGN_CENTER || action == ALIGN_RIGHT) {
            View align = mSelectedActions.get(KEY_ALIGN);
            // The view != check keeps a second tap on the same button from being cleared here, so
            // the toggle below can turn it off.
            if (align != null && align != view) {
                align.setSelected(false);
            }
        } else if (action == LIST_BULLETED || action == LIST_NUMBERED) {
            View list = mSelectedActions.get(KEY_LIST);
            if (list != null && list != view) {
                list.setSelected(false);
            }
        } else if (action == INDENT_DECREASE) {
            View list = mSelectedActions.get(KEY_LIST);
            if (list != null) {
                list.setSelected(false);
                mSelectedActions.delete(KEY_LIST);
            }
        }

        // Indent buttons are momentary: they are never stored and never shown as selected.
        if (key != KEY_INDENT) {
            // The view is stored whether this tap turns it on or off; bold tapped twice ends
            // stored but unselected.
            mSelectedActions.put(key, view);
            if (view.isSelected()) {
                view.setSelected(false);
            } else {
                view.setSelected(true);
            }
        }
    }

    /**
     * Maps a button id to its public action code; any id without a case throws, so a new button
     * needs a case here.
     */
    private @Action int getSelectedAction(View view) {
        switch (view.getId()) {
            case R.id.ib_rich_editor_bold:
                return BOLD;
            case R.id.ib_rich_editor_italic:
                return ITALIC;
            case R.id.ib_rich_editor_underline:
                return UNDERLINE;
            case R.id.ib_rich_editor_strikethrough:
                return STRIKETHROUGH;
            case R.id.ib_rich_editor_align_left:
                return ALIGN_LEFT;
            case R.id.ib_rich_editor_align_center:
                return ALIGN_CENTER;
            case R.id.ib_rich_editor_align_right:
                return ALIGN_RIGHT;
            case R.id.ib_rich_editor_indent_increase:
                return INDENT_INCREASE;
            case R.id.ib_rich_editor_indent_decrease:
                return INDENT_DECREASE;
            case R.id.ib_rich_editor_list_bulleted:
                return LIST_BULLETED;
            case R.id.ib_rich_editor_list_numbered:
                return LIST_NUMBERED;
            default:
                throw new IllegalArgumentException("Add an identifier for new button.");
        }
    }

    /**
     * Maps a button id to its group key; grouped buttons share one key so they replace each other
     * in mSelectedActions.
     */
    private int getSelectedKey(View view) {
        switch (view.getId()) {
            case R.id.ib_rich_editor_bold:
                return KEY_BOLD;
            case R.id.ib_rich_editor_italic:
                return KEY_ITALIC;
            case R.id.ib_rich_editor_underline:
                return KEY_UNDERLINE;
            case R.id.ib_rich_editor_strikethrough:
                return KEY_STRIKETHROUGH;
            case R.id.ib_rich_editor_align_left:
            case R.id.ib_rich_editor_align_center:
            case R.id.ib_rich_editor_align_right:
                return KEY_ALIGN;
            case R.id.ib_rich_editor_indent_increase:
            case  R.id.ib_rich_editor_indent_decrease:
                return KEY_INDENT;
            case R.id.ib_rich_editor_list_bulleted:
            case R.id.ib_rich_editor_list_numbered:
                return KEY_LIST;
            default:
                throw new IllegalArgumentException("Add a key for new button.");
        }
    }

    /**
     * Sends the editor command for the tapped button; ids without a case are ignored here because
     * the two lookups above already throw for them.
     */
    private void notifyEditor(View view) {
        switch (view.getId()) {
            case R.id.ib_rich_editor_bold:
                mEditor.setBold();
                break;
            case R.id.ib_rich_editor_italic:
                mEditor.setItalic();
                break;
            case R.id.ib_rich_editor_underline:
                mEditor.setUnderline();
                break;
            case R.id.ib_rich_editor_strikethrough:
                mEditor.setStrikeThrough();
                break;
            case R.id.ib_rich_editor_align_left:
                mEditor.setAlignLeft();
                break;
            case R.id.ib_rich_editor_align_center:
                mEditor.setAlignCenter();
                break;
            case R.id.ib_rich_editor_align_right:
                mEditor.setAlignRight();
                break;
            case R.id.ib_rich_editor_indent_increase:
                mEditor.setIndent();
                break;
            case R.id.ib_rich_editor_indent_decrease:
                mEditor.setOutdent();
                break;
            case R.id.ib_rich_editor_list_bulleted:
                mEditor.setBullets();
                break;
            case R.id.ib_rich_editor_list_numbered:
                mEditor.setNumbers();
                break;
        }
    }
}
