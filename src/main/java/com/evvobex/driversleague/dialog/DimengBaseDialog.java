/*
 * Serves as the base class for the alert DialogFragments. It holds optional agree and cancel
 * labels, which subclasses apply only when they are non-empty. It also holds the argument keys and
 * the fallback value used to pass the title and message through the fragment arguments.
 */
package com.evvobex.driversleague.dialog;

import androidx.fragment.app.DialogFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: Custom dialog box for unified styling
 */
public abstract class DimengBaseDialog extends DialogFragment {
    protected String agreeText;
    protected String notAgreeText;

    public void setAgreeText(String agreeText){
        this.agreeText=agreeText;
    }
    public void setNotAgreeText(String notAgreeText){
        this.notAgreeText = notAgreeText;
    }


    /**
     * Argument keys and the default value.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface StoreConstant{
        String Title = "Title";
        String Message = "Message";
        String NULL = " ";
    }


}
