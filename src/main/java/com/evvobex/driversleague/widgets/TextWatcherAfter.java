package com.evvobex.driversleague.widgets;

import com.dm.library.widgets.BaseTextWatcher;

/**
 * 只需实现 afterTextChanged 的 TextWatcher，同 com.dm.library.widgets.BaseTextWatcher
 */
public abstract class TextWatcherAfter extends BaseTextWatcher {
}
