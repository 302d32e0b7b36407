/*
 * Wraps a single Evaluate object.
 */
package com.evvobex.driversleague.model;

import com.evvobex.driversleague.http.model.Evaluate;

public class EvaluateData {
    /**
     * The field has the same name as its type. Inside this class, Evaluate in an expression means
     * the field.
     */
    private Evaluate Evaluate;

    public Evaluate getEvaluate() {
        return Evaluate;
    }

    public void setEvaluate(Evaluate evaluate) {
        Evaluate = evaluate;
    }

    @Override
    public String toString() {
        // Prints the label EvaluateList, not Evaluate.
        return "EvaluateData{" +
                "EvaluateList=" + Evaluate +
                '}';
    }
}
