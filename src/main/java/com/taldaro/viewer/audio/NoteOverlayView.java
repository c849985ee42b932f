/*
 * Editable sticky-note panel on a page. It is constructed collapsed with a drag positioner and a
 * keyboard scroll helper, and a click on the panel expands it through play. buildView inflates the
 * editor and bindControls wires its buttons and text field. commitText writes typed text to
 * NoteStore when Done is pressed, when editing finishes, or when the view detaches while active.
 * It either inserts a new note at the positioner's coordinates or updates the stored one. The
 * three color switches restyle both the panel and the editor background.
 */
package com.taldaro.viewer.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.taldaro.util.KeyboardUtil;
import com.taldaro.ui.Animations;
import com.taldaro.viewer.R;

public class NoteOverlayView extends BaseOverlayView implements View.OnClickListener {

    /**
     * STYLE_DEFAULT and STYLE_YELLOW share one value, so the default style is yellow.
     */
    public static final int STYLE_DEFAULT = 1000;
    public static final int STYLE_YELLOW = 1000;
    public static final int STYLE_PINK = 1001;
    public static final int STYLE_GREEN = 1002;

    public static final int TYPE_MEMO = 1;
    /**
     * Shared across instances and reloaded from resources by every constructor.
     */
    public static int noteWidth;
    public static int noteHeight;
    private Context context;

    private RecordingDragButton positioner;
    /**
     * Holds whatever id setStyle last received, and that raw value is what commitText saves.
     */
    private int color = STYLE_DEFAULT;
    private String text;

    private EditText editText;
    private KeyboardScrollHelper layoutHelper;

