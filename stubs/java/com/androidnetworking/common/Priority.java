// Stand-in for Fast Android Networking's Priority; the stand-in sends every request as it comes.
package com.androidnetworking.common;

/**
 * Only HIGH here; the library also has LOW, MEDIUM and IMMEDIATE.
 */
public enum Priority {
    HIGH
}
