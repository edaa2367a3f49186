package com.solronix.open.sales;

/**
 * Model of a web screen.
 */
public interface IWebModel extends IModel {

    /**
     * @return the tag of the presenter that opened the page
     */
    String getOpenerTag();
}