    public NoteOverlayView(Context context, long noteId, int pageIndex, int posX, int posY, int colorId) {
        super(context, noteId, TYPE_MEMO, pageIndex);
        noteWidth = (int) context.getResources().getDimension(R.dimen.note_width);
        noteHeight = (int) context.getResources().getDimension(R.dimen.note_height);

        this.context = context;

        this.positioner = new RecordingDragButton(context, this, pageIndex, noteId, posX, posY);
        this.layoutHelper = new KeyboardScrollHelper(context, this, noteHeight);

        // setStyle runs before buildView, so the editor children do not exist yet; its null checks
        // limit this call to setting the panel background.
        setStyle(colorId);
        // Passes the note's width and height, which play and stop use as the expanded size and
        // saveNote stores as sizeW and sizeH.
        setPages(noteWidth, noteHeight);
        setOnClickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Persists typed text when the view leaves the window while still expanded.
        if (isActive()) {
            commitText();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the keyboard scroll helper in step with the panel's y and the positioner's y on
        // every measure, once both helpers exist.
        if (this.layoutHelper != null && this.positioner != null) {
            this.layoutHelper.onScroll(this.getY(), this.positioner.getPositionY());
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.note_done) {
            commitText();
            stop();
        } else if (viewId == R.id.note_delete) {
            showDeleteDialog();
        } else if (viewId == R.id.note_green) {
            setStyle(STYLE_GREEN);
        } else if (viewId == R.id.note_pink) {
            setStyle(STYLE_PINK);
        } else if (viewId == R.id.note_yellow) {
            setStyle(STYLE_YELLOW);
        } else if (!isActive()) {
            play();
        }
    }

    public void setStyle(int colorId) {
        // The inflated editor is child 0, so its background follows the chosen color as well.
        View inputView = null;
        if (getChildCount() > 0) {
            inputView = getChildAt(0);
        }
        View yellowSwitch = findViewById(R.id.note_yellow);
        View greenSwitch = findViewById(R.id.note_green);
        View pinkSwitch = findViewById(R.id.note_pink);
        // All three switches are deselected first so that exactly one ends up selected.
        if (yellowSwitch != null) {
            yellowSwitch.setSelected(false);
        }
        if (greenSwitch != null) {
            greenSwitch.setSelected(false);
        }
        if (pinkSwitch != null) {
            pinkSwitch.setSelected(false);
        }

        switch (colorId) {
            case STYLE_PINK:
                if (inputView != null) {
                    inputView.setBackgroundResource(R.drawable.note_input_pink);
                }
                if (pinkSwitch != null) {
                    pinkSwitch.setSelected(true);
                }
                this.setBackgroundResource(R.drawable.note_bg_pink);
                break;
            case STYLE_GREEN:
                if (inputView != null) {
                    inputView.setBackgroundResource(R.drawable.note_input_green);
                }
                if (greenSwitch != null) {
                    greenSwitch.setSelected(true);
                }
                this.setBackgroundResource(R.drawable.note_bg_green);
                break;
            // Any unknown id also shows the yellow visuals, but color still keeps that unknown id.
            case STYLE_YELLOW:
            default:
                if (inputView != null) {
                    inputView.setBackgroundResource(R.drawable.note_input_yellow);
                }
                if (yellowSwitch != null) {
                    yellowSwitch.setSelected(true);
                }
                this.setBackgroundResource(R.drawable.note_bg_yellow);
                break;
        }
        this.color = colorId;
    }

    public void setText(String noteText) {
        this.text = noteText;
    }

    /**
     * Does nothing before bindControls has set editText. Empty text is not saved. An existing row
     * gets its text and color updated; otherwise a new note is stored at the positioner's
     * position.
     */
    private void commitText() {
        if (editText != null) {
            this.text = editText.getText().toString();
            if (this.text != null && !this.text.equals("")) {
                if (isSaved()) {
                    updateNoteStyle(this.text, this.color);
                } else {
                    saveNote(this.text, this.color, this.positioner.getPositionX(), this.positioner.getPositionY());
                }
            }
        }
    }

    @Override
    public void deleteSaved() {
        super.deleteSaved();
        // Besides the base store delete, it hides the keyboard and takes the panel off the page.
        KeyboardUtil.hideKeyboard(context, editText);
        removeFromParent();
    }

    private boolean isTextEmpty() {
        return editText == null || editText.getText().length() == 0;
    }

    @Override
    public void stop() {
        super.stop();
        KeyboardUtil.hideKeyboard(context, this.editText);
    }

    @Override
    public void buildView() {
        removeAllViews();
        // The layout is inflated without a root and added as the only child, so getChildAt(0) in
        // setStyle finds it.
        View editView = LayoutInflater.from(context).inflate(R.layout.note_panel, null);
        addView(editView);
        // Reapplied so the fresh editor picks up the current color and switch selection.
        setStyle(this.color);
    }


    @Override
    public void bindControls() {
        View editor = findViewById(R.id.note_editor);
        if (editor != null) {
            // Done and delete are wired only if the layout has them; the three color switches and
            // the text field are looked up directly.
            if (editor.findViewById(R.id.note_done) != null) {
                editor.findViewById(R.id.note_done).setOnClickListener(this);
            }
            if (editor.findViewById(R.id.note_delete) != null) {
                editor.findViewById(R.id.note_delete).setOnClickListener(this);
            }
            editor.findViewById(R.id.note_green).setOnClickListener(this);
            editor.findViewById(R.id.note_pink).setOnClickListener(this);
            editor.findViewById(R.id.note_yellow).setOnClickListener(this);
            this.editText = (EditText) editor.findViewById(R.id.note_text);
            // Passes a private option string to the input method for this field.
            this.editText.setPrivateImeOptions("defaultInputmode=english;");
            // Restores text set earlier through setText into the new editor.
            this.editText.setText(this.text);
        }
    }

    @Override
    public void finishEditing() {
        // An empty or missing editor deletes the note; otherwise the text is committed before the
        // editor is torn down.
        if (isTextEmpty()) {
            deleteSaved();
        } else {
            commitText();
        }

        removeAllViews();

        KeyboardUtil.hideKeyboard(context, editText);
        // Animates the panel's x from its current value back to the positioner's x.
        Animations.animateProperty(this,"x", 120, getX(), this.positioner.getPositionX());
    }

    /**
     * Maps style ids to lowercase names; any id other than green or pink gives "yellow".
     */
    public static String colorName(int colorId) {
        String colorName;
        switch (colorId) {
            case STYLE_GREEN:
                colorName = "green";
                break;
            case STYLE_PINK:
                colorName = "pink";
                break;
            case STYLE_YELLOW:
            default:
                colorName = "yellow";
                break;
        }
        return colorName;
    }

    /**
     * Case-insensitive inverse of colorName. Null or unknown names give STYLE_YELLOW, so "PINK"
     * maps to STYLE_PINK and "blue" to yellow.
     */
    public static int colorIdFromName(String colorName) {
        if ("green".equalsIgnoreCase(colorName)) {
            return STYLE_GREEN;
        }

        if ("pink".equalsIgnoreCase(colorName)) {
            return STYLE_PINK;
        }

        return STYLE_YELLOW;
    }
}
