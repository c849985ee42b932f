package com.taldaro.container;

/**
 * Modes of the shelf popup. CREATE applies to the single row at editIndex.
 */
enum ShelveMode {

    /** Show shelves (no editing) */
    DEFAULT,

    /** Edit the shelves */
    EDIT,

    /** Rename a shelf */
    CREATE;

    /** Returns the ShelveMode for the given string or throws an IllegalArgumentException. */
    public static ShelveMode fromName(String name) {
        // A null name also throws.
        return Enum.valueOf(ShelveMode.class, name);
    }

    /** Returns a cloned array of values. */
    public static ShelveMode[] copyValues() {
        // Callers may change the returned array freely.
        return ShelveMode.values().clone();
    }
}
