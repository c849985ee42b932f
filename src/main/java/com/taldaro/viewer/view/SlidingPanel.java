package com.taldaro.viewer.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.taldaro.ui.Animations;
import com.taldaro.ui.MarginUtils;
import com.taldaro.viewer.res.AttrIds;
import com.taldaro.viewer.res.IdRes;

import java.lang.reflect.Field;

/**
 * Panel that is attached to an anchor (usually a button) and slides in and out.
 * <p>It's responsible in:</p>
 * <ul>
 * <li>animating content (panel) and handle in and out</li>
 * <li>position content and handle to anchor (button)</li>
 * <li>keeping the anchor's checked and selected state in step with the panel</li>
 * </ul>
 */
public abstract class SlidingPanel extends PageNavigationLayout {
    private ViewGroup attach;
    View anchor;
    private View handle;
    private int containerHideAnim = AttrIds.containerHidePortrait;
    private int containerShowAnim = AttrIds.containerShowPortrait;
    private int handleHideAnim = AttrIds.handleHidePortrait;
    private int handleShowAnim = AttrIds.handleShowPortrait;

    /**
     * Returns the handle view, not any value stored with setTag; this is null until attachTo finds
     * a handle.
     */
    @Override
    public Object getTag() {
        return getHandle();
    }

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Attach a content and an optional handle to an anchor.
     *
     * @param anchor    the button the panel is positioned around.
     * @param mode      Configuration.ORIENTATION_PORTRAIT or another orientation value.
     * @param contentId the id of the panel view.
     * @param handleId  the id of its handle, or -1 for none.
     */
    public void attachTo(View anchor, int mode, int contentId, int handleId) {
        // The anchor and both views must be set before layoutAnchored, which reads all three.
        this.anchor = anchor;
        attach = (ViewGroup) findViewById(contentId);
        // A handleId of -1 skips the lookup, so a handle found by an earlier call stays in place.
        if (handleId != -1) {
            handle = findViewById(handleId);
            if (handle != null) {
                // The handle is made non-clickable so it does not take taps itself.
                handle.setClickable(false);
            }
        }
        layoutAnchored(mode);
        // This overwrites any ids set through setContainerAnims or setAllAnims, so custom
        // animations must be set after attachTo.
        applyOrientation(mode);
    }

    public ViewGroup getContainer() {
        return attach;
    }

    public View getAnchor() {
        return anchor;
    }

    public View getHandle() {
        return handle;
    }

