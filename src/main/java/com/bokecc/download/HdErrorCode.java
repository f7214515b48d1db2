/*
 * Pairs each stop reason with a fixed int read through Value(). The 10xx codes cover file and
 * response, 11xx init and 12xx resume, and the last digit of 11xx and 12xx marks IO, JSON,
 * null-pointer or other exceptions.
 */
package com.bokecc.download;

/**
 * Why a download stopped, with a number for each reason.
 */
public enum HdErrorCode {
    DOWNLOAD_FILE_IS_NULL(1001),
    DOWNLOAD_RESPONSECODE_ERROR(1002),
    DOWNLOAD_INIT_IOEXCEPTION(1101),
    DOWNLOAD_INIT_JSONEXCEPTION(1102),
    DOWNLOAD_INIT_NULLPOINTEREXCEPTION(1103),
    DOWNLOAD_INIT_EXCEPTION(1104),
    DOWNLOAD_RESUME_IOEXCEPTION(1201),
    DOWNLOAD_RESUME_JSONEXCEPTION(1202),
    DOWNLOAD_RESUME_NULLPOINTEREXCEPTION(1203),
    DOWNLOAD_RESUME_EXCEPTION(1204);

    private final int value;

    HdErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
