package com.zaltazo.synapptico.interfaces;

/**
 * A processing utility interface
 */
public interface DialogButtonClickedProcessor {

    /**
     * An abstract method for processing click events on dialog buttons
     */
    public abstract void onButtonClick();
}