    /**
     * find integer id of the view field in {@link com.taldaro.viewer.res.IdRes} class.
     */
    protected int resolveFieldId(String name) {
        // Stays -1 when the field is missing or unreadable; attachTo treats -1 as no handle.
        int id = -1;
        try {
            Field field = IdRes.class.getField(name);
            // The fields are static, so the object passed to getInt is ignored.
            id = field.getInt(IdRes.class);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * toggle the edit_button state. If it's off state, turns it on, and vice versa.
     */
    public void toggleChecked() {
        // Only CompoundButton anchors are toggled; for other anchors this does nothing. Selected
        // is set first so both states carry the same new value.
        if (anchor != null && anchor instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) anchor;
            boolean checked = !button.isChecked();
            button.setSelected(checked);
            button.setChecked(checked);
        }
    }

    /**
     * if this edit_button belongs to a {@link RadioGroup}, unselect itself (the edit_button).
     */
    public void clearRadioGroup() {
        if (anchor != null) {
            ViewParent parent = anchor.getParent();
            // Only acts when the anchor's direct parent is a RadioGroup. clearCheck unchecks every
            // button in that group, not just the anchor.
            if (parent != null && parent instanceof RadioGroup) {
                RadioGroup radioGroup = (RadioGroup) parent;
                radioGroup.clearCheck();
            }
        }
    }

    /**
     * layout content and handle margins around the anchor: from the anchor's left edge in
     * portrait mode, from its top otherwise.
     *
     * @param mode portrait or landscape
     */
    protected void layoutAnchored(int mode) {
        // Portrait offsets from the anchor's left edge. Every other mode value, including
        // undefined, takes the top-edge branch.
        if (mode == Configuration.ORIENTATION_PORTRAIT && anchor != null) {
            MarginUtils.setMargins(handle, -1, -1, anchor.getLeft(), -1);
            MarginUtils.setMargins(attach, -1, -1, anchor.getLeft(), -1);
        } else {
            MarginUtils.setMargins(handle, anchor.getTop(), -1, -1, -1);
            MarginUtils.setMargins(attach, anchor.getTop(), -1, -1, -1);
        }
    }

    /**
     * Same layout as layoutAnchored but with explicit coordinates: portrait uses only xPos, and
     * other modes use only yPos.
     */
    public void positionBy(int mode, int xPos, int yPos) {
        if (mode == Configuration.ORIENTATION_PORTRAIT) {
            MarginUtils.setMargins(handle, -1, -1, xPos, -1);
            MarginUtils.setMargins(attach, -1, -1, xPos, -1);
        } else {
            MarginUtils.setMargins(handle, yPos, -1, -1, -1);
            MarginUtils.setMargins(attach, yPos, -1, -1, -1);
        }
    }

    /**
     * Select animation resource of IDs applied to the panel
     */
    protected void applyOrientation(int mode) {
        // Any mode other than portrait selects the landscape set.
        if (mode == Configuration.ORIENTATION_PORTRAIT) {
            containerHideAnim = AttrIds.containerHidePortrait;
            containerShowAnim = AttrIds.containerShowPortrait;
            handleHideAnim = AttrIds.handleHidePortrait;
            handleShowAnim = AttrIds.handleShowPortrait;
        } else {
            containerHideAnim = AttrIds.containerHideLandscape;
            containerShowAnim = AttrIds.containerShowLandscape;
            handleHideAnim = AttrIds.handleHideLandscape;
            handleShowAnim = AttrIds.handleShowLandscape;
        }
    }

    /**
     * override default animations
     */
    public void setContainerAnims(int hideAnimId, int showAnimId) {
        // The handle animations keep their current ids.
        containerHideAnim = hideAnimId;
        containerShowAnim = showAnimId;
    }

    /**
     * override default animations
     */
    public void setAllAnims(int containerHideAnimId, int containerShowAnimId, int handleHideAnimId, int handleShowAnimId) {
        containerHideAnim = containerHideAnimId;
        containerShowAnim = containerShowAnimId;
        handleHideAnim = handleHideAnimId;
        handleShowAnim = handleShowAnimId;
    }

    /**
     * Play the handle and content animations and make this panel visible.
     */
    @Override
    public void setPage(int landscape) {
        super.setPage(landscape);
        Animations.playAnimation(getContext(), handle, handleShowAnim);
        Animations.playAnimation(getContext(), attach, containerShowAnim);
        setVisibility(View.VISIBLE);
    }

    /**
     * <ul>
     * <li>if true, animate handle and content; the panel is hidden when the animation ends unless the flag is set</li>
     * <li>otherwise deselect the anchor and hide the panel at once</li>
     * </ul>
     *
     * @param isPortrait animate the panel out if true, hide it at once otherwise.
     */
    @Override
    public void resetOnChange(boolean isPortrait) {
        // When animating, hiding is left to PanelAnimationListener once the content animation
        // ends. Otherwise the anchor is deselected and the panel is gone at once.
        super.resetOnChange(isPortrait);
        if (isPortrait) {
            Animations.playAnimation(getContext(), handle, handleHideAnim);
            Animations.playAnimation(getContext(), attach, containerHideAnim, new PanelAnimationListener(this));
        } else {
            anchor.setSelected(false);
            setVisibility(View.GONE);
        }
    }
}
