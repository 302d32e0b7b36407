/*
 * Four string codes, ALL at "0" and the others "1" to "3"; lint limits annotated strings to them,
 * and the annotation is dropped after compilation.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        PostOrderState.ALL,
        PostOrderState.URGENT,
        PostOrderState.COMPLETE,
        PostOrderState.INCOMPLETE
})
public @interface PostOrderState {

    String ALL = "0";
    String URGENT = "1";
    String COMPLETE = "2";
    String INCOMPLETE = "3";
}
