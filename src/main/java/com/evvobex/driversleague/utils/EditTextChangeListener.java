/*
 * A single-method callback that takes one boolean, named for whether all inputs have content.
 */
package com.evvobex.driversleague.utils;

public interface EditTextChangeListener {
    void allHasContent(boolean hasContent);
}
