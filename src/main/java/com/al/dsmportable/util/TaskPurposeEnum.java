/*
 * Defines six fixed enum constants, Mixes through Other, with no other members.
 */
package com.al.dsmportable.util;

public enum TaskPurposeEnum {
    Mixes,
    Tunes,
    Artists,
    Search,
    Labels,
    Other,
}
