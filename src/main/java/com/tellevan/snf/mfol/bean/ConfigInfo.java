/*
 * Holds two string settings, feedback and show_more_app, as a Serializable value object whose
 * public fields and accessors read and write the same values.
 */
package com.tellevan.snf.mfol.bean;

import java.io.Serializable;

public class ConfigInfo implements Serializable {

    public String feedback;
    public String show_more_app;

    public String getFeedback() {
        return feedback;
    }

    public String getShow_more_app() {
        return show_more_app;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setShow_more_app(String show_more_app) {
        this.show_more_app = show_more_app;
    }
}
