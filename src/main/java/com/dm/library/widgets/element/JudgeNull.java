package com.dm.library.widgets.element;

/**
 * 封装的可编辑控件的接口
 */

public interface JudgeNull {
    // 判空
    boolean checkNull(String logInfo);
}
