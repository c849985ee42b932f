package com.taldaro.view;

/**
 * <p>This interface is the checked-state listener for {@link CheckableGroup}.</p>
 */
public interface OnGroupCheckedListener {

    /**
     * <p>Called when a checked-state changes within a {@link CheckableGroup}</p>
     */
    void onGroupChecked(CheckableGroup group, int checkedId);
}
