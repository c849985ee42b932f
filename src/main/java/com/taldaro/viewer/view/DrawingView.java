/*
 * Drawing toolbar panel. bindButton wires the size, color, highlight and erase buttons, and each
 * click becomes a thickness, a pen color or an erase request. Thickness and color both go through
 * the saveThickness and savePenType overrides. These store the value in the superclass and move
 * the selected marker to the matching button. For opaque pen colors they also keep the last one in
 * the "Palette" preferences. The color picker popup sends its choice back through onColorSelected
 * into the same path. setPage slides the panel in, clearFlag slides it out and closes the popup,
 * and attachDrawer restores the saved pen state after attaching.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import com.taldaro.ui.Animations;
import com.taldaro.viewer.DrawableIds;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.pen.PenColor;

public class DrawingView extends DrawerView
        implements View.OnClickListener, ColorSelectListener {

    View hostView;

    /**
     * Sentinel meaning no color was chosen; as an ARGB value it is 0xFFFFFFFE, which none of the
     * colors onClick assigns equals.
     */
    public static final int NO_COLOR = -2;
    public static final int RED = 0xFFFF0000;
    public static final int BLUE = 0xFF0066FF;
    public static final int BLACK = 0xFF000000;
    /**
     * The highlight colors have alpha below 0xFF; savePenType marks their own buttons for them
     * rather than the color button, and never stores them as the pen color.
     */
    public static final int PINK_HIGHLIGHT = 0x55FF0000;
    public static final int GREEN_HIGHLIGHT = 0x8891FBA8;
    /**
     * Holds the last opaque pen color passed to savePenType; highlight values are never written
     * under this key.
     */
    private static final String PEN_COLOR_KEY = "pen_color";

    private SharedPreferences prefs;
    private FrameLayout container;

    private static final String PALETTE_PREFS = "Palette";
    private ColorPickerPopup palettePopup;

    private Button thinButton;
    private Button mediumButton;
    private Button thickButton;
    private ImageButton colorButton;
    private ImageButton pinkButton;
    private ImageButton blueButton;
    private ImageButton greenButton;
    private ImageButton whiteButton;
    private Button eraseButton;

    /**
     * Buttons currently shown as selected; each save clears the old one before marking the new
     * one, and both stay null until the first save.
     */
    private Button selectedSizeButton;
    private ImageButton selectedColorButton;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindButton(View button) {

        super.setToolButton(button);
        hostView = this;
        // prefs and palettePopup are set only here, so loadPenColor, savePenColor and onClick
        // must not run before bindButton.
        prefs = getContext().getSharedPreferences(PALETTE_PREFS,
                Context.MODE_PRIVATE);

        palettePopup = new ColorPickerPopup(getContext());
        palettePopup.setColorSelectListener(this);

        thinButton = (Button) findViewById(ViewerIds.penThin);
        mediumButton = (Button) findViewById(ViewerIds.penMedium);
        thickButton = (Button) findViewById(ViewerIds.penThick);
        colorButton = (ImageButton) findViewById(ViewerIds.penColor);
        pinkButton = (ImageButton) findViewById(ViewerIds.penPinkHighlight);
        blueButton = (ImageButton) findViewById(ViewerIds.penYellowHighlight);
        greenButton = (ImageButton) findViewById(ViewerIds.penGreenHighlight);
        whiteButton = (ImageButton) findViewById(ViewerIds.penWhiteHighlight);
        eraseButton = (Button) findViewById(ViewerIds.penErase);

        thinButton.setOnClickListener(this);
        mediumButton.setOnClickListener(this);
        thickButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        pinkButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        whiteButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
    }

    @Override
    public void setPage(int newPage) {

        super.setPage(newPage);
        // Slides along y when newPage is 1 and along x otherwise, through -120, 50 and 0;
        // clearFlag runs the same values in reverse.
        Animations.animateProperty(this, newPage == 1 ? "y" : "x", 700,
                -120f, 50f, 0f);
        setVisibility(View.VISIBLE);
        // 펜버튼 펼치기.
    }

    @Override
    public void resetOnChange(boolean backKeyed) {
        // backKeyed is ignored; every reset starts a DrawerSaveTask for this view.
        new DrawerSaveTask(this).execute();
    }

    @Override
    public void clearFlag() {

        super.clearFlag();

        DismissAnimationListener listener = new DismissAnimationListener(this);
        // Mirrors setPage's slide, with the axis chosen by the page setPage was given; the listener
        // receives the end of the animation.
        Animations.animateProperty(this, listener, getPage() == 1 ? "y" : "x", 700,
                0f, 50f, -120f);

        if (palettePopup.isShowing()) {
            palettePopup.dismiss();
        }
    }

    @Override
    public void onClick(View button) {

        // -1 and NO_COLOR mean "not chosen", so after the branches a size button applies only a
        // thickness, a color or highlight button only a color, and erase neither.
        int savePenColor = NO_COLOR;
        int id = button.getId();
        float saveThickness = -1f;

        if (id == ViewerIds.penThin) {
            saveThickness = 5f;
        } else if (id == ViewerIds.penMedium) {
            saveThickness = 13f;
        } else if (id == ViewerIds.penThick) {
            saveThickness = 25f;
        } else if (id == ViewerIds.penColor) {
            if (palettePopup.isShowing()) {
                palettePopup.dismiss();
            } else {
                int paletteHalfWidth = (int) getResources().getDimension(
                        DrawableIds.palettePopupWidth) / 2;
                // Centers the popup under the button: with a 300 px palette and a 60 px button,
                // offset = -(150 - 30) = -120.
                int offset = -(paletteHalfWidth - button.getWidth() / 2);

                // Preselects the stored pen color, or BLUE when none has been stored.
                palettePopup.selectColor(loadPenColor(BLUE));
                palettePopup.showAsDropDown(button, offset, 0);
            }
            // Runs whether the popup just opened or closed, so the color button is reselected with
            // the stored color either way.
            savePenColor = loadPenColor(BLUE);
        } else if (id == ViewerIds.penPinkHighlight) {
            savePenColor = PINK_HIGHLIGHT;
            dismissPopup();
        } else if (id == ViewerIds.penYellowHighlight) {
            savePenColor = 0x50F5DE01;
            dismissPopup();
        } else if (id == ViewerIds.penGreenHighlight) {
            savePenColor = GREEN_HIGHLIGHT;
            dismissPopup();
        } else if (id == ViewerIds.penWhiteHighlight) {
            savePenColor = 0x00FFFFFF;
            dismissPopup();
        } else if (id == ViewerIds.penErase) {
            // Erase only calls confirmDiscard; no thickness or color is saved.
            confirmDiscard();
        }

        if (saveThickness != -1f) {
            saveThickness(saveThickness);
        }
        if (savePenColor != NO_COLOR) {
            savePenType(savePenColor);
        }
    }

    private void showDiscardDialog() {
        // Replays the saved thickness and pen type through the overrides so the selected markers
        // match stored state, then paints the color button with the stored opaque color, BLUE if
        // none.
        saveThickness(getSavedThickness());
        savePenType(getSavedPenType(BLUE));
        if (colorButton != null) {
            colorButton.setBackgroundColor(loadPenColor(BLUE));
        }
    }

    @Override
    public void attachDrawer(ViewGroup group) {

        // The pen actions and saved state are applied only when attachPen returns true.
        if (super.attachPen(group, container)) {
            applyPenAction(PenColor.RED, RED);
            applyPenAction(PenColor.BLUE, BLUE);
            applyPenAction(PenColor.PINK_HLT, PINK_HIGHLIGHT);
            applyPenAction(PenColor.GREEN_HLT, GREEN_HIGHLIGHT);

            showDiscardDialog();
        }
    }

    @Override
    protected void saveThickness(float thickness) {
        super.saveThickness(thickness);
        if (selectedSizeButton != null) {
            selectedSizeButton.setSelected(false);
        }
        // Only 5 and 13 match exactly; any other value, 25 or a restored 20 alike, selects the
        // thick button.
        if (thickness == 5) {
            selectedSizeButton = thinButton;
        } else if (thickness == 13) {
            selectedSizeButton = mediumButton;
        } else {
            selectedSizeButton = thickButton;
        }
        if (selectedSizeButton != null) {
            selectedSizeButton.setSelected(true);
        }
    }

    @Override
    protected void savePenType(int penColor) {
        super.savePenType(penColor);
        if (selectedColorButton != null) {
            selectedColorButton.setSelected(false);
        }
        // BLUE and the listed opaque colors paint, mark and store to the color button, and each
        // highlight value marks its own button. Any other color falls to default, leaving
        // selectedColorButton on the button just cleared, which is then marked again.
        switch (penColor) {
            case BLUE:
                colorButton.setBackgroundColor(penColor); // draw current color
                selectedColorButton = colorButton;
                savePenColor(penColor);
                break;

            case BLACK:
            case 0xFF000099:
            case 0xFF009900:
            case 0xFF33CCFF:
            case 0xFF6600CC:
            case 0xFF663300:
            case 0xFF666666:
            case 0xFF99CC00:
            case 0xFFCC9900:
            case RED:
            case 0xFFFF66CC:
            case 0xFFFF9933:
            case 0xFFFFCC99:
            case 0xFFFFFF00:
            case 0xFFFFFFFF:
                colorButton.setBackgroundColor(penColor); // draw current color
                selectedColorButton = colorButton;
                savePenColor(penColor);
                break;

            case PINK_HIGHLIGHT: // pink highlight
                selectedColorButton = pinkButton;
                break;

            // Value set by the penYellowHighlight click, whose view is held in blueButton.
            case 0x50F5DE01:
                selectedColorButton = blueButton;
                break;

            case GREEN_HIGHLIGHT: // green highlight
                selectedColorButton = greenButton;
                break;

            case 0x00FFFFFF: // white highlight
                selectedColorButton = whiteButton;
                break;

            default:
                break;
        }

        if (selectedColorButton != null) {
            selectedColorButton.setSelected(true);
        }
    }

    /* ColorSelectListener callback method; used to retrieve selected color */
    @Override
    public void onColorSelected(int color) {
        // Picker colors take the same path; a color outside the switch reaches the superclass but
        // neither marks a new button nor reaches the preferences.
        savePenType(color);
    }

    @Override
    public void onPenChanged(boolean penUpState, boolean penIsPencil) {

    }

    @Override
    public void onDrawingChanged() {

    }

    private void dismissPopup() {
        if (palettePopup != null && palettePopup.isShowing()) {
            palettePopup.dismiss();
        }
    }

    private int loadPenColor(int defColor) {
        // Returns defColor when the key has never been written.
        return prefs.getInt(PEN_COLOR_KEY, defColor);
    }

    private void savePenColor(int color) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PEN_COLOR_KEY, color);
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }
}
