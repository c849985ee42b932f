/*
 * Lists the download states, each with a fixed integer code from 1 to 11. Those codes are what
 * record.status holds and what status broadcasts carry. A static SparseArray built from every
 * constant maps codes back to constants. getLabel and getDescription return display text for codes
 * 1 to 7 and 9, and null for the rest.
 */
package com.taldaro.downloader;

import android.util.SparseArray;

public enum Status {

    REQUEST(1),

    PENDING(2),

    IN_PROGRESS(3),

    DONE(4),

    FAILED(5),

    CANCELED(6),

    CANDIDATE(7),

    IN_PRODUCTION(8),

    UNPACKING(9),

    UNPACK(10),

    EXPIRED(11),
    ;
    private int code;

    private Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


    /**
     * A code with no constant, such as 0 or 12, returns null instead of throwing.
     */
    public static Status fromCode(int code) {
        return BY_CODE != null ? BY_CODE.get(code) : null;
    }

    public static Status fromLongCode(long longCode) {
        // The cast keeps only the low 32 bits, so 4L gives DONE.
        return BY_CODE != null ? BY_CODE.get((int) longCode) : null;
    }

    public boolean matches(Status status) {
        // Because BY_CODE maps each code back to its own constant, this gives the same answer as
        // this == status.
        return fromCode(code) == status;
    }

    /**
     * Static fields are initialized after the enum constants, so the loop below sees all eleven of
     * them.
     */
    static final SparseArray<Status> BY_CODE = new SparseArray<>();

    static {
        for (Status s : Status.getAll()) {
            BY_CODE.put(s.getCode(), s);
        }
    }

    public boolean hasCode(int code) {
        return this.code == code;
    }

    public static Status[] getAll() {
        // The caller gets a copy, so changes to the returned array do not affect later calls.
        return Status.values().clone();
    }

    public static Status fromName(String name) {
        // A name that matches no constant throws IllegalArgumentException, and a null name throws
        // NullPointerException.
        return Enum.valueOf(Status.class, name);
    }

    public String getLabel() {
        // Codes 8, 10 and 11 reach the default branch and return null, so callers must handle a
        // null label.
        switch (code) {
            case 1:
                return "Download";
            case 2:
                return "Waiting";
            case 3:
                return "Downloading";
            case 4:
                return "Complete";
            case 5:
                return "Failed";
            case 6:
                return "Stopped";

            case 7:
                return "Download";
            case 9:
                return  "Unpacking";
            default:
                return null;
        }
    }

    public String getDescription() {
        switch (code) {
            case 1:
                return "Status: Requested";
            case 2:
                return "Download : Waiting";
            case 3:
                return "Downloading";
            case 4:
                return "Download : Complete";
            case 5:
                return "Download : Failed";
            case 6:
                return "Download : Stopped";

            case 7:
                return "Download";
            case 9:
                return  "Unpacking";
            default:
                return null;
        }
    }

}
